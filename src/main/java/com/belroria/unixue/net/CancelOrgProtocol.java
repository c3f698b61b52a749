/*
 * Sends org_id and a caller-supplied type as a JSON body to UrlConstant.FAV_ORG in non-GET mode,
 * in the same way as the course variant. handleJSON discards the reply by returning null.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class CancelOrgProtocol extends LibJosnHeaderBaseProtocol {
    long org_id;
    String type;

    public CancelOrgProtocol(long org_id, String type) {
        this.org_id = org_id;
        this.type = type;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.FAV_ORG;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        JSONObject js = new JSONObject();
        js.put("org_id", org_id);
        // The class never validates type; whatever string the caller passes is what the server
        // sees.
        js.put("type", type);
        return js;
    }

    @Override
    protected boolean isGetMode() {
        return false;
    }

    @Override
    protected Object handleJSON(JSONObject js) throws Exception {
        return null;
    }
}
