/*
 * Fetches the type list with a GET that has no parameters, picks the entry named ages from data,
 * stores its children through CourseAgeTypeDao and returns them.
 */
package com.belroria.unixue.net;

import com.belroria.unixue.dao.CourseAgeTypeDao;
import com.belroria.unixue.entity.CourseAgeTypeEntity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseAgeTypeProtocol extends AsyncBaseProtocol{

	@Override
	protected String getUrl() {
		return UrlConstant.TYPES;
	}

	@Override
	protected AjaxParams getAjaxParams() throws Exception {
		return null;
	}
	@Override
	protected JSONObject getParams() throws Exception {
		return null;
	}
 
	@Override
	protected Object handleJSON(JSONObject js) throws Exception {
		// Runs for cached replies and network replies alike, so each accepted reply rewrites the
		// stored age types. Example: data [{name:Ages,child:[...]},{name:x}] yields the list
		// parsed from the Ages children, because the name match ignores case; without such an
		// entry the list is empty and insertList leaves the table unchanged.
		JSONArray allarray=js.optJSONArray("data");
		if(allarray==null){
			
			return null;
		}else{
			List<CourseAgeTypeEntity> data=new ArrayList<CourseAgeTypeEntity>();
			for (int i = 0; i < allarray.length(); i++) {
				JSONObject jsonObject=allarray.getJSONObject(i);
				String name=jsonObject.optString("name");
				if("ages".equalsIgnoreCase(name)){
					JSONArray jsonArray=jsonObject.getJSONArray("child");
					data=CourseAgeTypeEntity.getListFromJson(jsonArray);
				}
			}
			CourseAgeTypeDao dao =new CourseAgeTypeDao();
			dao.insertList(data);
			return data;
		} 
	}
	@Override
	protected void handleFailure(Throwable t, int errorNo, String strMsg) {
	}
}
