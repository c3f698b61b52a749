/*
 * Shows red packet entries two per row and reports taps to a Listener. getCount halves the entity
 * list, rounding up. initItemView takes entities 2p and 2p+1 for row p and fills the left and
 * right cells, hiding the right cell when it has no entity. getView gives row 0 a separate header
 * layout, and it swaps out recycled views that still hold that header. Both tap handlers look up
 * the listener when the tap happens, so setListener may be called after rows are bound.
 */
package com.belroria.unixue.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.RedsEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.MyImageLoadingListener;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.MoneyUtility;
import com.belroria.unixue.util.TextViewUtils;

/**
 * 红包的Adapter
 */
public class RedPactetGridAdapter extends UnixueLibraryBaseAdapter<RedsEntity> {
    /**
     * Takes an Activity rather than a Context because it reads the default display's metrics
     * through the window manager. The width it reads later sets the header height in getView.
     */
    public RedPactetGridAdapter(Activity ctx) {
        super(ctx);
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
        SCREEN_WIDTH = dm.widthPixels;
        SCREEN_HEIGHT = dm.heightPixels;
        album_grid_space = (int) ctx.getResources().getDimension(R.dimen.album_grid_space);
    }

    @Override
    public int getCount() {
        // The row count is the item count divided by two, rounded up. For example, 4 entities give
        // 2 rows and 5 give 3. An empty list gives 0 rows.
        return CheckUtil.isEmpty(libraryAdapterList) ? 0 : libraryAdapterList.size()%2 == 0 ? libraryAdapterList.size()/2 : libraryAdapterList.size()/2+1;
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.redpactet_grid_item, null);
    }

    @Override
    public void initItemView(int position, View convertView, ViewGroup parent) {
        // Binding through ButterKnife here requires that convertView contain every id in
        // ViewHolder.
        ViewHolder viewHolder = new ViewHolder(convertView);
        RedsEntity redsEntity1 = null;
        RedsEntity redsEntity2 = null;
        // Row p needs entities 2p and 2p+1. With 5 entities, row 1 gets indices 2 and 3 because 4
        // <= 5. Row 2 fails that test because 6 > 5, so it gets only index 4.
        if((position+1)*2 <= libraryAdapterList.size()){
            redsEntity1 = libraryAdapterList.get(position*2);
            redsEntity2 = libraryAdapterList.get(position*2+1);
        }else if((position+1)*2>libraryAdapterList.size()){
            redsEntity1 = libraryAdapterList.get(position*2);
            redsEntity2 = null;
        }


        if (CheckUtil.isEmpty(redsEntity1)) {
            // INVISIBLE rather than GONE keeps the empty cell's space, so a lone left cell keeps
            // its width and position.
            viewHolder.rl_item1.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.rl_item1.setVisibility(View.VISIBLE);
            // Both the amount and the balance come from MoneyUtility formatters. Only the balance
            // gets the "元" suffix.
            String ra = MoneyUtility.covertIntFenToStringYuan(redsEntity1.getRed_amt());
            TextViewUtils.setText(viewHolder.tv_price1, ra + "");
            TextViewUtils.setText(viewHolder.tv_org_name1, redsEntity1.getRed_desc());
            String date = DateUtil.getYearMonthDay(redsEntity1.getRed_expire());
            TextViewUtils.setText(viewHolder.tv_create1, date);

            String balance =  MoneyUtility.covertIntFenToStringYuanWith2w(redsEntity1.getBalance());
            TextViewUtils.setText(viewHolder.tv_balance1, balance + "元");


            viewHolder.img_icon1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader.getInstance().displayImage(redsEntity1.getCover_url(), viewHolder.img_icon1, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg, false, false), new MyImageLoadingListener());
            // The share icon and the whole cell get separate listeners. A tap on the icon calls
            // redClick, and a tap anywhere else in the cell calls toH5PageClick.
            addClick(viewHolder.share1, redsEntity1);
            toH5Page(viewHolder.rl_item1,redsEntity1);
        }

        // The right cell repeats the left cell's steps, using the second entity and the views
        // whose names end in 2.
        if( CheckUtil.isEmpty(redsEntity2)){
            viewHolder.rl_item2.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.rl_item2.setVisibility(View.VISIBLE);
            String ra = MoneyUtility.covertIntFenToStringYuan(redsEntity2.getRed_amt());
            TextViewUtils.setText(viewHolder.tv_price2, ra);
            TextViewUtils.setText(viewHolder.tv_org_name2, redsEntity2.getRed_desc());

            String date = DateUtil.getYearMonthDay(redsEntity2.getRed_expire());
            TextViewUtils.setText(viewHolder.tv_create2, date);

            String balance =  MoneyUtility.covertIntFenToStringYuanWith2w(redsEntity2.getBalance());
            TextViewUtils.setText(viewHolder.tv_balance2, balance + "元");


            viewHolder.img_icon2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader.getInstance().displayImage(redsEntity2.getCover_url(), viewHolder.img_icon2, DisplayImageOptionsUtil.createDisplayImageOptions(R.drawable.img_default_bg, false, false), new MyImageLoadingListener());
            addClick(viewHolder.share2, redsEntity2);
            toH5Page(viewHolder.rl_item2,redsEntity2);
        }

    }

    /**
     * The listener is read inside onClick, not when the handler is created, so a null listener
     * makes the tap do nothing.
     */
    private void addClick(View view, final RedsEntity redsEntity){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CheckUtil.isEmpty(listener)) {
                    listener.redClick(redsEntity);
                }
            }
        });
    }

    private void toH5Page(View view,final RedsEntity redsEntity){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CheckUtil.isEmpty(listener)) {
                    listener.toH5PageClick(redsEntity);
                }
            }
        });
    }

    /**
     * Holds the views of both cells of one row. The constructor fills the fields through the
     * generated ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.tv_price1)
        TextView tv_price1;
        @Bind(R.id.tv_org_name1)
        TextView tv_org_name1;
        @Bind(R.id.tv_create1)
        TextView tv_create1;
        @Bind(R.id.tv_balance1)
        TextView tv_balance1;
        @Bind(R.id.img_icon1)
        ImageView img_icon1;
        @Bind(R.id.rl_item1)
        RelativeLayout rl_item1;
        @Bind(R.id.tv_price2)
        TextView tv_price2;
        @Bind(R.id.tv_org_name2)
        TextView tv_org_name2;
        @Bind(R.id.tv_create2)
        TextView tv_create2;
        @Bind(R.id.tv_balance2)
        TextView tv_balance2;
        @Bind(R.id.img_icon2)
        ImageView img_icon2;
        @Bind(R.id.rl_item2)
        RelativeLayout rl_item2;
        @Bind(R.id.li_all)
        LinearLayout li_all;
        @Bind(R.id.share1)
        ImageView share1;
        @Bind(R.id.share2)
        ImageView share2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * All three are set once in the constructor. In the code shown, only SCREEN_WIDTH is read,
     * when getView sizes the header.
     */
    int SCREEN_WIDTH, SCREEN_HEIGHT, album_grid_space;


    /**
     * Row 0 always gets a newly inflated header layout and never reuses convertView. Other rows
     * reuse convertView unless it holds a view_head, which marks it as a recycled header, and in
     * that case a fresh item layout is inflated. Both paths then go through initItemView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            convertView = View.inflate(ctx, R.layout.redpactet_grid_headitem, null);
            final View view1 = convertView.findViewById(R.id.view_head);

            ViewGroup.LayoutParams layoutParams0 = view1.getLayoutParams();
            // The height keeps a 984:750 ratio to the screen width. For example, a width of 750
            // gives 984, and a width of 1080 gives 1416.96, which truncates to 1416.
            layoutParams0.height = (int) (SCREEN_WIDTH * 984 / 750.0);
        } else {
            if (convertView == null) {
                convertView = getItemView();
            }
            View view = convertView.findViewById(R.id.view_head);
            if (!CheckUtil.isEmpty(view)) {
                convertView = getItemView();
            }

        }
        initItemView(position, convertView, parent);

        return convertView;
    }


    RedPactetGridAdapter.Listener listener;

    public void setListener(RedPactetGridAdapter.Listener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the entity of the cell that was tapped.
     */
    public static interface Listener {
        public void redClick(RedsEntity redsEntity);
        public void toH5PageClick(RedsEntity redsEntity);
    }
}
