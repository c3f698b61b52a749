/*
 * Shows a course introduction screen from text passed in the launching intent. onCreate sets the
 * layout, binds the ten views and calls initView, which sets up the action bar and then fills the
 * screen through getDate. getDate reads five string extras and shows each non-empty one, colored
 * black, in its TextView, hiding the container of each empty one. toLoadWebView is a separate
 * helper that configures a given WebView and loads a string into it as HTML.
 */
package com.belroria.unixue.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.StringUtils;

/**
 * 课程介绍页面
 * 
 */
public class CourseIntroActivity extends BaseActivity {
	/**
	 * 课程目标KEY值
	 */
	public static final String COURSE_TARGET_KEY = "course_target_key";
	/**
	 * 课程特色KEY值
	 */
	public static final String COURSE_FEATURE_KEY = "course_feature_key";
	/**
	 * 课程名字KEY值
	 */
	public static final String COURSE_TITLE_KEY = "course_title_key";
	/**
	 * 课程详情KEY值
	 */
	public static final String COURSE_DESC_KEY = "course_desc_key";
	/**
	 * 报读条件KEY值
	 */
	public static final String ON_CONDITION_KEY = "on_condition_key";

	/**
	 * Filled by ButterKnife.bind in onCreate and null until then, so getDate must not run earlier.
	 */
	@Bind(R.id.tv_name)
	TextView tv_name;
	@Bind(R.id.tv_obj)
	TextView tv_obj;
	@Bind(R.id.tv_feature)
	TextView tv_feature;
	@Bind(R.id.tv_on_condition)
	TextView tv_on_condition;
	@Bind(R.id.tv_course_desc)
	TextView tv_course_desc;

	//intro各项的容器
	@Bind(R.id.ll_name)
	LinearLayout ll_name;
	@Bind(R.id.ll_obj)
	LinearLayout ll_obj;
	@Bind(R.id.ll_feature)
	LinearLayout ll_feature;
	@Bind(R.id.ll_on_condition)
	LinearLayout ll_on_condition;
	@Bind(R.id.ll_course_desc)
	LinearLayout ll_course_desc;
	/**
	 * The layout must be set before ButterKnife.bind can find the ids, and binding must finish
	 * before initView fills the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_intro);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void initView() {
		
		setActionBarTitle(R.string.class_intro);
		setActionBarLeftBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}, R.drawable.common_left_arrow);
		getDate();
	}

	/*
	 * 初始化intro详情的数据
	 */
	private void getDate() {

		// A value is null when its key was not put in the intent. All the display work below runs
		// only when feature or target is non-empty; otherwise no container's visibility is changed
		// and each keeps its layout default.
		String course_target = getIntent().getStringExtra(COURSE_TARGET_KEY);
		String course_feature = getIntent().getStringExtra(COURSE_FEATURE_KEY);
		String course_title = getIntent().getStringExtra(COURSE_TITLE_KEY);
		String course_desc = getIntent().getStringExtra(COURSE_DESC_KEY);
		String on_condition = getIntent().getStringExtra(ON_CONDITION_KEY);

		//只有课程特色或课程目标存在时才显示intro信息
		if (!CheckUtil.isEmpty(course_feature)||!CheckUtil.isEmpty(course_target)) {
			//课程名称信息的显示
			if (!CheckUtil.isEmpty(course_title)) {
				ll_name.setVisibility(View.VISIBLE);
				// The name gets a fixed prefix and is used as plain text, while the other four
				// values are first parsed with Html.fromHtml and then passed with a string
				// resource to StringUtils.getStringByKey.
				String str = "课程名称：" + course_title;
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLACK);  
				SpannableStringBuilder builder = new SpannableStringBuilder(str);  
				// The span runs from 0 to the string's length, so the whole line is black; for
				// example, the title "Math" gives a 9-character text colored from end to end.
				builder.setSpan(redSpan, 0, str.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
				tv_name.setText(builder);
			}else{
				ll_name.setVisibility(View.GONE);
			}
			//课程目标信息的显示
			if (!CheckUtil.isEmpty(course_target)) {
				ll_obj.setVisibility(View.VISIBLE);
				String str = StringUtils.getStringByKey(context, R.string.class_target, Html.fromHtml(course_target));
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLACK);  
				SpannableStringBuilder builder = new SpannableStringBuilder(str);  
				builder.setSpan(redSpan, 0, str.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
				tv_obj.setText(builder);
			}else{
				ll_obj.setVisibility(View.GONE);
			}

			//课程特色的显示
			if (!CheckUtil.isEmpty(course_feature)) {
				ll_feature.setVisibility(View.VISIBLE);
				String str = StringUtils.getStringByKey(context, R.string.class_featrue,Html.fromHtml(course_feature));
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLACK);  
				SpannableStringBuilder builder = new SpannableStringBuilder(str);  
				builder.setSpan(redSpan, 0, str.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
				tv_feature.setText(builder);
			}else{
				ll_feature.setVisibility(View.GONE);
			}
			//报读要求
			if (!CheckUtil.isEmpty(on_condition)) {
				ll_on_condition.setVisibility(View.VISIBLE);
				String str = StringUtils.getStringByKey(context, R.string.on_condition,Html.fromHtml(on_condition));
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLACK);  
				SpannableStringBuilder builder = new SpannableStringBuilder(str);  
				builder.setSpan(redSpan, 0, str.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
				tv_on_condition.setText(builder);
			}else{
				ll_on_condition.setVisibility(View.GONE);
			}
			if (!CheckUtil.isEmpty(course_desc)) {
				ll_course_desc.setVisibility(View.VISIBLE);
				String  str = StringUtils.getStringByKey(context, R.string.course_desc,Html.fromHtml(course_desc));
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLACK);  
				SpannableStringBuilder builder = new SpannableStringBuilder(str);  
				builder.setSpan(redSpan, 0, str.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
				tv_course_desc.setText(builder);
			}else{
				ll_course_desc.setVisibility(View.GONE);
			}
		}


	}

	/**
	 * Turns off wide viewport and zoom, loads in overview mode, and enables JavaScript and
	 * automatic image loading. It does nothing when either argument is empty.
	 */
	public void toLoadWebView(WebView webView, String url) {
		if(CheckUtil.isEmpty(url) || CheckUtil.isEmpty(webView)){
			return;
		}
		WebSettings webSettings = webView.getSettings();
		// 不使用viewport
		webSettings.setUseWideViewPort(false);
		// 以概览模式加载页面
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);

		// 设置使WebView能够执行JavaScript脚本的
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		// The url argument is passed as the data parameter, so its text is rendered as UTF-8 HTML
		// markup rather than fetched as an address.
		webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
	}

}
