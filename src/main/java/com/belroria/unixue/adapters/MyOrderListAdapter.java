/*
 * Shows the user's orders as swipeable rows, one OrderEntity per position. Clicks and deletes go
 * back to the owning screen through a Listener. getView always inflates a fresh row and fills it
 * in initItemView: status label, a styled price, quantity, class type, cover image, shop and
 * course names, and the optional mode name. Swipe-to-delete is turned on only for orders whose
 * state key passes canDel. The swipe delegates share mOpenedSil with the two close methods, which
 * keeps at most one open row on record.
 */
package com.belroria.unixue.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.OrderEntity;
import com.belroria.unixue.entity.entityenum.ClassDataTypeEnum;
import com.belroria.unixue.entity.entityenum.OrderStatusTypeEnum;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.MoneyUtility;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.widget.refreshlayout.BGASwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListAdapter extends UnixueLibraryBaseAdapter {
    /**
     * Callbacks to the hosting screen. delete and click are the only ones this adapter calls.
     */
    public interface Listener {
        public void delete(int position, OrderEntity entity);

        public void toPay(OrderEntity entity);

        public void toComment(OrderEntity entity);

        public void click(int position, OrderEntity entity);
    }

    private Activity context;
    Listener listener;
    Resources res;
    /**
     * Color resolved once in initColor; the status label uses it for unpaid and paid orders.
     */
    int redColor;
    /**
     * Color for status labels that are final and take no action.
     */
    int organization_item_textcolor;
    /**
     * Swipe rows that are currently open; filled and emptied by the swipe delegate and by the
     * close methods.
     */
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();

    /**
     * initColor runs here because changeTVbystatue and setSpan read res and the color fields on
     * every row.
     */
    public MyOrderListAdapter(Activity context, Listener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initColor(context);
    }

    public void initColor(Context ctx) {
        res = context.getResources();
        redColor = res.getColor(R.color.top_title_bg);
        organization_item_textcolor = res.getColor(R.color.organization_item_textcolor);

    }

    /**
     * convertView is ignored and a new row is inflated each time, so no view is recycled and none
     * of the visibility or listener changes below carry over to another position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = getItemView();
        initItemView(position, convertView, parent);
        return convertView;
    }

    @Override
    public View getItemView() {
       return  View.inflate(context, R.layout.activity_myorder_list_item, null);
    }

    @Override
    public void initItemView(final int position, View convertView, ViewGroup parent) {
        final BGASwipeItemLayout swipeItemLayout = (BGASwipeItemLayout) convertView.findViewById(R.id.sil_item_swipe_root);
        LinearLayout ll_del = (LinearLayout) convertView.findViewById(R.id.ll_del);
        TextView tv_del_class = (TextView) convertView.findViewById(R.id.tv_del_class);
        final OrderEntity orderEntity = (OrderEntity) getItem(position);

        TextView tv_org_name = (TextView) convertView.findViewById(R.id.tv_org_name);
        TextView tv_jtname = (TextView) convertView.findViewById(R.id.tv_jtname);
        TextView tv_style = (TextView) convertView.findViewById(R.id.tv_style);
        TextView tv_price_sace = (TextView) convertView.findViewById(R.id.tv_price_sace);
        TextView tv_statue = (TextView) convertView.findViewById(R.id.tv_statue);
        ImageView image_item_icon = (ImageView) convertView.findViewById(R.id.image_item_icon);
        TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        LinearLayout ll_item_class = (LinearLayout) convertView.findViewById(R.id.ll_item_class);
        TextView tv_course_type = (TextView) convertView.findViewById(R.id.tv_course_type);
        // position and orderEntity are captured when the row is built, so the click reports the
        // values of that moment.
        ll_item_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(position, orderEntity);
                }
            }
        });

        changeTVbystatue(orderEntity, tv_statue);

        // Example: if covertYuanToString gives "12.50", sale_price is "实付 ￥12.50" (length 9) and
        // setSpan gets 4 and 9.
        String sale_price1 = "实付 ";
        String sale_price2 = "￥" + MoneyUtility.covertYuanToString(orderEntity.getAmt());
        String sale_price = sale_price1 + sale_price2;
        tv_price_sace.setText(setSpan(sale_price, sale_price1.length() + 1, sale_price.length()));

        TextViewUtils.setText(tv_num, "数量" + orderEntity.getPurchase_num());
        TextViewUtils.setText(tv_course_type, ClassDataTypeEnum.getClassDataNameByKey(orderEntity.getData_type()).get_value());

        String url = ImageUrlUtil.getUrl(orderEntity.getCover_url());
        // CENTER_INSIDE scales the cover down to fit the view without cropping; img_default_bg is
        // the image option passed to the loader.
        image_item_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageLoader.getInstance().displayImage(url, image_item_icon, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg), new MyImageLoadingListener());
        TextViewUtils.setTextWithHorizontalLine(tv_org_name, orderEntity.getShop_name());
        TextViewUtils.setTextWithHorizontalLine(tv_jtname, orderEntity.getCourse_title());
        String mode_name = orderEntity.getMode_name();
        // INVISIBLE rather than GONE keeps the space of the mode label, so the row layout stays
        // the same when there is no mode name.
        if (!CheckUtil.isEmpty(mode_name)) {
            tv_style.setText(mode_name);
            tv_style.setVisibility(View.VISIBLE);
        } else {
            tv_style.setVisibility(View.INVISIBLE);
        }

        //如果订单可以删除 那么订单侧滑删除的功能也会打开
        boolean canDel = canDel(orderEntity.getState());
        if (canDel) {
            swipeItemLayout.setSwipeAble(true);
            // Opening a row first closes all recorded rows, and the start of an opening does the
            // same. The list is cleared before the new row is added, so it holds only the row that
            // just opened.
            swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
                @Override
                public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                    closeOpenedSwipeItemLayoutWithAnim();
                    mOpenedSil.add(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                    mOpenedSil.remove(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                    closeOpenedSwipeItemLayoutWithAnim();
                }
            });
            ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position is checked against the current list size before the
                    // callback, so a tap on a row built before the list shrank is dropped.
                    if (!CheckUtil.isEmpty(libraryAdapterList) && position < libraryAdapterList.size() && listener != null) {
                        listener.delete(position, orderEntity);
                    }
                }
            });
        } else {
            // Orders that cannot be deleted keep the row fixed and hide the delete label. The
            // other branch needs no reset, because rows are never reused.
            swipeItemLayout.setSwipeAble(false);
            tv_del_class.setVisibility(View.GONE);
        }
    }

    /**
     * Needs 1 <= startSizeIndex <= endIndex <= s.length(). The text from startSizeIndex to
     * endIndex grows 1.4x, the single character just before it shrinks to 0.8x, and everything up
     * to endIndex is tinted. In the example above, "￥" at index 3 shrinks, "12.50" at 4..9 grows,
     * and all 9 characters turn red.
     */
    private SpannableString setSpan(String s, int startSizeIndex, int endIndex) {
        SpannableString msp = new SpannableString(s);
        msp.setSpan(new RelativeSizeSpan(1.4f), startSizeIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new RelativeSizeSpan(0.8f), startSizeIndex - 1, startSizeIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(res.getColor(R.color.top_title_bg)), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * A blank state string hides the label. Otherwise the label is chosen from
     * orderEntity.getType(), not from that string.
     */
    private void changeTVbystatue(OrderEntity orderEntity, TextView tv_statue) {
        String state = orderEntity.getState();
        if (CheckUtil.isEmpty(state)) {
            tv_statue.setVisibility(View.GONE);
            tv_statue.setOnClickListener(null);
        } else {
            OrderStatusTypeEnum statusTypeEnum = orderEntity.getType();
            if (statusTypeEnum == OrderStatusTypeEnum.StatusObligation) {
                tv_statue.setTextColor(redColor);
                tv_statue.setText(R.string.order_unpay);
                tv_statue.setOnClickListener(null);
            } else if (statusTypeEnum == OrderStatusTypeEnum.StatusPaid) {
                tv_statue.setTextColor(redColor);
                tv_statue.setText("待评价");
            } else {
                // 其他情况 只显示 已*** 不起点击作用
                tv_statue.setTextColor(organization_item_textcolor);
                tv_statue.setBackgroundDrawable(null);
                tv_statue.setOnClickListener(null);
                String content = "";
                if (statusTypeEnum == OrderStatusTypeEnum.StatusCancel) {
                    content = "已取消";
                } else if (statusTypeEnum == OrderStatusTypeEnum.StatusAppraise) {// 已评价
                    content = "已评价";
                } else if (statusTypeEnum == OrderStatusTypeEnum.StatusDelete) {// 已删除
                    content = "已删除";
                } else if (statusTypeEnum == OrderStatusTypeEnum.StatusRefuserefund) {// 已拒绝
                    content = "已拒绝";
                }
                tv_statue.setText(content);
            }
        }

    }

    /**
     * Returns true only for the paid, appraised, cancelled and refund-refused keys, compared with
     * equals. A null or empty key, or any other status such as obligation or delete, gives false.
     */
    public boolean canDel(String data_type_key) {
        boolean result = false;
        if (CheckUtil.isEmpty(data_type_key)) {
            return false;//如果data_type_key为空 那么不可以删除
        }
        if ((data_type_key.equals(OrderStatusTypeEnum.StatusPaid.get_key())
                || (data_type_key.equals(OrderStatusTypeEnum.StatusAppraise.get_key())
                || (data_type_key.equals(OrderStatusTypeEnum.StatusCancel.get_key())
                || (data_type_key.equals(OrderStatusTypeEnum.StatusRefuserefund.get_key())))))) {
            result = true;
        }

        return result;
    }

    /**
     * Animates every recorded row shut and empties the list. The swipe delegate calls this before
     * a row opens.
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }

    /**
     * Same as the animated variant, but snaps the rows shut at once; also empties the list.
     */
    public void closeOpenedSwipeItemLayout() {
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.close();
        }
        mOpenedSil.clear();
    }

}
