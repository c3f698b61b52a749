/*
 * Lets the user pick a course category in two levels: a list of first-level categories with an
 * "all" row at the top, and a grid of the chosen entry's sub-categories. Both come from
 * CategroyDao. Grid taps report the pick according to enter_type, which is read from the intent.
 * The pick is posted as an event for the home and nearby screens. For search results it is also
 * returned as an activity result, and the screen then closes. The search box opens SearchActivity.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.SecodeCategroyGridAdapter;
import com.belroria.unixue.adapters.SecodeCategroyListAdapter;
import com.belroria.unixue.dao.CategroyDao;
import com.belroria.unixue.entity.CategroyEntity;
import com.belroria.unixue.entity.entityenum.CategroyTypeEnum;
import com.belroria.unixue.event.HomeCategroyEvent;
import com.belroria.unixue.event.NearByCategroyEvent;
import com.belroria.unixue.event.SerchResultyCategroyEvent;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.widget.HeadSegmentButton;

import java.util.ArrayList;
import java.util.List;

public class SecodeCategroyActivity extends BaseEventActivity implements View.OnClickListener {
    /**
     * Intent extra naming the caller; its value is one of the three ENTER_TYPE_* codes below and
     * decides how a grid pick is delivered.
     */
    public static final String ENTER_TYPE = "ENTER_TYPE";
    public static final int ENTER_TYPE_SEARCH_RESULT = 1000;
    public static final int ENTER_TYPE_SEARCH_HOME = 1001;
    public static final int ENTER_TYPE_NEARBY = 1004;

    /**
     * Read once in initView; defaults to ENTER_TYPE_SEARCH_RESULT when the extra is absent, and
     * any other unknown value makes grid taps do nothing.
     */
    int enter_type;

    LinearLayout li_input;
    TextView tv_search;
    ListView listview;
    GridView gridview;

    SecodeCategroyListAdapter adapter;
    SecodeCategroyGridAdapter gridAdapter;
    CategroyDao dao;
    List<CategroyEntity> firstCategroyList;
    /**
     * Starts as the sub-categories of the first real first-level category, and is replaced
     * whenever another first-level row is tapped.
     */
    List<CategroyEntity> secondCategroyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secodecategroy);
        initView();
    }

    @Override
    public void initView() {
        // Must run before any grid tap, since the grid listener switches on this value.
        enter_type = BundleUtil.getIntFormBundle(getIntent().getExtras(), ENTER_TYPE, ENTER_TYPE_SEARCH_RESULT);

        findViewById(R.id.common_left_lay).setOnClickListener(this);
        li_input = (LinearLayout) findViewById(R.id.li_input);
        tv_search = (TextView) findViewById(R.id.tv_search);
        li_input.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);
        gridview = (GridView) findViewById(R.id.gridview);

        firstCategroyList = new ArrayList<>();
        secondCategroyList = new ArrayList<>();
        /**
         * 添加全部选项
         */
        int firstCatPostion = 0;
        CategroyEntity allcat = new CategroyEntity();
        allcat.setName(StringUtils.getStringByKey(context, R.string.courselist_all_cat));
        // The synthetic "all" row is built without a category id and always sits at index 0, so
        // real categories start at index 1.
        firstCategroyList.add(0, allcat);
        dao = new CategroyDao();
        List<CategroyEntity> firstList = dao.getCategroyByType(CategroyTypeEnum.CategroyTypeFirst);
        if (!CheckUtil.isEmpty(firstList)) {
            // Set to 1 only when real first-level categories exist, so with none the list adapter
            // is given 0, the "all" row.
            firstCatPostion = 1;
            //第一级分类数据
            firstCategroyList.addAll(firstList);
            //第二级默认首条第一级的分类数据
            int parentid = firstList.get(0).getCat_id();
            secondCategroyList = dao.getCategroyByParentID(parentid);
        }

        // myOnItemClick is a field initialiser, so it already exists here; onCreate runs after
        // construction.
        adapter = new SecodeCategroyListAdapter(context, myOnItemClick, firstCatPostion);
        gridAdapter = new SecodeCategroyGridAdapter(context);
        adapter.resetData(firstCategroyList);
        gridAdapter.resetData(secondCategroyList);
        listview.setAdapter(adapter);
        gridview.setAdapter(gridAdapter);
        gridview.setOnItemClickListener(gridItemListener);

    }

    SecodeCategroyListAdapter.MyOnItemClick myOnItemClick = new SecodeCategroyListAdapter.MyOnItemClick() {
        @Override
        public void onItemClick(int position) {

            // Row 0 fills the grid with all first-level categories plus a fresh "all" entry,
            // flagged true. Other rows show the tapped category's children, flagged false.
            if (position == 0) {
                List<CategroyEntity> firstList = dao.getCategroyByType(CategroyTypeEnum.CategroyTypeFirst);
                CategroyEntity allcat = new CategroyEntity();
                allcat.setName(StringUtils.getStringByKey(context, R.string.courselist_all_cat));
                firstList.add(0, allcat);
                if (!CheckUtil.isEmpty(firstList)) {
                    gridAdapter.setFlag(true);
                    gridAdapter.resetData(firstList);
                }

            } else {
                // The position indexes firstCategroyList directly, including the "all" row at 0,
                // so row 3 is the third real category.
                CategroyEntity bean = (CategroyEntity) adapter.getItem(position);
                secondCategroyList = dao.getCategroyByParentID(bean.getCat_id());
                gridAdapter.setFlag(false);
                gridAdapter.resetData(secondCategroyList);
            }


        }
    };

    AdapterView.OnItemClickListener gridItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CategroyEntity bean = (CategroyEntity) gridAdapter.getItem(position);
            switch (enter_type) {
                // Posts the event and also sets a result; a category id above 0 yields
                // RESULTCODE_ACT_SecodeCategroy, and 0 or less yields the clear code.
                case ENTER_TYPE_SEARCH_RESULT:
                    eventBus.post(new SerchResultyCategroyEvent(bean));
                    // CourseListActivity opens this screen for a result and reads the pick from it
                    Intent data = new Intent();
                    data.putExtra("category_type_categroy", bean.getName());
                    // The id is sent as a string, so an id of 12 arrives as "12".
                    data.putExtra(CourseListActivity.CATEGORY_TYPE_CATEGROY_ID, bean.getCat_id() + "");
                    setResult(bean.getCat_id() > 0 ? RESULTCODE_ACT_SecodeCategroy : RESULTCODE_ACT_SECODECATEGROY_CLEAR, data);
                    finish();
                    break;
                case ENTER_TYPE_SEARCH_HOME:
                    eventBus.post(new HomeCategroyEvent(bean));
                    finish();
                    break;
                case ENTER_TYPE_NEARBY:
                    eventBus.post(new NearByCategroyEvent(bean));
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_left_lay:
                finish();
                break;
            case R.id.li_input:
                // Opens search with the left segment selected in the extra, without closing this
                // screen.
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra(SearchActivity.KEY_SELECT_SEG, HeadSegmentButton.SEGMENT_LEFT);
                startActivityWithAnimation(intent);
                break;
            default:
                break;
        }
    }
}
