/*
 * Wraps the orderString value read from a JSON object; fromJSON returns null for a null object and
 * otherwise maps the object's text through JsonUtil.json2Bean.
 */
package com.belroria.unixue.entity;

import com.belroria.unixue.util.JsonUtil;

import org.json.JSONObject;

public class AliPayEntity {
	String orderString;

	public static AliPayEntity fromJSON(JSONObject js) {
		return js == null ? null : JsonUtil.json2Bean(js.toString(), AliPayEntity.class);
	}

	public String getOrderString() {
		return orderString;
	}

	public void setOrderString(String orderString) {
		this.orderString = orderString;
	}
}
