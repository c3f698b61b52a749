package com.belroria.unixue.net;

import java.util.Map;

/**
 * 需要登录的接口（afinal 版）：和 AsyncBaseProtocol 一样发请求，只是请求头里多带登录用户的 user 和 token。
 */
public abstract class AsyncHeaderBaseProtocol extends AsyncBaseProtocol {

	@Override
	protected Map<String, String> getHeaderMap() {
		return HeaderUtils.getLoginHeaderMap();
	}
}
