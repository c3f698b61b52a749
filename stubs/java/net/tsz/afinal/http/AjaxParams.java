// Stand-in for the afinal library's AjaxParams (not obtainable here): a working replacement that
// holds request parameters as the served loopj RequestParams, so FinalHttp can hand them on as is.
package net.tsz.afinal.http;

import com.loopj.android.http.RequestParams;

/**
 * 请求参数（GET 拼到地址后面）。put(String, String) 等都来自 RequestParams。
 */
public class AjaxParams extends RequestParams {

    public AjaxParams() {
        super();
    }
}
