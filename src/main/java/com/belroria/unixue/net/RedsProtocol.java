/*
 * Fetches a paged list of RedsEntity items with a GET request carrying page and size. It falls
 * back to page 0 and size 20 when the caller gives fewer arguments, and reads data.reds from the
 * reply.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.RedsEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedsProtocol extends LibJosnHeaderBaseProtocol{
    int page;
    int size;

    /**
     * Field initializers run before any constructor body, so these defaults already hold when the
     * shorter constructors copy them. For example, new RedsProtocol(3) asks for page 3 with size
     * 20.
     */
    int defaultPage = 0;
    int defaultSize = 20;

    public RedsProtocol() {
        this.page = defaultPage;
        this.size = defaultSize;
    }

    public RedsProtocol(int page) {
        this.page = page;
        this.size = defaultSize;
    }

    public RedsProtocol(int page, int size) {
        this.page = page;
        this.size = size;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.REDS;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        RequestParams ap = new RequestParams();
        ap.put("page",""+page);
        ap.put("size", "" + size);
        return ap;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        return null;
    }

    @Override
    protected boolean isGetMode() {
        return true;
    }

    @Override
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        JSONObject data = jsonObject.optJSONObject("data");
        // The lookup tolerates nulls step by step: a missing data or a missing reds both end in
        // null rather than an exception.
        JSONArray js = data == null ? null : data.optJSONArray("reds");

        return js == null ? null : RedsEntity.getListFromJson(js);
    }
}
