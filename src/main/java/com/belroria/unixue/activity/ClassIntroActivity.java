/*
 * Shows a course's details from a CourseEntity passed in the intent. Each section sits in a
 * container row that is shown only when its field is non-empty. Name, target and feature appear as
 * text, with everything after the first five characters drawn black. Description, book and
 * schedule are rendered as HTML in WebViews through toLoadWebView. ButterKnife injects the views
 * before initView reads them.
 */
package com.belroria.unixue.activity;

import android.graphics.Color;
import android.os.Bundle;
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
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.StringUtils;

public class ClassIntroActivity extends BaseActivity {
    /**
     * Intent extra key under which the Serializable CourseEntity is passed.
     */
    public static final String KEY = "key";
    /**
     * These fields are package-private so that the binder in this package can assign them. They
     * stay null until ButterKnife.bind runs.
     */
    @Bind(R.id.ll_name)
    LinearLayout ll_name;
    @Bind(R.id.ll_obj)
    LinearLayout ll_obj;
    @Bind(R.id.ll_feature)
    LinearLayout ll_feature;
    @Bind(R.id.ll_context)
    LinearLayout ll_context;
    @Bind(R.id.ll_intro)
    LinearLayout ll_intro;
    @Bind(R.id.ll_curriculum_schedule)
    LinearLayout ll_curriculum_schedule;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_obj)
    TextView tv_obj;
    @Bind(R.id.tv_feature)
    TextView tv_feature;
    @Bind(R.id.wv_class_context)
    WebView wv_class_context;
    @Bind(R.id.wv_class_intro)
    WebView wv_class_intro;
    @Bind(R.id.wv_curriculum_schedule)
    WebView wv_curriculum_schedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_class_intro);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout. initView then relies on the bound fields.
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

    private void getDate() {
        // A missing extra gives null and the whole block is skipped, which leaves every row at its
        // layout's default visibility.
        CourseEntity courseEntity = (CourseEntity) getIntent().getSerializableExtra(KEY);
        if (!CheckUtil.isEmpty(courseEntity)) {
            if (!CheckUtil.isEmpty(courseEntity.getTitle())) {
                ll_name.setVisibility(View.VISIBLE);
                String name = "课程名称：" + courseEntity.getTitle();
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLACK);
                SpannableStringBuilder builder = new SpannableStringBuilder(name);
                // "课程名称：" is five characters, so the span from index 5 to the end colours exactly
                // the title. For "课程名称：Java", the span covers "Java".
                builder.setSpan(redSpan, 5, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_name.setText(builder);
            } else
                ll_name.setVisibility(View.GONE);
            if (!CheckUtil.isEmpty(courseEntity.getCourse_target())) {
                ll_obj.setVisibility(View.VISIBLE);
                // This label text comes from a string resource formatted with the value, and the
                // same offset of 5 is applied to it.
                String obj = StringUtils.getStringByKey(context, R.string.class_target, courseEntity.getCourse_target());
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLACK);
                SpannableStringBuilder builder = new SpannableStringBuilder(obj);
                builder.setSpan(redSpan, 5, obj.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_obj.setText(builder);
            } else
                ll_obj.setVisibility(View.GONE);
            if (!CheckUtil.isEmpty(courseEntity.getCourse_feature())) {
                ll_feature.setVisibility(View.VISIBLE);
                String feature = StringUtils.getStringByKey(context, R.string.class_featrue, courseEntity.getCourse_feature());
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLACK);
                SpannableStringBuilder builder = new SpannableStringBuilder(feature);
                builder.setSpan(redSpan, 5, feature.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_feature.setText(builder);
            } else
                ll_feature.setVisibility(View.GONE);
            if (!CheckUtil.isEmpty(courseEntity.getDescription())) {
                ll_context.setVisibility(View.VISIBLE);
                // Description, book and schedule hold HTML, so they are rendered in WebViews
                // rather than set as plain text.
                toLoadWebView(wv_class_context, courseEntity.getDescription());
            } else
                ll_context.setVisibility(View.GONE);
            if (!CheckUtil.isEmpty(courseEntity.getCourse_book())) {
                ll_intro.setVisibility(View.VISIBLE);
                toLoadWebView(wv_class_intro, courseEntity.getCourse_book());
            } else
                ll_intro.setVisibility(View.GONE);
            if (!CheckUtil.isEmpty(courseEntity.getCourse_schedule())) {
                ll_curriculum_schedule.setVisibility(View.VISIBLE);
                toLoadWebView(wv_curriculum_schedule, courseEntity.getCourse_schedule());
            } else
                ll_curriculum_schedule.setVisibility(View.GONE);
        }
    }

    /**
     *加载html
     * @param webView
     * @param html
     */
    @SuppressWarnings("deprecation")
    public void toLoadWebView(WebView webView, String html) {
        // Does nothing when either argument is empty, so callers can pass raw field values without
        // checking them first.
        if (!CheckUtil.isEmpty(html) && !CheckUtil.isEmpty(webView)) {
            WebSettings settings = webView.getSettings();
            // Turns off the wide viewport, turns on overview mode and disables zoom. JavaScript
            // and automatic image loading are enabled so that scripts and images in the HTML run
            // and show.
            settings.setUseWideViewPort(false);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setDefaultTextEncodingName("utf-8");
            // With a null base URL, the page gets no real origin for resolving relative links or
            // resources. The text is decoded as UTF-8.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

}
