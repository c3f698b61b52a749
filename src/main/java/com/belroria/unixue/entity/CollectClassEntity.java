/*
 * Holds display data for one collected course as five public strings, filled through the
 * five-argument constructor or the setters, and supplies a fixed sample list through getTestData.
 */
package com.belroria.unixue.entity;

import java.util.ArrayList;
import java.util.List;

public class CollectClassEntity extends BaseEntity {
	public CollectClassEntity() {
	}

	/**
	 * The argument order is url, name, institutional, class_content, scope; swapping two strings
	 * still compiles but fills the wrong fields.
	 */
	public CollectClassEntity(String url, String name, String institutional, String class_content, String scope) {
		this.url = url;
		this.name = name;
		this.institutional = institutional;
		this.class_content = class_content;
		this.scope = scope;
	}

	/**
	 * url
	 * 课程名
	 * 机构名称
	 * 类别
	 * 适用年龄
	 */
	public String url;
	/**
	 * The fields are public, so they can be set directly as well as through the setters.
	 */
	public String name;
	public String institutional;
	public String class_content;
	public String scope;

	public static List<CollectClassEntity> getTestData() {
		List<CollectClassEntity> entites = new ArrayList<CollectClassEntity>();
		// Builds 20 separate entries that all carry the same five strings, in a new ArrayList on
		// every call.
		for(int i = 0; i < 20; i++) {
			CollectClassEntity entity = new CollectClassEntity("",
					"奥斯卡将大三居了将阿萨德", "示例机构研究所",
					"体育", "0-5岁");
			entites.add(entity);
		}
		return entites;

	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInstitutional() {
		return institutional;
	}

	public void setInstitutional(String institutional) {
		this.institutional = institutional;
	}

	public String getClass_content() {
		return class_content;
	}

	public void setClass_content(String class_content) {
		this.class_content = class_content;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
