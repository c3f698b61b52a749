/*
 * Holds endpoint URLs as strings that are built once, when the class is first loaded, from a few
 * base hosts. Each base goes through host(), so setting the unixue.server system property before
 * first use sends requests to another server while keeping each path. The fields are not final,
 * and each endpoint copies its base at load time, so reassigning businessHost later leaves the
 * endpoints unchanged.
 */
package com.belroria.unixue.net;

public class UrlConstant {
	/**
	 * 设了系统属性 unixue.server（如 http://127.0.0.1:8080）时，把地址的 scheme://host:port 换成它，路径和参数不变。
	 */
	static String host(String address) {
		String server = System.getProperty("unixue.server");
		if (server == null || server.length() == 0)
			return address;
		// This finds the first slash after "://". A bare host has none, so path is -1 and only the
		// server string is returned.
		int path = address.indexOf('/', address.indexOf("://") + 3);
		// Trailing slashes are stripped from the server first. A property ending in "/" joined to
		// a path starting with "/doPut?" therefore gets one slash, not two.
		return server.replaceAll("/+$", "") + (path < 0 ? "" : address.substring(path));
	}

	/**
	 * These bases must stay above the endpoints that concatenate them, because static fields are
	 * initialized in source order.
	 */
	public static String businessHost = host("http://www.eduapp.example:9887");
	public static String businessHost2 = host("http://www.eduapp.example");
	public static String studyHost = host("http://cas.eduapp.example");
	public static String payHost = host("http://pay.eduapp.example");

	public static String CREATE = businessHost + "/api/order/create"; // 订单创建
	public static String NOTIFY = businessHost + "/api/order/notify"; // 修改订单状态
	public static String REFUND = businessHost + "/api/order/refund"; // 退款
	public static String CANCEL = businessHost + "/api/order/cancel"; // 取消订单
	public static String FAV_COURSE = businessHost + "/api/fav/course"; // 课程收藏
	public static String UserCourse = businessHost + "/api/user/course";
	public static String INTEREST = businessHost + "/api/user/interest";// 兴趣选择
	/**
	 * Prefixes that end in "/" expect the caller to append an id.
	 */
	public static String ORDER_INFO = businessHost + "/api/order/getinfo/";
	public static String FAV_ORG = businessHost + "/api/fav/org";
	public static String CATEGROY = businessHost + "/api/categories";// 一级目录
	public static String CITY = businessHost + "/api/cities";
	public static String SUB = businessHost + "/api/courses/sub"; // 二级,三级目录
	public static String COURSE_INFO = businessHost + "/api/courses/info/"; // 详情
	public static String COURSE_SECTION = businessHost + "/api/courses/section";
	public static String COLLECT_COURSE = businessHost + "/api/fav/getcourse"; // 收藏的课程
	public static String COLLECT_ORG = businessHost + "/api/fav/getorg"; // 收藏的机构

	 public static String TYPES = businessHost + "/api/types"; // 二级分类
	public static String COMMENT = businessHost + "/api/comment/getinfos/";

	public static String COURSE_LIST = businessHost + "/api/courses/search"; // 课程列表
	public static String EVALUATE_COURSE = businessHost + "/api/comment/pubcomment"; // 订单 评价
	public static String HOME_RECOMMEND = businessHost + "/api/recommend/index"; // 首页推送
	public static String ORDER_DEL = businessHost + "/api/order/delete"; // 订单删除
	public static String ORDER_SEARCH = businessHost + "/api/order/search"; // 订单列表
	/**
	 * ORGLISTCOURSE and ORG_INFO share the same prefix, just as COURSE_LIST and SEARCH_COURSE
	 * share one URL.
	 */
	public static String ORGLISTCOURSE = businessHost + "/api/org/"; // 机构的课程列表
	public static String ORG_INFO = businessHost + "/api/org/"; // 机构详情
	public static String ORG_SEARCH = businessHost + "/api/org/search"; // 机构搜索
	public static String SEARCH_COURSE = businessHost + "/api/courses/search"; // 搜索课程
	public static String MSG_LIST = businessHost + "/api/messages/list"; // 获取消息列表
	public static String GET_COUNT = businessHost + "/api/user/info/status"; // 用于获取消息个数和订单个数
	public static String REDS = businessHost + "/api/reds"; // 领取红包
	public static String GETCASH = businessHost + "/api/order/getcash"; // 领取现金券
	public static String ORDERHISTORY = businessHost + "/api/order/history"; // 所有订单数量の接口
	public static String ORDERBILL = businessHost + "/api/order/bill"; // 获取订单状态

	public static String FEED_BACK = businessHost + "/api/comment/feedback"; // 意见反馈

	public static String CHANGE_MOBILE = studyHost + "/api/user/changeMobile";
	public static String LOGOUT = studyHost + "/api/user/logout";
	public static String FIND_PWD = studyHost + "/api/user/resetPwd";
	public static String USERINFO = studyHost + "/api/user/info";// 获取个人资料
	public static String ACCOUNTINFO = studyHost + "/api/user/accountinfo";
	public static String LOGIN = studyHost + "/pub/login";
	public static String MODIFY_PWD = studyHost + "/api/user/modifyPwd";
	public static String CODE = studyHost + "/pub/getCode";
	public static String REG = studyHost + "/pub/reg";
	public static String UPDATE_INFO = studyHost + "/api/user/updateInfo";
	public static String TEACHER_DETAIL_INFO = businessHost + "/api/teacher/getinfo/"; //教师详情
	

	/**
	 * Endpoints written as full addresses also pass through host(), so the property redirects them
	 * too and keeps their paths and query markers.
	 */
	public static String GET_IM_TOKEN = host("http://203.0.113.10:3000/admin/getUserToken"); // 即时通讯的token获取

	public static String PAY = payHost + "/payinterface/pay/thirdpay"; // 获取支付信息
	
	/**
	 * This ends in "?" because UploadProtocol appends its query pairs directly.
	 */
	public static String UPLOAD=host("http://img.eduapp.example/doPut?"); //上传的url
	
	
	/**
	 * This ends in "/" so that UserRedHistoryProtocol can append the id.
	 */
	public static String	GET_RED_HISTORY=host("http://www.eduapp.example:6080/api/userHistory/"); //红包历史
	public static String  NEWS_URL=host("http://news.eduapp.example/?f=rec_62_0_");
}
