/*
 * Loads one organization's profile with a GET request to ORG_INFO followed by the id. It logs the
 * raw reply and converts its data object into an OrganizationEntity.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.util.LogUtil;

import org.json.JSONObject;

public class OrgInfoProtocol extends LibJosnHeaderBaseProtocol{
    long org_id;

    public OrgInfoProtocol(long org_id) {
        this.org_id = org_id;
    }

    @Override
    protected String getUrl() {
        // The id is appended with no separator. For example, org_id 15 gives ORG_INFO followed
        // directly by 15.
        return UrlConstant.ORG_INFO+new Long(org_id).toString();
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
        LogUtil.d("js_--》", js.toString());

        JSONObject org = js.optJSONObject("data");

        // A reply with no data object returns null instead of an entity.
        return org == null ? null : OrganizationEntity.getEntityFromJson(org);

    }
}
