/*
 * Shows a teacher's profile fetched by id. onCreate binds the views through ButterKnife before
 * initView, which reads the teacher id from the intent and calls getData. The request's callback
 * shows and hides a progress bar and toasts errors. On success it hands the TeacherEntity to
 * initData, which fills the name, teaching years, lessons, summary and avatar.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.TeacherEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.TeacherDetailProtocol;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.ToastUtil;

import org.apache.http.Header;

/**
 * 老师详情
 */
public class TeacherDetailsActivity extends BaseActivity {
	//老师信息
	public static final String KEY_TEACHER_ID="key_id";
	/**
	 * Read with getIntFormBundle, so the value comes from an int extra and is widened to long.
	 */
	long teacher_id;
	@Bind(R.id.iv_teacher)
	ImageView iv_teacher;
	@Bind(R.id.tv_teacher_name)
	TextView tvTeacherName;
	@Bind(R.id.tv_content_time)
	TextView tvContentTime;
	@Bind(R.id.tv_teach_year)
	TextView tvTeachYear;
	@Bind(R.id.li_teacher_introduce)
	TextView liTeacherIntroduce;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacherdetails);
		// Must run before initView, since initView's request ends in initData, which writes to the
		// bound fields.
		ButterKnife.bind(this);
		initView();
	}
	@Override
	public void initView() {
		this.setActionBarLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TeacherDetailsActivity.this.finish();
			}
		}, R.drawable.common_left_arrow);
		setActionBarTitle(R.string.act_teacher_details);
		teacher_id= BundleUtil.getIntFormBundle(getIntent().getExtras(), KEY_TEACHER_ID);
		getData();


	}
	public void getData(){
		TeacherDetailProtocol protocol=new TeacherDetailProtocol(teacher_id);
		protocol.execute(context, new LibBaseProtocol.CallBack() {
			@Override
			public void onStart() {
				startProgressBar();
			}

			@Override
			public boolean onUseBufferDataAndCancelNetwork(Object obj) {
				return false;
			}

			@Override
			public void onSuccess(boolean state, String error, Object obj) {
				// Results arriving after the network call has been cancelled are ignored entirely,
				// including closing the progress bar.
				if(!isCancelNetwork()){
					closeProgressBar();
					if(!state){
						ToastUtil.showStringToast(context,error);
					}else{
						initData((TeacherEntity)obj);
					}
				}
			}

			@Override
			public boolean onFailure(int i, Header[] headers, NetErrorEntity errorEntity) {
				closeProgressBar();
				boolean isDeal=false;
				String msg= NetErrorEntity.getMsg(errorEntity);
				if(!CheckUtil.isEmpty(msg)){
					isDeal=true;
					ToastUtil.showStringToast(msg);
				}
				// Returns true only when a message was shown, reporting the error as handled; an
				// empty message returns false.
				return isDeal;
			}
		});
	}

	public void initData(TeacherEntity teacherEntity){
		if(!CheckUtil.isEmpty(teacherEntity)){
			TextViewUtils.setText(tvTeacherName,teacherEntity.getTeacher_name());
			// Teaching years show only when positive, so 3 gives "3年教龄", while 0 or less hides the
			// row.
			if(teacherEntity.getSchool_age()>0){
				tvTeachYear.setVisibility(View.VISIBLE);
				tvTeachYear.setText(teacherEntity.getSchool_age()+"年教龄");
			}else{
				tvTeachYear.setVisibility(View.GONE);
			}
			TextViewUtils.setText(tvContentTime,teacherEntity.getLessons());
			// The summary row is made visible only when a summary exists; otherwise it keeps its
			// layout visibility.
			if(!CheckUtil.isEmpty(teacherEntity.getSummary())){
				liTeacherIntroduce.setVisibility(View.VISIBLE);
				TextViewUtils.setText(liTeacherIntroduce,teacherEntity.getSummary());
			}
			iv_teacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// The avatar URL goes through ImageUrlUtil before loading, with display options built
			// around img_default_bg.
			ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(teacherEntity.getAvatar()),iv_teacher, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg, true, true),new MyImageLoadingListener());
		}
	}
}
