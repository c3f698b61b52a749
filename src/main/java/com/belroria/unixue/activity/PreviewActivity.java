/*
 * Shows a swipeable full-screen gallery of album pictures passed in the launching Intent. onCreate
 * reads a start index and a parcelable list of OrgAlbumEntity, builds one PhotoView per entry up
 * front and starts loading each from its URL, then hands those views to a pager adapter. The
 * adapter only attaches and detaches these prebuilt views, so imagelists and
 * orgAlbumEntityArrayList must keep the same length and order. Each page change goes through
 * initPageInfo, which rewrites the "n/total" title and the caption text.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.entity.OrgAlbumEntity;
import com.belroria.unixue.image.DisplayImageOptionsUtil;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.photeview.HackyViewPager;
import com.belroria.unixue.widget.photeview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览页
 */
public class PreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Zero-based position of the picture shown first; stays 0 when the extra is absent.
     */
    private int index = 0;
    public static final String PICTURESINTENT = "pictures-intent";
    public static final String PICTURES_INTENT_INDEX = "pictures-index";
    /**
     * Entry i of this list is the view for entry i of orgAlbumEntityArrayList, and the adapter
     * serves these same instances instead of creating new ones.
     */
    private List<PhotoView> imagelists = new ArrayList<>();
    private ViewPager mViewPager;
    private RelativeLayout act_picture_back;
    private TextView act_picture_title;
    ArrayList<OrgAlbumEntity> orgAlbumEntityArrayList;
    TextView tv_hint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // If reading the extras throws, the list stays null and the emptiness check below closes
        // the page instead of crashing here.
        try {
            index = getIntent().getIntExtra(PICTURES_INTENT_INDEX, 0);
            orgAlbumEntityArrayList = getIntent().getParcelableArrayListExtra(PICTURESINTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The return stops before any view lookup, so the pager and title fields stay unset on
        // this path.
        if (CheckUtil.isEmpty(orgAlbumEntityArrayList)) {
            ToastUtil.showStringToast("图片列表为空");
            finishWithAnimation();
            return;
        }
        imagelists = new ArrayList<PhotoView>();

        for (int i = 0; i < orgAlbumEntityArrayList.size(); i++) {
            //得到每个网络图片  请求bitmap 并添加到imagelists中
            OrgAlbumEntity orgAlbumEntity = orgAlbumEntityArrayList.get(i);

            // Views are created eagerly, one per entry: for 12 pictures, 12 PhotoViews exist and
            // all 12 loads start now, not page by page. The tag holds the list index.
            PhotoView photoView = new PhotoView(context );
            photoView.setTag(i);
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(orgAlbumEntity.getUrl()), photoView, DisplayImageOptionsUtil.createDisplayImageOptions( R.drawable.img_default_bg, false, true));

            imagelists.add(photoView);
        }

        tv_hint = (TextView) this.findViewById(R.id.tv_hint);
        act_picture_title = (TextView) this.findViewById(R.id.act_picture_title);
        act_picture_back = (RelativeLayout) this.findViewById(R.id.act_picture_back);
        act_picture_back.setOnClickListener(this);
        mViewPager = (HackyViewPager) this
                .findViewById(R.id.view_pager);
        mViewPager.setAdapter(new MyAdapter());
        mViewPager.setOnPageChangeListener(new MyPageChangeListener());

        // Called directly so that title and caption are filled even when index is 0, where
        // setCurrentItem does not change the page and the listener may not fire.
        initPageInfo(index);
        mViewPager.setCurrentItem(index);
    }

    //初始化页面的数据
    private void initPageInfo(int postion) {
        // Example: position 2 in a list of 5 pictures shows "3/5".
        act_picture_title.setText((postion + 1) + "/"
                + imagelists.size());
        //得到每个网络图片的文本介绍  更新到tv_hint
        OrgAlbumEntity orgAlbumEntity = orgAlbumEntityArrayList.get(postion);
        TextViewUtils.setText(tv_hint, orgAlbumEntity.getCap_text());
    }




    @Override
    public void initView() {


    }


    /**
     * Only the back area is registered with this listener; it closes the page.
     */
    @Override
    public void onClick(View v) {
        switch (v .getId()) {
            case R.id.act_picture_back:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * Pages are the prebuilt views: destroyItem detaches a view from the pager but it stays in
     * imagelists, so swiping back re-attaches the same instance with its loaded image. saveState
     * returns null and restoreState does nothing, so the adapter keeps no state of its own across
     * recreation.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imagelists.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {

            final PhotoView photoView = imagelists.get(position);

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

    }

    /**
     * Only page selection is handled; it keeps the title counter and caption in step with the
     * visible picture.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {

            PreviewActivity.this.initPageInfo(position);

        }

    }
}
