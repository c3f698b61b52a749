/*
 * Fills rows of an organization list from OrganizationEntity items: logo, name, level badge,
 * business district, optional distance to the user, rating, course count and description. It also
 * sets up click targets for the row body and a delete area. Each bind builds a fresh ViewHolder on
 * the row view, loads the logo asynchronously and switches its scale type when loading completes,
 * then wires swipe-to-reveal-delete when isDel is set. Open swipe rows are tracked in mOpenedSil,
 * shared by all rows, so opening one closes the others and callers can close all at once. Rating
 * and course count are formatted into string resources and rendered as HTML, with a missing rate
 * shown as 0.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.LocationBeanEntity;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.entity.OrgBranchEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DistanceUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.widget.refreshlayout.BGASwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class OrganizationListAdapter extends UnixueLibraryBaseAdapter {
    /**
     * When true, rows can be swiped open to expose the delete area; it is set only through the
     * constructors.
     */
    boolean isDel = false;
    /**
     * User position used for the distance text. While it is empty, distances stay hidden even if
     * isShowDistance is true.
     */
    LocationEntity location_auto;
    double geoLng;
    double geoLat;
    boolean isShowDistance = false;
    /**
     * Shared by every row's logo load. Only onLoadingComplete does any work; the other callbacks
     * are empty.
     */
    ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The placeholder is shown with CENTER_INSIDE, set in initItemView, and the loaded
            // logo replaces it scaled with FIT_CENTER.
            if (view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
                ((ImageView) view).setImageBitmap(loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };
    public OrganizationListAdapter(Context ctx,boolean isDel) {
        super(ctx);
        this.isDel = isDel;
    }
    public OrganizationListAdapter(Context ctx,boolean isDel,Double geoLat,Double geoLng) {
        super(ctx);
        this.isDel = isDel;
        this.geoLat = geoLat;
        this.geoLng = geoLng;
    }
    public void setLocation_auto(LocationEntity location_auto) {
        this.location_auto = location_auto;
    }

    /**
     * Only stores the flag; rows already shown change on their next bind.
     */
    public void setShowDistance(boolean showDistance) {
        isShowDistance = showDistance;
    }
    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.adapter_collect_org, null);
    }

    @Override
    public void initItemView(int position, View convertView, ViewGroup parent) {
        // The holder is not cached on the row, so ButterKnife binds all thirteen fields again on
        // every call.
        ViewHolder holder = new ViewHolder(convertView);
        final OrganizationEntity entity = (OrganizationEntity) getItem(position);
        // An empty item returns before any view is touched, leaving the row's views as they were.
        if(CheckUtil.isEmpty(entity)) return;

        String orgLogoUrl = ImageUrlUtil.getUrl(entity.getOrg_logo());
        // Reset on every bind because the listener leaves FIT_CENTER on the view after an earlier
        // load.
        holder.image_item_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageLoader.getInstance().displayImage(orgLogoUrl, holder.image_item_icon, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg), imageLoadingListener);

        TextViewUtils.setText(holder.tv_institution_name, entity.getShop_name());
        //机构等级
        holder.iv_org_level.setImageResource(OrganizationEntity.orgLevelDrawable(entity.getOrg_type()));
        //商圈和距离
        if (CheckUtil.isEmpty(entity.getOrg_branch())) {
            // With no branch, the distance and its icon are hidden, and the business district text
            // is cleared.
            holder.tv_business_district.setText("");
            holder.tv_location_dis.setVisibility(View.GONE);
            holder.ib_icon.setVisibility(View.GONE);
        } else {
            // Only the first branch is used: its district name is shown and, when distance is on,
            // its coordinates feed the distance.
            TextViewUtils.setText(holder.tv_business_district, entity.getOrg_branch().get(0).getBd_name());
            if(isShowDistance&&!CheckUtil.isEmpty(location_auto)) {
                holder.tv_location_dis.setVisibility(View.VISIBLE);
                holder.ib_icon.setVisibility(View.VISIBLE);
                LocationBeanEntity location = entity.getOrg_branch().get(0).getLocation();
                // The user's longitude and latitude come first, followed by the branch's longitude
                // and latitude. The returned string is shown as is.
                String dis = DistanceUtil.GetDistance(location_auto.getGeoLng(), location_auto.getGeoLat(), location.getLon(), location.getLat());
                TextViewUtils.setText(holder.tv_location_dis, dis);
            }else {
                holder.tv_location_dis.setVisibility(View.GONE);
                holder.ib_icon.setVisibility(View.GONE);
            }
        }
        //好评率
        holder.tv_organization_recount.setText(Html.fromHtml(String.format(ctx.getResources().getString(R.string.act_organization_recount), CheckUtil.isEmpty(entity.getOrg_rate()) ? 0D : entity.getOrg_rate().getRate())));
        //机构课程数量
        holder.tv_clazz_num.setText(Html.fromHtml(String.format(ctx.getResources().getString(R.string.act_organization_clazz_count), entity.getOnsale_course_num())));
        //机构描述
        TextViewUtils.setText(holder.tv_organization_content, entity.getOrg_desc());

        //设置删除按钮点击
        setItemChildClickListener(parent, holder.ll_del_organization, position, entity);
        // The delete area and the row body are both registered through the base adapter's helper
        // with the same position and entity.
        setItemChildClickListener(parent, holder.rl_item_org, position, entity);
        if(isDel){
            holder.org_item_swipe_root.setSwipeAble(true);
            // A new delegate is set on each bind, replacing the one attached for the row's earlier
            // item.
            holder.org_item_swipe_root.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
                @Override
                public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                    // Every other open row is closed first and then this one is recorded, so
                    // afterwards the tracked list holds only this row.
                    closeOpenedSwipeItemLayoutWithAnim();
                    mOpenedSil.add(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                    // A row that closes is dropped from tracking so later close-all calls skip it.
                    mOpenedSil.remove(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                    // Closing other rows as soon as a swipe starts keeps two rows from being open
                    // at once.
                    closeOpenedSwipeItemLayoutWithAnim();
                }
            });
        }else {
            // Outside delete mode the row cannot be swiped.
            holder.org_item_swipe_root.setSwipeAble(false);
        }
    }
    /**
     * Rows currently open, shared across all rows; both close methods empty it.
     */
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();

    /**
     * 关闭所有项
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        // Closes each tracked row with animation, then clears the list.
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }
    /**
     * 关闭所有项
     */
    public void closeOpenedSwipeItemLayout() {
        // Closes each tracked row immediately without animation, then clears the list.
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.close();
        }
        mOpenedSil.clear();
    }

    /**
     * Holds the thirteen views of one row. The generated binder fills the fields when the
     * constructor runs.
     */
    static class ViewHolder {
        @Bind(R.id.org_item_swipe_root)
        BGASwipeItemLayout org_item_swipe_root;
        @Bind(R.id.ll_del_organization)
        LinearLayout ll_del_organization;
        @Bind(R.id.rl_item_org)
        RelativeLayout rl_item_org;
        @Bind(R.id.image_item_icon)
        ImageView image_item_icon;
        @Bind(R.id.tv_institution_name)
        TextView tv_institution_name;
        @Bind(R.id.tv_organization_recount)
        TextView tv_organization_recount;
        @Bind(R.id.tv_organization_content)
        TextView tv_organization_content;
        @Bind(R.id.tv_business_district)
        TextView tv_business_district;
        @Bind(R.id.tv_location_dis)
        TextView tv_location_dis;
        @Bind(R.id.ib_icon)
        ImageButton ib_icon;
        @Bind(R.id.tv_clazz_num)
        TextView tv_clazz_num;
        @Bind(R.id.iv_org_level)
        ImageView iv_org_level;
        @Bind(R.id.org_name_layout)
        RelativeLayout org_name_layout;

        /**
         * Must receive the inflated row view; binding fails if any annotated id is missing from
         * it.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
