package com.belroria.unixue.net;

import java.util.Map;

/**
 * 需要登录的接口：和 LibJosnBaseProtocol 一样发请求，只是请求头里多带登录用户的 user 和 token。
 */
public abstract class LibJosnHeaderBaseProtocol extends LibJosnBaseProtocol {

    @Override
    protected Map<String, String> getHeaderMap() {
        return HeaderUtils.getLoginHeaderMap();
    }
}
