/*
 * Shows a fixed about page: a back arrow that finishes the activity, a title, a phone label, three
 * set paragraphs and the version text from Deeper.getVersionName(), while tapping the dial row
 * calls CallUtil.callPhone. Views are bound by ButterKnife, so the layout must be set before
 * binding and initView must run after it.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belroria.unixue.R;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.util.CallUtil;
import com.belroria.unixue.util.StringUtils;

public class AboutActivity  extends BaseActivity {

	@Bind(R.id.tv_content)
	TextView tv_content;

    @Bind(R.id.tv_phone)
	TextView tv_phone;

    @Bind(R.id.version_code)
    TextView versionCode;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		ButterKnife.bind(this);
		
		initView();
	}
	
	@Override
    public void initView() {
		setActionBarLeftBtn(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		}, R.drawable.common_left_arrow);
		setActionBarTitle(R.string.about_us);
        tv_phone.setText("400-000-0000");
        // Each paragraph starts with two full-width spaces as an indent and passes its body
        // through StringUtils.ToDBC; the first two end in blank lines so the joined text in
        // tv_content reads as three separate paragraphs.
        String content_1 = "　　" + StringUtils.ToDBC("有你学于2015年7月正式上线，是示例科技(NEEQ:000000)旗下教育在线化综合服务平台，致力于为消费者汇聚众多优秀教育机构，并提供海量优质教育资源。在有你学平台上，消费者不仅可以轻松找到身边优质的线下课程与活动，还可以获得全国优秀教育机构提供的在线课程，帮助每一个人实现“好教育，在身边”的梦想。" +"\n\n");
        String content_2 = "　　" + StringUtils.ToDBC("有你学平台能够快速发展，源于示例科技多年的技术积累。作为在线互动教学的领导品牌，示例云课堂一直致力于帮助教育机构开展在线互动教学，并为他们提供整体技术解决方案。截至2014年12月，示例云课堂就与超过200家大中型教育机构达成合作，累计开课数量超过50000门，累计服务学员超过500万人次。"+"\n\n");
        String content_3 = "　　" + StringUtils.ToDBC("对于总数超过百万家的教育机构来说，有你学凭借强大的技术实力和丰富的行业服务经验，可以帮助他们跨越技术和资金的障碍，快速实现在线化。有你学为教育机构提供的一站式在线化服务，不仅仅包含有你学平台，还包括一系列简单易用的在线化工具。凭借他们，教育机构可以轻松实现品牌推广、招生、教学、交易、学员服务的在线化，完成移动互联网时代下的商业模式升级。");
        tv_content.setText(content_1+content_2+content_3);

        versionCode.setText(Deeper.getVersionName());
	}
	
	
	@OnClick({R.id.ll_dial})
    public void viewClick(View v){
		int vId = v.getId();
		switch(vId){
			case R.id.ll_dial:
				// Only the context is passed, so the number dialled is decided inside CallUtil,
				// not read from tv_phone.
				CallUtil.callPhone(context);
				
			break;
			default:
			break;
		}
		
		
	}
}
