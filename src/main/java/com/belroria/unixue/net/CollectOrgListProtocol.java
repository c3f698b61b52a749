/*
 * Requests the collected organisations from UrlConstant.COLLECT_ORG in GET mode with no
 * parameters. It converts the reply's data array with OrganizationEntity.getListFromJson.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.OrganizationEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectOrgListProtocol extends LibJosnHeaderBaseProtocol {

    @Override
    protected String getUrl() {
        return UrlConstant.COLLECT_ORG;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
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
    protected Object handleJSON(JSONObject js) throws Exception {
        // A missing data key yields null from optJSONArray, and that null reaches getListFromJson
        // as is.
        JSONArray ja = js.optJSONArray("data");
        return OrganizationEntity.getListFromJson(ja);
    }
}
