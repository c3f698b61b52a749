/*
 * Describes one item from a JSON array whose keys match the field names in the sample block below,
 * and is also mapped to table t_classredsentity. getListFromJson turns a JSONArray into a list of
 * these; the other methods are plain accessors.
 */
package com.belroria.unixue.entity;

import com.google.gson.reflect.TypeToken;
import com.shizhefei.db.annotations.Table;
import com.belroria.unixue.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;

@Table(name = "t_classredsentity")
public class ClassRedsEntity extends BaseEntity {
/*
    "red_id": 1445403313,
            "red_related_id": 7660,
            "red_desc": "",
            "red_expire": "2017-12-31",
            "red_amt": 100,
            "cover_url": "",
            "is_valid": "",
            "red_count": 64,
            "balance": 18,
            "course_id": 7660*/

	long red_id;
	/**
	 * red_related_id is a long while course_id is an int, so code comparing the two widens
	 * course_id.
	 */
	long red_related_id;
	String red_desc;
	/**
	 * Held as the raw string from JSON; no date parsing happens in this class.
	 */
	String red_expire;
	/**
	 * red_amt, red_count and balance are ints that stay 0 when not set.
	 */
	int red_amt;
	String cover_url;
	/**
	 * A string, not a boolean, so callers compare it as text.
	 */
	String is_valid;
	int red_count;
	int course_id;
	int balance;

	public static List<ClassRedsEntity> getListFromJson(JSONArray js) {
		// Returns null for a null array; the anonymous TypeToken subclass carries the element type
		// for parsing.
		return js == null ? null : JsonUtil.json2List(js.toString(), new TypeToken<List<ClassRedsEntity>>() {
		});
	}

	public long getRed_id() {
		return red_id;
	}

	public void setRed_id(long red_id) {
		this.red_id = red_id;
	}

	public long getRed_related_id() {
		return red_related_id;
	}

	public void setRed_related_id(long red_related_id) {
		this.red_related_id = red_related_id;
	}

	public String getRed_desc() {
		return red_desc;
	}

	public void setRed_desc(String red_desc) {
		this.red_desc = red_desc;
	}

	public String getRed_expire() {
		return red_expire;
	}

	public void setRed_expire(String red_expire) {
		this.red_expire = red_expire;
	}

	public int getRed_amt() {
		return red_amt;
	}

	public void setRed_amt(int red_amt) {
		this.red_amt = red_amt;
	}

	public String getCover_url() {
		return cover_url;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

	public String getIs_valid() {
		return is_valid;
	}

	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}

	public int getRed_count() {
		return red_count;
	}

	public void setRed_count(int red_count) {
		this.red_count = red_count;
	}

	public int getCourse_id() {
		return course_id;
	}

	public void setCourse_id(int course_id) {
		this.course_id = course_id;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}
}
