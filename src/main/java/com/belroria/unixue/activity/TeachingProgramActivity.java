/*
 * Shows the teaching schedule for one course. initView reads the course id from the intent,
 * creates the adapter and an empty ProgramList, then asks TeachingProgramProtocol for the course's
 * sections. A successful reply goes to fillData, which turns each section into a ProgramEntity
 * row, appends it to ProgramList and binds the list view. iv_circle is shown or hidden according
 * to whether ProgramList has rows, both in fillData and on every onResume. Request errors appear
 * as toasts.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.TeachingProgramAdapter;
import com.belroria.unixue.entity.CourseSectionEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.ProgramEntity;
import com.belroria.unixue.entity.TeachingProgramEntity;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.TeachingProgramProtocol;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class TeachingProgramActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra holding the course id; if the extra is absent, getLongExtra returns 0 and that
	 * id is requested.
	 */
	public static final String KEY_COURSE_ID = "key_id";
	private ListView listview;
	private ImageView iv_circle;

	private TeachingProgramAdapter adapter;
	/**
	 * Created once in initView; fillData only appends to it and never clears it.
	 */
	List<ProgramEntity> ProgramList;
	List<CourseSectionEntity> course_sections;
	long course_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teachingprogram);
		initView();
	}

	@Override
	protected void onResume() {
		// On the first resume the list is still empty unless fillData has already run, so
		// iv_circle starts hidden and is shown later by fillData.
		if (CheckUtil.isEmpty(ProgramList)) {
			iv_circle.setVisibility(View.GONE);
		} else
			iv_circle.setVisibility(View.VISIBLE);
		super.onResume();
	}

	@Override
	public void initView() {
		setActionBarLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TeachingProgramActivity.this.finish();
			}
		}, R.drawable.common_left_arrow);
		setActionBarTitle(R.string.act_teaching_program);
		course_id = getIntent().getLongExtra(KEY_COURSE_ID, 0);
		listview = (ListView) findViewById(R.id.listview);
		iv_circle = (ImageView) findViewById(R.id.iv_circle);
		// The adapter is attached to the list view only in fillData, so the list shows nothing
		// until sections arrive.
		adapter = new TeachingProgramAdapter(context, myOnItemClick);
		ProgramList = new ArrayList<ProgramEntity>();
		getClassDetailData();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		default:
			break;
		}
	}

	/**
	 * Passed to the adapter in initView; its onItemClick body is empty, so taps on rows do nothing
	 * here.
	 */
	TeachingProgramAdapter.MyOnItemClick myOnItemClick = new TeachingProgramAdapter.MyOnItemClick() {
		
		@Override
		public void onItemClick(int position) {
		}
	};

	private void getClassDetailData() {
		TeachingProgramProtocol p = new TeachingProgramProtocol(course_id);
		p.execute(context, false, new LibBaseProtocol.CallBack() {
			@Override
			public void onStart() {
				startProgressBar();
			}

			@Override
			public boolean onUseBufferDataAndCancelNetwork(Object object) {
				return false;
			}

			@Override
			public void onSuccess(boolean isSuccess, String msg, Object object) {
				// Drops the reply when the request has been cancelled, leaving the views
				// untouched.
				if (isCancelNetwork())
					return;
				closeProgressBar();
				if (!isSuccess) {
					ToastUtil.showStringToast(context, msg);
				} else {
					TeachingProgramEntity programentity = (TeachingProgramEntity) object;
					// A reply with an empty entity leaves the list and iv_circle unchanged.
					if (!CheckUtil.isEmpty(programentity)) {
						course_sections = programentity.getSections();
						fillData(course_sections);
					}
				}
			}

			@Override
			public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
				closeProgressBar();
				String msgString = NetErrorEntity.getMsg(errorEntity);
				if (!CheckUtil.isEmpty(msgString)) {
					ToastUtil.showStringToast(msgString);
					return true;
				}
				return false;
			}
		});
	}

	public void fillData(List<CourseSectionEntity> sectionList) {
		// A null or empty section list adds nothing and leaves the adapter unattached.
		if (!CheckUtil.isEmpty(sectionList)) {
			iv_circle.setVisibility(View.VISIBLE);
			for (int i = 0; i < sectionList.size(); i++) {
				ProgramEntity program = new ProgramEntity();
				program.setProgram_id(sectionList.get(i).getId());
				program.setTeaching_content(sectionList.get(i).getSection_desc());
				// start_time is in seconds and Date needs milliseconds; the L suffix keeps the
				// multiplication in long arithmetic, so 86400 becomes 86400000 ms. The time column
				// gets the raw seconds.
				program.setTeaching_date(DateUtil.getStringYMD(new Date(sectionList.get(i).getStart_time() * 1000L)));
				program.setTeaching_time(DateUtil.getHMBysecond(sectionList.get(i).getStart_time()));
				ProgramList.add(program);
			}
			// The accumulated list goes to the adapter before the adapter is set on the list view.
			adapter.resetData(ProgramList);
			listview.setAdapter(adapter);
		}
	};

}
