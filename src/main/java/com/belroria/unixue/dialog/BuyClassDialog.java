/*
 * Full-screen purchase dialog for a course. It shows the course logo, the price, capacity and sold
 * count of the chosen class mode, and two chip rows: one for that mode's branches and one for the
 * course's modes. The constructor binds and fills the views at once. Tapping a chip updates the
 * selected mode or branch index, redraws through initData and reports the choice to the caller's
 * ClickListener. The buy button opens BuyCourseActivity with the selection when Deeper reports a
 * login; otherwise it shows a toast and opens LoginActivity.
 */
package com.belroria.unixue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.activity.BuyCourseActivity;
import com.belroria.unixue.activity.LoginActivity;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.OrgBranchEntity;
import com.belroria.unixue.entity.PriceClassEntity;
import com.belroria.unixue.entity.TVBean;
import com.belroria.unixue.entity.entityenum.TVSTATE;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.buyclass.HorizontalGroupView;

import java.util.ArrayList;
import java.util.List;

public class BuyClassDialog extends Dialog implements DialogInterface {
    @Bind(R.id.img_buy_icon)
    ImageView imgBuyIcon;
    @Bind(R.id.tv_class_detail_price)
    TextView tvClassDetailPrice;
    @Bind(R.id.student_number)
    TextView student_number;
    @Bind(R.id.fill)
    TextView fill;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.horizontalgroupview_address)
    HorizontalGroupView horizontalgroupview_address;
    @Bind(R.id.horizontalgroupview_type)
    HorizontalGroupView horizontalgroupview_type;
    @Bind(R.id.tv_buy)
    TextView tv_buy;
    /**
     * Notified on every chip tap, so the caller must pass a non-null listener.
     */
    ClickListener listener;
    CourseEntity classDetailEntity;
    /**
     * The currently selected class mode; a tap in the type row replaces it with another entry of
     * the course's modes.
     */
    PriceClassEntity priceClassEntity;
    /**
     * Index into the selected mode's org_branch list; it is reset to 0 whenever the mode changes.
     */
    int address_position;
    /**
     * Handed to both chip rows when they are rebuilt.
     */
    int SCREEN_WIDTH;
    Context context;
    /**
     * Holds the context this dialog was constructed with. Both toLogin and toBuy start
     * activities from it.
     */
    private Context tmpContext;
    List<PriceClassEntity> course_modes;
    List<OrgBranchEntity> org_branch;

    /**
     * init runs inside the constructor, so the views are bound and filled before show is called;
     * onCreate later only resizes the window.
     */
    public BuyClassDialog(Context context, final int SCREEN_WIDTH, CourseEntity classDetailEntity, PriceClassEntity priceClassEntity, int address_position, ClickListener listener) {
        super(context, R.style.dialog_untran);
        this.tmpContext = context;
        this.SCREEN_WIDTH = SCREEN_WIDTH;
        this.listener = listener;
        this.classDetailEntity = classDetailEntity;
        this.priceClassEntity = priceClassEntity;
        this.address_position = address_position;
        this.context = context;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window exists, then stretches it to match the parent in
        // both dimensions.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

    }

    private void init() {
        View view = View.inflate(context, R.layout.dialog_buyclass, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        imgBuyIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // When classDetailEntity is empty, no image or data is loaded and the buy button keeps the
        // state from the layout.
        if (!CheckUtil.isEmpty(classDetailEntity)) {
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(classDetailEntity.getCourse_logo()), imgBuyIcon,
                    DisplayImageOptionsUtil.createDisplayImageOptions(false, false), new MyImageLoadingListener());
            initData(priceClassEntity);
        }

    }

    private void initData(final PriceClassEntity priceClassEntity) {

        if (!CheckUtil.isEmpty(priceClassEntity)) {
            TextViewUtils.setTextWithHorizontalLine(tvClassDetailPrice, "￥" + priceClassEntity.getSale_price());
            TextViewUtils.setTextWithHorizontalLine(student_number, "招生人数:" + priceClassEntity.getStocks() +
                    "(已报名" + priceClassEntity.getSold_num() + ")");

            // With stocks 30 and sold 30 the mode is full: the full label shows and buy is
            // disabled with the buy_tv_bg colour. With sold 29, buy is enabled with top_title_bg.
            if (priceClassEntity.getSold_num() >= priceClassEntity.getStocks()) {
                fill.setVisibility(View.VISIBLE);
                tv_buy.setEnabled(false);
                tv_buy.setBackgroundColor(context.getResources().getColor(R.color.buy_tv_bg));
            } else {
                fill.setVisibility(View.GONE);
                tv_buy.setEnabled(true);
                tv_buy.setBackgroundColor(context.getResources().getColor(R.color.top_title_bg));
            }
            org_branch = priceClassEntity.getOrg_branch();
            List<TVBean> list = new ArrayList<>();
            // address_position must be a valid index into org_branch whenever the list is
            // non-empty, because both address lines read that entry.
            if (!CheckUtil.isEmpty(org_branch)) {
                for (int i = 0; i < org_branch.size(); i++) {
                    TVBean bean = new TVBean(org_branch.get(i).getBranch_name(), TVSTATE.STATE_ENABLE_SELECT);
                    list.add(bean);
                }
                TextViewUtils.setTextWithHorizontalLine(address, "地址：" + org_branch.get(address_position).getAddress());
                TextViewUtils.setTextWithHorizontalLine(tv_address, org_branch.get(address_position).getBranch_name());
            }
            // The row is rebuilt even when the list is empty, which clears old chips. The true
            // flag marks it as the address row, and the existing click-listener comment ties that
            // flag to a branch choice.
            horizontalgroupview_address.restData(list, SCREEN_WIDTH, new horizontalClickListener(), address_position, true);
        } else {
            // Without a selected mode, buy stays disabled and grey, but the mode row below is
            // still built.
            tv_buy.setEnabled(false);
            tv_buy.setBackgroundColor(context.getResources().getColor(R.color.buy_tv_bg));
        }

        // Expects the course's mode list to be non-null, since its size is read directly.
        course_modes = classDetailEntity.getCourse_modes();
        List<TVBean> typelist = new ArrayList<>();
        int type_position = 0;
        for (int i = 0; i < course_modes.size(); i++) {
            // A mode whose sold count has reached its capacity is shown as a chip that cannot be
            // selected.
            TVBean bean = new TVBean(course_modes.get(i).getMode_name(),
                    course_modes.get(i).getSold_num() >= course_modes.get(i).getStocks() ?
                            TVSTATE.STATE_UNABLE_SELECT : TVSTATE.STATE_ENABLE_SELECT);
            typelist.add(bean);
            // The chip whose mode name equals the selected mode is highlighted. If none matches,
            // or no mode is selected, the first chip (position 0) is used.
            if (priceClassEntity != null && course_modes.get(i).getMode_name().equals(priceClassEntity.getMode_name())) {
                type_position = i;
            }
        }
        horizontalgroupview_type.restData(typelist, SCREEN_WIDTH, new horizontalClickListener(), type_position, false);
    }

    @OnClick({R.id.view_all, R.id.view_close, R.id.tv_buy})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.view_all:
            case R.id.view_close:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_buy:
                // The login state is read from Deeper's static flag each time buy is tapped.
                if (Deeper.isIsLogin()) {
                    toBuy();
                } else {
                    toLogin();
                }
                break;
        }
    }
    private void toLogin(){
        ToastUtil.showStringToast(context.getString(R.string.act_tip_login));
        Intent logintIntent=new Intent(tmpContext, LoginActivity.class);
        tmpContext.startActivity(logintIntent);
    }

    /**
     * Repeats the login check so that a direct call still falls back to login. The extras carry
     * the course, the selected mode with its prices, and the organisation. key_shop_name is added
     * only when the mode has branches, using address_position.
     */
    private void toBuy() {
        if (Deeper.isIsLogin()) {
            Intent intent = new Intent(tmpContext, BuyCourseActivity.class);
            intent.putExtra("key_course_id", classDetailEntity.getId());
            intent.putExtra("key_mode_id", priceClassEntity.getId());
            intent.putExtra("key_mode", priceClassEntity.getMode_name());
            intent.putExtra("key_course_price", priceClassEntity.getPrice());
            intent.putExtra("key_course_sold_orice", priceClassEntity.getSale_price());
            intent.putExtra("key_course_title", classDetailEntity.getTitle());
            intent.putExtra("key_course_start_time", classDetailEntity.getStart_time());
            intent.putExtra("key_course_data_type", classDetailEntity.getData_type());
            // getOrg is expected to return an object here and again for the logo below.
            intent.putExtra("key_org_name", classDetailEntity.getOrg().getShop_name());
            if (!CheckUtil.isEmpty(org_branch)) {
                intent.putExtra("key_shop_name", org_branch.get(address_position).getBranch_name());
            }
            intent.putExtra("key_course_logo", classDetailEntity.getCourse_logo());
            intent.putExtra("KEY_org_user_id", classDetailEntity.getOrg_user_id());
            intent.putExtra("key_org_logo", classDetailEntity.getOrg().getOrg_logo());
            tmpContext.startActivity(intent);
            // The dialog is closed only after BuyCourseActivity has been started.
            if (isShowing()) {
                dismiss();
            }
        } else {
            toLogin();
        }
    }

    public class horizontalClickListener implements HorizontalGroupView.ClickListener {
        @Override
        public void click(int position, boolean b) {
            // An address chip picks the branch; a class type chip picks the mode and its first
            // branch. The choice is re-rendered and reported.
            if (b) {
                address_position = position;
            } else {
                // For example, tapping the third type chip selects course_modes index 2 and resets
                // the branch to index 0, so the index stays in range for the new mode's branches
                // whenever it has any.
                priceClassEntity = classDetailEntity.getCourse_modes().get(position);
                address_position = 0;
            }
            // initData redraws price, capacity, buy state and both chip rows for the new selection
            // before the caller is told about it.
            initData(priceClassEntity);
            listener.buy(priceClassEntity, address_position);
        }
    }

    /**
     * Callback that receives the selected mode and branch index after each chip tap.
     */
    public interface ClickListener {
        void buy(PriceClassEntity classDetailEntity, int address_position);
    }

}
