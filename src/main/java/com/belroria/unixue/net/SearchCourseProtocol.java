/*
 * Search request that sends a GET to the course search address with an empty parameter set, and
 * takes nothing from the reply.
 */
package com.belroria.unixue.net;

import com.belroria.unixue.util.CheckUtil;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class SearchCourseProtocol extends AsyncHeaderBaseProtocol{
	String searchKey;
	String city;
	String longitud;
	String latitude;
	String radius;
	int page;
	int size;
	public SearchCourseProtocol(String searchKey, String city,
			String longitud, String latitude, String radius,int page,int size) {
		super();
		this.searchKey = searchKey;
		this.city = city;
		this.longitud = longitud;
		this.latitude = latitude;
		this.radius = radius;
		this.page=page;
		this.size=size;
	}
	@Override
	protected String getUrl() {
		// The URL is fixed and no criteria are sent, so every search shares one cache entry in
		// AsyncBaseProtocol.
		return UrlConstant.SEARCH_COURSE;
	}

	@Override
	protected AjaxParams getAjaxParams() throws Exception {
		AjaxParams ap = new AjaxParams();
		if(!CheckUtil.isEmpty(searchKey)){
			 
		}
		
		return ap;
	}
	@Override
	protected JSONObject getParams() throws Exception {
		return null;
	}
 
	/**
	 * Returns null for every reply, so onSuccess never carries an object, and a cached reply is
	 * always offered to the callback as null.
	 */
	@Override
	protected Object handleJSON(JSONObject js) throws Exception {
		return null;
	}
	@Override
	protected void handleFailure(Throwable t, int errorNo, String strMsg) {
	}
}
