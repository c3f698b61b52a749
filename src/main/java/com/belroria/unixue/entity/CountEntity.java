/*
 * Holds counters read from one JSON object together with a list of AccountBookEntity entries;
 * fromJSON maps the object's text through JsonUtil.json2Bean and returns null for a null object.
 */
package com.belroria.unixue.entity;

import com.belroria.unixue.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * fav_org: "收藏的机构数量" fav_course: "收藏的课程数量" unread_msg: "未读消息数量"
 */
public class CountEntity extends BaseEntity {
	int fav_org;
	int fav_course;
	int wait_comment;
	int unread_msg;
	/**
	 * The int counters read 0 when not set.
	 */
	int my_course_num;
	/**
	 * Stays null when not set; the list can be handed to AccountBookEntity.getallPrice,
	 * getRedPrice or getCashPrice for totals.
	 */
	List<AccountBookEntity> books;

	public static CountEntity fromJSON(JSONObject json) {
		return json == null ? null : JsonUtil.json2Bean(json.toString(), CountEntity.class);
	}

	public int getWait_comment() {
		return wait_comment;
	}

	public void setWait_comment(int wait_comment) {
		this.wait_comment = wait_comment;
	}

	public int getFav_course() {
		return fav_course;
	}

	public void setFav_course(int fav_course) {
		this.fav_course = fav_course;
	}

	public int getUnread_msg() {
		return unread_msg;
	}

	public void setUnread_msg(int unread_msg) {
		this.unread_msg = unread_msg;
	}

	public int getFav_org() {
		return fav_org;
	}

	public void setFav_org(int fav_org) {
		this.fav_org = fav_org;
	}

	public int getMy_course_num() {
		return my_course_num;
	}

	public void setMy_course_num(int my_course_num) {
		this.my_course_num = my_course_num;
	}

	public List<AccountBookEntity> getBooks() {
		return books;
	}

	public void setBooks(List<AccountBookEntity> books) {
		this.books = books;
	}

}
