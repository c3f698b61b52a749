/*
 * Shows up to six recommended organisations in six fixed item views split across two row layouts.
 * fillData trims the list to at most three, or exactly six, entries, hides the whole view when the
 * list is empty, shows the second row only for six, and binds each used slot's logo, name, branch,
 * category and level icon. Tapping a bound slot hands its HomeOrgEntity to the
 * RecOrgOnClickListener, and unused slots go INVISIBLE.
 */
package com.belroria.unixue.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.HomeOrgEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RecOrgView extends LinearLayout {
	public interface RecOrgOnClickListener {
		public void toOrg(HomeOrgEntity organization);
	}

	/**
	 * The order of these slots in viewList matches the index into the organisation list.
	 */
	View item1, item2, item3, item4, item5, item6;
	Context context;
	List<HomeOrgEntity> orglist;
	List<View> viewList;
	LinearLayout li_item_line1, li_item_line2;
	RecOrgOnClickListener listener;

	public RecOrgView(Context context) {
		super(context);
		initView(context);
	}

	public RecOrgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RecOrgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// Inflating with this as the root attaches the layout directly to this view.
		View rootview = View.inflate(context, R.layout.home_recorg, this);
		orglist = new ArrayList<HomeOrgEntity>();
		viewList = new ArrayList<View>();
		item1 = rootview.findViewById(R.id.item1);
		item2 = rootview.findViewById(R.id.item2);
		item3 = rootview.findViewById(R.id.item3);
		item4 = rootview.findViewById(R.id.item4);
		item5 = rootview.findViewById(R.id.item5);
		item6 = rootview.findViewById(R.id.item6);

		viewList.add(item1);
		viewList.add(item2);
		viewList.add(item3);
		viewList.add(item4);
		viewList.add(item5);
		viewList.add(item6);
		li_item_line1 = (LinearLayout) rootview
				.findViewById(R.id.li_item_line1);
		li_item_line2 = (LinearLayout) rootview
				.findViewById(R.id.li_item_line2);
	}

	private void initViewWithData(View rootview,
			final HomeOrgEntity organizationEntity) {
		// A null entity leaves the slot's earlier content and click handler in place.
		if (!CheckUtil.isEmpty(organizationEntity)) {
			ImageView iv_org_rec = (ImageView) rootview
					.findViewById(R.id.iv_org_rec);
			TextView tv_org_name = (TextView) rootview
					.findViewById(R.id.tv_org_name);
			TextView tv_address = (TextView) rootview
					.findViewById(R.id.tv_address);
			TextView tv_scope = (TextView) rootview.findViewById(R.id.tv_scope);
			ImageView iv_org_level = (ImageView) rootview
					.findViewById(R.id.iv_org_level);
			TextViewUtils.setText(tv_address, organizationEntity.getBranch_name());
			TextViewUtils.setText(tv_scope, organizationEntity.getCat_name());
			TextViewUtils.setText(tv_org_name, organizationEntity.getShop_name());

			iv_org_level
					.setImageResource(OrganizationEntity
							.orgLevelDrawable(organizationEntity.getOrg_type()));
			iv_org_rec.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// The logo loads asynchronously through Universal Image Loader, with img_default_bg
			// used as its default image.
			ImageLoader.getInstance().displayImage(
					ImageUrlUtil.getUrl(organizationEntity.getOrg_logo()), iv_org_rec,
					DisplayImageOptionsUtil.createDisplayImageOptions(
							R.drawable.img_default_bg, true, true),
					new MyImageLoadingListener());
			// The handler captures this slot's entity but reads the listener field at click time,
			// so the listener from the latest fillData call is used.
			rootview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!CheckUtil.isEmpty(listener)) {
						listener.toOrg(organizationEntity);
					}
				}
			});
		}
	}

	public void fillData(List<HomeOrgEntity> orglist, RecOrgOnClickListener listener) {
		// 推荐机构
		this.orglist = orglist;
		this.listener = listener;
		if (CheckUtil.isEmpty(orglist)) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			// Eight entries become six, for example.
			if (orglist.size() > 6) {
				orglist = orglist.subList(0, 6);
			}
			// Four or five entries drop to three, so a second row is only ever shown full.
			if (orglist.size() > 3 && orglist.size() < 6) {
				orglist = orglist.subList(0, 3);
			}

			// The loop still walks all six slots, so slots beyond the list size are made INVISIBLE
			// even though the second row is GONE.
			if (orglist.size() <= 3) {
				li_item_line1.setVisibility(View.VISIBLE);
				li_item_line2.setVisibility(View.GONE);
				for (int i = 0; i < viewList.size(); i++) {
					View rootview = viewList.get(i);
					if (i >= orglist.size()) {
						rootview.setVisibility(View.INVISIBLE);
					} else {
						rootview.setVisibility(View.VISIBLE);
						HomeOrgEntity organizationEntity = orglist.get(i);
						initViewWithData(rootview, organizationEntity);
					}
				}
			} else if (orglist.size() == 6) {
				// Both rows are shown and, with exactly six entries, every slot is bound in order.
				li_item_line1.setVisibility(View.VISIBLE);
				li_item_line2.setVisibility(View.VISIBLE);
				for (int i = 0; i < viewList.size(); i++) {
					View rootview = viewList.get(i);
					if (i >= orglist.size()) {
						rootview.setVisibility(View.INVISIBLE);
					} else {
						rootview.setVisibility(View.VISIBLE);
						HomeOrgEntity organizationEntity = orglist.get(i);
						initViewWithData(rootview, organizationEntity);

					}
				}
			}

		}
	}
}
