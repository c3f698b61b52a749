// Stand-in for the Rong IM SDK (not obtainable here): only the members this app calls, no network.
package io.rong.imlib;

/**
 * The connection to the IM service. Here it only holds the token it was connected with.
 */
public class RongIMClient {

    private final String token;
    private final String currentUserId;

    public RongIMClient(String token, String currentUserId) {
        this.token = token;
        this.currentUserId = currentUserId;
    }

    public String getToken() {
        return token;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public enum ErrorCode {
        UNKNOWN, RC_NET_UNAVAILABLE, RC_CONN_ID_REJECT, RC_CONN_TOKEN_INCORRECT, RC_CONN_NOT_AUTHRORIZED
    }

    /** The outcome of a connect, called on the main thread. */
    public abstract static class ConnectCallback {

        /** The token is not (or no longer) valid; a new one must be fetched. */
        public abstract void onTokenIncorrect();

        /** Connected; userId is the user the token stands for. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
