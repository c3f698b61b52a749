/*
 * Page kinds with fixed numeric codes 1 to 7; value() returns that code, which is the ordinal plus
 * one in the current order.
 */
package com.belroria.unixue.entity.entityenum;

public enum PageTypeEnum {
	PageTypeTypeHome(1),//home
	PageTypeTypeList(2),//列表页
	PageTypeTypeCollect(3),//收藏
	PageTypeTypeSearchRecommend(4),//搜索推荐
	PageTypeIndex(5),//首页
	PageTypeTeacher(6),//老师
	PageTypeOrgCourseList(7),//机构课程
	;
	private PageTypeEnum(int value) {
		_value = value;
	}
	private int _value;
	public int value() {
		return _value;
	}

	
}
