/*
 * Carries one comment record parsed from JSON: text, author fields, course_id and org_id, three
 * numeric rates with matching level strings, and parent and child counts. getListFromJson maps a
 * JSONArray into a list of these, and every other method is a plain accessor. It extends
 * BaseEntity but carries no @Table annotation.
 */
package com.belroria.unixue.entity;

import com.google.gson.reflect.TypeToken;
import com.belroria.unixue.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;

public class CommentEntity extends BaseEntity {
	String order_id;
	String content;

	/**
	 * parent is an int while parent_user_id is a long; setParent and setParent_user_id set them
	 * independently, so nothing keeps the two consistent.
	 */
	int parent;

	/**
	 * The three rates are boxed Double, so a rate that was never set reads as null, and unboxing
	 * the result of getTeacher_rate, getCourse_rate or getService_rate into a double then throws
	 * NullPointerException.
	 */
	Double teacher_rate;
	Double course_rate;
	Double service_rate;
	long parent_user_id;

	int children_count;

	/**
	 * created_at is kept as a string and comment_time as a long; the class never converts between
	 * them.
	 */
	String created_at;
	/**
	 * is_valid is text, not a boolean, and is only stored and returned.
	 */
	String is_valid;

	long user_id;
	String avatar;
	String uname;

	long course_id;
	long org_id;

	String mode_name;
	long comment_time;
	long comment_id;

	/**
	 * A primitive boolean, so it reads false when never set; isTruth is its getter.
	 */
	boolean truth;

	/**
	 * Each level is a plain string stored beside its numeric rate; nothing here derives one from
	 * the other, so setting a rate leaves its level unchanged.
	 */
	String total_rate_level;
	String teacher_rate_level;
	String service_rate_level;
	String course_rate_level;

	public void setCourse_rate(Double course_rate) {
		this.course_rate = course_rate;
	}

	public String getCourse_rate_level() {
		return course_rate_level;
	}

	public void setCourse_rate_level(String course_rate_level) {
		this.course_rate_level = course_rate_level;
	}

	public String getTotal_rate_level() {
		return total_rate_level;
	}

	public void setTotal_rate_level(String total_rate_level) {
		this.total_rate_level = total_rate_level;
	}

	public String getTeacher_rate_level() {
		return teacher_rate_level;
	}

	public void setTeacher_rate_level(String teacher_rate_level) {
		this.teacher_rate_level = teacher_rate_level;
	}

	public String getService_rate_level() {
		return service_rate_level;
	}

	public void setService_rate_level(String service_rate_level) {
		this.service_rate_level = service_rate_level;
	}

	public String getMode_name() {
		return mode_name;
	}

	public void setMode_name(String mode_name) {
		this.mode_name = mode_name;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public boolean isTruth() {
		return truth;
	}

	public void setTruth(boolean truth) {
		this.truth = truth;
	}

	public static List<CommentEntity> getListFromJson(JSONArray js) {
		// Returns null for a null array; otherwise JsonUtil.json2List parses the array's text,
		// with the anonymous TypeToken subclass keeping the List element type.
		return js == null ? null : JsonUtil.json2List(js.toString(), new TypeToken<List<CommentEntity>>() {
		});
	}

	public long getComment_id() {
		return comment_id;
	}

	public void setComment_id(long comment_id) {
		this.comment_id = comment_id;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public int getParent() {
		return parent;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}

	public long getParent_user_id() {
		return parent_user_id;
	}

	public void setParent_user_id(long parent_user_id) {
		this.parent_user_id = parent_user_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getIs_valid() {
		return is_valid;
	}

	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}

	public Double getCourse_rate() {
		return course_rate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getOrg_id() {
		return org_id;
	}

	public void setOrg_id(long org_id) {
		this.org_id = org_id;
	}

	public Double getService_rate() {
		return service_rate;
	}

	public void setService_rate(Double service_rate) {
		this.service_rate = service_rate;
	}

	public Double getTeacher_rate() {
		return teacher_rate;
	}

	public void setTeacher_rate(Double teacher_rate) {
		this.teacher_rate = teacher_rate;
	}

	public int getChildren_count() {
		return children_count;
	}

	public void setChildren_count(int children_count) {
		this.children_count = children_count;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public long getCourse_id() {
		return course_id;
	}

	public void setCourse_id(long course_id) {
		this.course_id = course_id;
	}

	public long getComment_time() {
		return comment_time;
	}

	public void setComment_time(long comment_time) {
		this.comment_time = comment_time;
	}
}
