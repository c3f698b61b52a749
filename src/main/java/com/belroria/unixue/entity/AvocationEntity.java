/*
 * Stores one category selection for a user, kept in table t_AvocationEntity and parsed from JSON
 * arrays by getListFromJson. isChoose is a selection flag set through the two-argument constructor
 * or setChoose.
 */
package com.belroria.unixue.entity;

import com.google.gson.reflect.TypeToken;
import com.shizhefei.db.annotations.Table;
import com.belroria.unixue.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;

@Table(name="t_AvocationEntity")
public class AvocationEntity extends BaseEntity {
	long id;
	long user_id;
	int cat_id;
	String created_at;
	private boolean isChoose;

	/**
	 * Leaves id, user_id and cat_id at 0, created_at null and isChoose false.
	 */
	public AvocationEntity() {
	}

	public AvocationEntity(boolean isChoose, int cat_id) {
		this.isChoose = isChoose;
		this.cat_id = cat_id;
	}

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean choose) {
		isChoose = choose;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public static List<AvocationEntity> getListFromJson(JSONArray jsa) {
		// Returns null for a null array rather than an empty list.
		return jsa == null ? null : JsonUtil.json2List(jsa.toString(), new TypeToken<List<AvocationEntity>>(){});
	}

	public int getCat_id() {
		return cat_id;
	}

	public void setCat_id(int cat_id) {
		this.cat_id = cat_id;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
