package stubserver;

import org.json.JSONObject;

import apphost.AppHost;

/** What the backend stand-in holds for an order, for the parts of it that no screen of the app shows. */
public final class OrderPeek {
    private OrderPeek() {
    }

    /** A copy of the newest order of the account with this phone number. */
    public static JSONObject newest(String mobile) {
        Store s = AppHost.server.store;
        synchronized (s) {
            Store.Account a = s.byMobile(mobile);
            for (JSONObject o : s.orders)
                if (o.optLong("user_id") == a.id)
                    return Store.copy(o);
            return null;
        }
    }
}
