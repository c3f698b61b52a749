/*
 * Calls the protocol classes directly, without the UI, and records what their callbacks receive.
 * Answer serves LibBaseProtocol callbacks: it notes the start, the success flag, the payload, a
 * failure status and every cached value it is offered, and it declines each offer.
 * CacheFirstAnswer serves BaseProtocol callbacks and accepts any non-null cached value. run
 * executes a protocol with Deeper.context and settles until the callback is done or 100 rounds
 * pass. The tests cover a plain fetch, posting under the login token, a stale token, a refused
 * connection, and which cached answers are offered to which requests.
 */
package com.belroria.unixue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.CategroyEntity;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.net.BaseProtocol;
import com.belroria.unixue.net.CancelCourseProtocol;
import com.belroria.unixue.net.CategroyProtocol;
import com.belroria.unixue.net.CollectCourseListProtocol;
import com.belroria.unixue.net.CourseAgeTypeProtocol;
import com.belroria.unixue.net.HomeRecommendProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.LibJosnBaseProtocol;
import com.belroria.unixue.net.LoginProtocol;
import com.belroria.unixue.net.MsgListProtocol;

import org.apache.http.Header;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The protocol classes against the backend stand-in. */
public class NetworkTest extends AppTestBase {

    /**
     * Records one protocol call; done is set by onSuccess or by onFailure, so loops waiting on it
     * stop on either outcome.
     */
    static class Answer implements LibBaseProtocol.CallBack {
        boolean started, done, success;
        Object object;
        int failure;

        public void onStart() {
            started = true;
        }

        public void onSuccess(boolean success, String msg, Object obj) {
            this.success = success;
            object = obj;
            done = true;
        }

        public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity entity) {
            failure = statusCode;
            done = true;
            // Returns false whatever the status.
            return false;
        }

        final List<Object> offered = new ArrayList<>();

        public boolean onUseBufferDataAndCancelNetwork(Object obj) {
            // Offers are kept in call order, null ones too, so a test can check the offer of its
            // nth run by index.
            offered.add(obj);
            // Declining each offer means a run is done only once onSuccess or onFailure is called.
            return false;
        }
    }

    /** A cache-first protocol's callback that takes any cached answer it is offered. */
    static class CacheFirstAnswer implements BaseProtocol.CallBack {
        final List<Object> offered = new ArrayList<>();
        final List<Object> fetched = new ArrayList<>();

        public void onStart() {
        }

        public void onFailure(Throwable t, int errorNo, String strMsg) {
        }

        public void onSuccess(boolean isSuccess, String msg, Object object) {
            fetched.add(object);
        }

        public boolean onUseBufferDataAndCancelNetwork(Object object) {
            offered.add(object);
            // The first run finds nothing cached, gets null and goes on to the network; a later
            // run is offered the cached value and takes it, so fetched keeps one entry.
            return object != null;
        }
    }

    private Answer run(LibJosnBaseProtocol protocol, Handler tokenHandler) {
        Answer answer = new Answer();
        protocol.execute(Deeper.context, tokenHandler, false, answer);
        // After 100 rounds the answer is returned even if done is still false, and the test's
        // assertions then fail on its fields.
        for (int i = 0; i < 100 && !answer.done; i++)
            settle();
        return answer;
    }

    @Test
    public void getListOfCategories() {
        Answer answer = run(new CategroyProtocol(), null);
        assertTrue(answer.success);
        List<CategroyEntity> list = (List<CategroyEntity>) answer.object;
        assertEquals("艺术", list.get(0).getName());
    }

    @Test
    public void postWithTheLoginTokenStoresAFavourite() {
        assertTrue(run(new LoginProtocol(DEMO_PHONE, DEMO_PASSWORD, "UserPhone", "UserPassword"), null).success);
        // Course 1002 is stored with "Y" and removed with "N" at the end, so the account's
        // favourites are as they were before the test.
        assertTrue(run(new CancelCourseProtocol(1002, "Y"), null).success);
        List<Long> ids = new ArrayList<>();
        for (CourseEntity course : (List<CourseEntity>) run(new CollectCourseListProtocol(), null).object)
            ids.add(course.getId());
        assertTrue(ids.contains(1002L));
        assertTrue(run(new CancelCourseProtocol(1002, "N"), null).success);
    }

    @Test
    public void invalidTokenReachesTheTokenHandler() {
        LoginInfEntity stale = new LoginInfEntity();
        stale.setUser_id(1);
        stale.setToken("expired");
        // The stored login is replaced by one with a token the server rejects, and the next
        // request sends it.
        new LoginInfoDao().updateOrInsert(stale);
        final List<Integer> messages = new ArrayList<>();
        // The handler runs on the main looper, so settle delivers its messages, and it records
        // each message's what.
        Handler tokenHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        Answer answer = run(new CollectCourseListProtocol(), tokenHandler);
        // One more settle delivers a message that was posted after the callback ran.
        settle();
        assertFalse(answer.success);
        // The token handler's first message has code 1001.
        assertEquals(1001, (int) messages.get(0));
    }

    @Test
    public void failedConnectionReachesOnFailure() {
        Answer answer = run(new CategroyProtocol() {
            protected String getUrl() {
                // Port 1 on the loopback address refuses the connection, so the request fails
                // without reaching any server.
                return "http://127.0.0.1:1/api/categories";
            }
        }, null);
        assertTrue(answer.started);
        assertFalse(answer.success);
        // The connection failure is also shown to the user as a toast.
        assertEquals("联网失败", toast());
    }

    @Test
    public void asyncProtocolOffersTheCacheFirst() {
        CacheFirstAnswer answer = new CacheFirstAnswer();
        new CourseAgeTypeProtocol().execute(answer);
        for (int i = 0; i < 100 && answer.fetched.isEmpty(); i++)
            settle();
        // Nothing is cached before the first run, so its offer is null.
        assertEquals(null, answer.offered.get(0));
        assertNotNull(answer.fetched.get(0));
        // The second run is answered from the cache, and the network is not asked.
        new CourseAgeTypeProtocol().execute(answer);
        settle();
        assertNotNull(answer.offered.get(1));
        // The second run was offered the cached value, accepted it, and never called onSuccess.
        assertEquals(1, answer.fetched.size());
    }

    @Test
    public void aCachedAnswerIsOfferedOnlyToTheSameRequest() {
        // One city's cached home feed is not offered for another's, but comes back for it.
        Answer answer = new Answer();
        for (String city : new String[]{"上海市", "北京市", "上海市"}) {
            // The same Answer serves all three runs, so done is reset before each; offers index 0,
            // 1 and 2 belong to the first Shanghai, the Beijing and the second Shanghai run.
            answer.done = false;
            new HomeRecommendProtocol(city).execute(Deeper.context, null, true, answer);
            for (int i = 0; i < 100 && !answer.done; i++)
                settle();
        }
        assertNull(answer.offered.get(1));
        assertNotNull(answer.offered.get(2));

        // The second page of messages is not offered the first page's.
        assertTrue(run(new LoginProtocol(DEMO_PHONE, DEMO_PASSWORD, "UserPhone", "UserPassword"), null).success);
        CacheFirstAnswer messages = new CacheFirstAnswer();
        // Pages 0 and 1 of 20 messages; each wait lasts until fetched holds page + 1 entries.
        for (int page = 0; page < 2; page++) {
            new MsgListProtocol(page, 20).execute(messages);
            for (int i = 0; i < 100 && messages.fetched.size() <= page; i++)
                settle();
        }
        assertNotNull(messages.fetched.get(0));
        // The first page was cached, yet the second page is offered null.
        assertNull(messages.offered.get(1));
    }
}
