/*
 * getLoginHeaderMap reads the first saved LoginInfEntity on every call, and getHeaders turns any
 * map into Apache Header objects, dropping entries whose value is null.
 */
package com.belroria.unixue.net;

import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.util.CheckUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 请求头工具：把 Map 转成 Header[]，并给需要登录的接口取当前登录用户的身份头。
 * LibJosnHeaderBaseProtocol 和 AsyncHeaderBaseProtocol 都从这里取，两边只写一次。
 */
public class HeaderUtils {

    /**
     * Map 转 Header[]；值为 null 的项不发。
     */
    public static Header[] getHeaders(Map<String, String> map) {
        if (CheckUtil.isEmpty(map))
            return new Header[0];
        // Sized for every entry and shortened below when some values are null. Example: three
        // entries with one null value fill two slots, so i ends at 2 and a two-element copy is
        // returned.
        Header[] headers = new Header[map.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() == null)
                continue;
            headers[i++] = new BasicHeader(entry.getKey(), entry.getValue());
        }
        if (i == headers.length)
            return headers;
        Header[] result = new Header[i];
        System.arraycopy(headers, 0, result, 0, i);
        return result;
    }

    /**
     * 登录用户的身份头：user（用户id）和 token，取自本地保存的登录信息；未登录时为空 Map。
     * 返回的是新建的 Map，调用方可以再往里放别的头。
     */
    public static Map<String, String> getLoginHeaderMap() {
        Map<String, String> map = new HashMap<String, String>();
        // Read from the local database on every call, so a login or logout takes effect on the
        // next request.
        LoginInfEntity loginInfEntity = new LoginInfoDao().findFirst(LoginInfEntity.class);
        // isEmpty(Object) treats this entity as empty only when it is null.
        if (!CheckUtil.isEmpty(loginInfEntity)) {
            // The long id becomes its decimal text, for example 1024 → "1024". An empty token is
            // left out, so the user header can be sent on its own.
            map.put(BaseProtocol.KEY_USER, "" + loginInfEntity.getUser_id());
            if (!CheckUtil.isEmpty(loginInfEntity.getToken()))
                map.put(BaseProtocol.KEY_TOKEN, loginInfEntity.getToken());
        }
        return map;
    }
}
