// Stand-in for the afinal library's FinalHttp (not obtainable here): a working replacement that
// really sends the requests by handing them on to the served loopj client (com.loopj.android.http).
// Only the members this app calls.
package net.tsz.afinal;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.CookieStore;

/**
 * HTTP 客户端：配置（请求头、字符集、Cookie、重试、超时、UA）先记下，每次请求时交给 loopj 客户端。
 * 异步请求的回调都在主线程；同步请求在调用线程上执行并返回文本。
 */
public class FinalHttp {
    /** loopj 默认的重试间隔 */
    private static final int RETRY_SLEEP_MILLIS = 1500;

    private final Map<String, String> clientHeaderMap = new LinkedHashMap<String, String>();
    private String charset = "UTF-8";
    private CookieStore cookieStore;
    private int retryCount = -1;
    private int timeout = -1;
    private String userAgent;

    public FinalHttp() {
    }

    public void addHeader(String header, String value) {
        clientHeaderMap.put(header, value);
    }

    /**
     * 参数编码和返回文本解码所用的字符集
     */
    public void configCharset(String charSet) {
        if (charSet != null && charSet.trim().length() != 0)
            this.charset = charSet;
    }

    /**
     * null 表示不保存 Cookie
     */
    public void configCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    public void configRequestExecutionRetryCount(int count) {
        this.retryCount = count;
    }

    /**
     * 连接和读取的超时（毫秒）
     */
    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void configUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * GET 请求的完整地址（参数拼在后面），params 为 null 时原样返回
     */
    public static String getUrlWithQueryString(String url, AjaxParams params) {
        return AsyncHttpClient.getUrlWithQueryString(true, url, params);
    }

    // ------------------------------------------------------------ 异步

    public HttpHandler get(String url, Header[] headers, AjaxParams params, AjaxCallBack callBack) {
        applyCharset(params);
        // In this stub each request gets a new loopj client, built from the headers, cookie store,
        // retries, timeout and user agent recorded so far. afinal's FinalHttp instead builds one
        // HTTP client in its constructor, and its config calls change that shared client.
        AsyncHttpClient client = configClient(new AsyncHttpClient());
        return new HttpHandler(client.get(null, url, headers, params, new MainThreadHandler(callBack)));
    }

    public HttpHandler post(String url, Header[] headers, HttpEntity entity, String contentType, AjaxCallBack callBack) {
        AsyncHttpClient client = configClient(new AsyncHttpClient());
        return new HttpHandler(client.post(null, url, headers, entity, contentType, new MainThreadHandler(callBack)));
    }

    // ------------------------------------------------------------ 同步

    /**
     * 在调用线程上执行 GET
     *
     * @return 成功（HTTP 2xx）时返回文本，否则 null
     */
    public Object getSync(String url, Header[] headers, AjaxParams params) {
        applyCharset(params);
        SyncHandler handler = new SyncHandler();
        configClient(new SyncHttpClient()).get(null, url, headers, params, handler);
        return handler.result;
    }

    /**
     * 在调用线程上执行 POST
     *
     * @return 成功（HTTP 2xx）时返回文本，否则 null
     */
    public Object postSync(String url, Header[] headers, HttpEntity entity, String contentType) {
        SyncHandler handler = new SyncHandler();
        configClient(new SyncHttpClient()).post(null, url, headers, entity, contentType, handler);
        return handler.result;
    }

    // ------------------------------------------------------------

    private <C extends AsyncHttpClient> C configClient(C client) {
        for (Map.Entry<String, String> entry : clientHeaderMap.entrySet())
            client.addHeader(entry.getKey(), entry.getValue());
        client.setCookieStore(cookieStore);
        if (retryCount >= 0)
            client.setMaxRetriesAndTimeout(retryCount, RETRY_SLEEP_MILLIS);
        if (timeout > 0)
            client.setTimeout(timeout);
        if (userAgent != null)
            client.setUserAgent(userAgent);
        return client;
    }

    private void applyCharset(AjaxParams params) {
        if (params != null)
            params.setContentEncoding(charset);
    }

    private String decode(byte[] body) {
        if (body == null)
            return null;
        try {
            return new String(body, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(body);
        }
    }

    /**
     * 把 loopj 的回调转给 AjaxCallBack，经主线程 Looper 上的 Handler 投递。
     */
    private class MainThreadHandler extends AsyncHttpResponseHandler {
        private final AjaxCallBack callBack;

        MainThreadHandler(AjaxCallBack callBack) {
            super(Looper.getMainLooper());
            this.callBack = callBack;
        }

        @Override
        public void onStart() {
            if (callBack != null)
                callBack.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            if (callBack != null)
                callBack.onSuccess(decode(responseBody));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            if (callBack == null)
                return;
            String text = decode(responseBody);
            if (text == null && error != null)
                text = error.getMessage();
            callBack.onFailure(error, statusCode, text);
        }
    }

    /**
     * 同步请求的结果：成功时保存文本。
     */
    private class SyncHandler extends AsyncHttpResponseHandler {
        String result;

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            result = decode(responseBody);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            result = null;
        }
    }
}
