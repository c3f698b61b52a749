/*
 * Reads a count summary in GET mode with no parameters and turns the reply's data object into a
 * CountEntity, or null when data is absent.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.CountEntity;

import org.json.JSONObject;

public class GetCountProtocol extends LibJosnHeaderBaseProtocol {
    @Override
    protected String getUrl() {
        return UrlConstant.GET_COUNT;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        // Both parameter methods return null, so the request carries just the url.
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
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        JSONObject js = jsonObject.optJSONObject("data");
        return js == null ? null : CountEntity.fromJSON(js);
    }
}
