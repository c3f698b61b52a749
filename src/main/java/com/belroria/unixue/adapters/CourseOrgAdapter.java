/*
 * Shows one OrganizationEntity as a single fixed row in the adapter_course_org layout. The
 * organization is set through setData, and initItemView reads the org field whenever the row is
 * bound. A caller must therefore call setData before the row is bound, or refresh the row
 * afterwards. With an organization, the row shows its level icon, shop name, ad text and logo.
 * Without one, the two text fields are cleared. Tapping li_org opens that organization's index
 * page, using its id and type.
 */
package com.belroria.unixue.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.activity.BaseActivity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.TextViewUtils;

public class CourseOrgAdapter extends UnixueLibraryBaseAdapter {

    @Override
    public int getCount() {
        // The adapter always reports one row, even before setData or when it was given null.
        return 1;
    }

    /**
     * The adapter keeps the BaseActivity type because ActivityUtil.startOrgIndexActivity is called
     * with it.
     */
    BaseActivity activity;
    OrganizationEntity org;

    public CourseOrgAdapter(BaseActivity ctx) {
        super(ctx);
        this.activity = ctx;
    }

    public void setData(OrganizationEntity org) {
        // This only stores the reference. The visible row changes on its next bind.
        this.org = org;
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.adapter_course_org, null);
    }

    @Override
    public void initItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder(convertView);
        if (!CheckUtil.isEmpty(org)) { //机构信息不为空
            // orgLevelDrawable maps org_type to the drawable that is shown as the level icon.
            holder.iv_org_level.setImageResource(OrganizationEntity.orgLevelDrawable(org.getOrg_type()));
            TextViewUtils.setText(holder.org_name, org.getShop_name());
            TextViewUtils.setText(holder.org_ad, org.getOrg_ad());
            // 显示机构logo
            holder.iv_org_logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(org.getOrg_logo()), holder.iv_org_logo,
                    DisplayImageOptionsUtil.createDisplayImageOptions(false, false), new MyImageLoadingListener());
        } else {
            // For a missing organization, only the two text fields are cleared.
            TextViewUtils.setTextWithHorizontalLine(holder.org_name, "");
            TextViewUtils.setTextWithHorizontalLine(holder.org_ad, "");
        }

        // The listener reads the org field when the tap happens, not when the row is bound. A
        // later setData therefore changes which organization a tap opens, even if the row is not
        // bound again.
        holder.li_org.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while no organization is set does nothing.
                if (CheckUtil.isEmpty(org)) {
                    return;
                }
                ActivityUtil.startOrgIndexActivity(activity, org.getId(),org.getOrg_type());
            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.iv_org_logo)
        ImageView iv_org_logo;
        @Bind(R.id.iv_org_level)
        ImageView iv_org_level;
        @Bind(R.id.org_name)
        TextView org_name;
        @Bind(R.id.org_ad)
        TextView org_ad;
        @Bind(R.id.li_org)
        LinearLayout li_org;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
