/*
 * Teacher record holding a picture, name, summary, résumé and a list of strings, plus two static
 * builders that return lists of fixed sample teachers.
 */
package com.belroria.unixue.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师实体类
 */
public class TeacherEntityTest extends BaseEntity {
	/**
	 * 老师头像
	 */
	public String img;
	/**
	 * 老师名字
	 */
	public String name;
	/**
	 * 简介
	 */
	public String content;
	/**
	 * 老师信息
	 */
	public String resume;

	public List<String> urls;
	/**
	 * Set only by the six-argument constructor; the other constructors leave it false, and it has
	 * no getter or setter.
	 */
	public boolean isexand;

	public TeacherEntityTest() {
		super();
	}

	/**
	 * Leaves resume, urls and isexand at their defaults.
	 */
	public TeacherEntityTest(String img, String name, String content) {
		super();
		this.img = img;
		this.name = name;
		this.content = content;
	}

	public TeacherEntityTest(String img, String name, String content,
			String resume, List<String> urls) {
		super();
		this.img = img;
		this.name = name;
		this.content = content;
		this.resume = resume;
		this.urls = urls;
	}

	public TeacherEntityTest(String img, String name, String content,
			String resume, List<String> urls, boolean isexand) {
		super();
		this.img = img;
		this.name = name;
		this.content = content;
		this.resume = resume;
		this.urls = urls;
		this.isexand = isexand;
	}

	/**
	 * Returns 3 teachers built with the three-argument constructor, so img is empty and resume and
	 * urls stay null.
	 */
	public static List<TeacherEntityTest> getTestData() {

		List<TeacherEntityTest> list = new ArrayList<TeacherEntityTest>();
		for (int i = 0; i < 3; i++) {
			list.add(new TeacherEntityTest(
					"",
					"美女张老师",
					"打击乐，初级打鼓级鼓学校的老师\n学校的老师......"));
		}
		return list;
	}

	/**
	 * Returns 8 teachers that all share one list of 4 identical strings, so a change to one
	 * teacher's urls shows in every entry.
	 */
	public static List<TeacherEntityTest> getTestList() {

		List<TeacherEntityTest> list = new ArrayList<TeacherEntityTest>();
		List<String> test = new ArrayList<String>();
		for (int t = 0; t < 4; t++) {
			test.add("synctask");
		}
		for (int i = 0; i < 8; i++) {
			list.add(new TeacherEntityTest(
					"",
					"美女张老师",
					"打击乐，初级打鼓学校的老师\n学校的老师......",
					"打击乐，初级打鼓学校的老师\n打击乐，初级打鼓级鼓学校\n打击乐，初级打鼓级鼓学校的老",
					test));
		}
		return list;

	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getResume() {
		return resume;
	}

	public void setResume(String resume) {
		this.resume = resume;
	}

	public List<String> getUrls() {
		return urls;
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
	}

}
