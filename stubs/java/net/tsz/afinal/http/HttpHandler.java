// Stand-in for the afinal library's HttpHandler (not obtainable here): a working replacement that
// wraps the served loopj RequestHandle of a request in flight.
package net.tsz.afinal.http;

import com.loopj.android.http.RequestHandle;

/**
 * 一个进行中的请求，可以取消。
 */
public class HttpHandler {
    private final RequestHandle requestHandle;

    public HttpHandler(RequestHandle requestHandle) {
        this.requestHandle = requestHandle;
    }

    /**
     * 取消请求；取消后不再回调。
     *
     * @param mayInterruptIfRunning 是否打断正在执行的线程
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        return requestHandle != null && requestHandle.cancel(mayInterruptIfRunning);
    }
}
