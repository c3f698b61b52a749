/*
 * Fetches the categories from UrlConstant.CATEGROY in GET mode with no parameters and parses the
 * data array into CategroyEntity objects. Before returning the top-level list, it mirrors those
 * objects into the local CategroyDao store, so parsing has a cache write as a side effect.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.dao.CategroyDao;
import com.belroria.unixue.entity.CategroyEntity;
import com.belroria.unixue.util.CheckUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategroyProtocol extends LibJosnBaseProtocol {

    @Override
    protected String getUrl() {
        return UrlConstant.CATEGROY;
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
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        List<CategroyEntity> list = null;
        if (jsonObject != null) {
            JSONArray js = jsonObject.optJSONArray("data");
            if (js != null) {
                list = CategroyEntity.getListFromJson(js);
                CategroyDao dao = new CategroyDao();
                // An empty or missing list leaves the stored categories untouched. Only a
                // non-empty reply wipes the table and rewrites it, parents first.
                if (!CheckUtil.isEmpty(list)) {
                    dao.deleteAll(CategroyEntity.class);
                    dao.insertAll(list);
                    // Children are inserted as rows of their own in a second pass, with one
                    // insertAll call per parent that has any.
                    for (int i = 0; i < list.size(); i++) {
                        CategroyEntity parent = list.get(i);
                        List<CategroyEntity> childs = parent.getChild();
                        if (!CheckUtil.isEmpty(childs)) dao.insertAll(childs);
                    }
                }
            }
        }
        return list;
    }
}
