// Stand-in for the afinal library's AjaxCallBack (not obtainable here): a working replacement.
// FinalHttp calls these on the main thread.
package net.tsz.afinal.http;

/**
 * 异步请求的回调，都在主线程回调。子类按需覆盖。
 */
public abstract class AjaxCallBack {

    /**
     * 请求开始
     */
    public void onStart() {
    }

    /**
     * 请求成功（HTTP 2xx）
     *
     * @param t 返回的文本
     */
    public void onSuccess(Object t) {
    }

    /**
     * 请求失败
     *
     * @param t       异常
     * @param errorNo HTTP 状态码，连不上时为 0
     * @param strMsg  返回的文本，没有时为异常信息
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
