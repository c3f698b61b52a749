/*
 * Runs a city picker. It loads a city list through CityProtocol, tags each city with a
 * first-letter section and sorts it, then shows it in a ListView with a letter SideBar and a text
 * filter. A city can be chosen from the list, one of four hot-city buttons or the located-city
 * row, and every choice goes through backData. The located city is stored directly; any other city
 * is first looked up with an AMap district search whose listener stores it, posts a
 * CityChangeEvent and closes the screen. location_auto and location_userSelect are inherited
 * fields; searchcity carries the chosen name from backData to that listener.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.belroria.unixue.R;
import com.belroria.unixue.dao.LocationDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.CityInfoEntity;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.event.CityChangeEvent;
import com.belroria.unixue.event.LocationEvent;
import com.belroria.unixue.net.CityProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.sortlistview.CharacterParser;
import com.belroria.unixue.widget.sortlistview.PinyinComparator;
import com.belroria.unixue.widget.sortlistview.SideBar;
import com.belroria.unixue.widget.sortlistview.SortAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

/**
 * 选择城市
 */
public class CityActivity extends BaseLocationActivity implements View.OnClickListener {

    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    /**
     * Stays null until the first non-empty city list arrives, so filterData and the side bar
     * listener check it before use.
     */
    private SortAdapter adapter;

    LinearLayout li_gps, li_hintli;
    TextView tv_city, tv_search1, tv_search2, tv_search3, tv_search4;
    private CharacterParser characterParser;
    /**
     * The full sorted list; filtering builds new lists from it and hands them to the adapter
     * instead of changing it.
     */
    private List<CityInfoEntity> sourceDateList;
    private PinyinComparator pinyinComparator;
    EditText et_search;
    /**
     * Holds the four hot-city buttons in layout order; backKeyAction depends on index 2 being the
     * third button.
     */
    List<TextView> tvList = new ArrayList<TextView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        initView();
    }

    /**
     * Receives each new location fix, replaces location_auto and re-enables the GPS row that
     * initView disables when no valid fix exists yet.
     */
    public void onEventMainThread(LocationEvent event) {

        location_auto = event.getLocationEntity();
        li_gps.setEnabled(true);
        tv_city.setText(location_auto.getCity());
    }

    @Override
    public void initView() {
        findViewById(R.id.common_left_lay).setOnClickListener(this);
        li_gps = (LinearLayout) findViewById(R.id.li_gps);
        tv_city = (TextView) findViewById(R.id.tv_city);
        li_gps.setOnClickListener(this);

        // Without a valid fix the row is disabled, so tapping it cannot reach backData() with no
        // located city.
        if (currentLocationIsValid()) {
            li_gps.setEnabled(true);
            tv_city.setText(location_auto.getCity());
        } else {
            li_gps.setEnabled(false);
            tv_city.setText(StringUtils.getStringByKey(context,R.string.city_locationing_fail));
        }

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint(R.string.act_city_input);
        li_hintli = (LinearLayout) findViewById(R.id.li_hintli);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, but filterData returns early until the list has loaded,
                // so text typed before then is not applied when the list arrives.
                filterData(s.toString());
                LogUtil.d("TAG", "onTextChanged--------------->" + s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hot-city hint block shows only while the search box is empty.
                if (s.length() > 0) {
                    li_hintli.setVisibility(View.GONE);
                } else {
                    li_hintli.setVisibility(View.VISIBLE);
                }

            }
        });

        // Replaces the list created by the field initializer, so the buttons are added to an empty
        // list.
        tvList = new ArrayList<TextView>();
        tv_search1 = (TextView) findViewById(R.id.tv_search1);
        tv_search1.setText("包头市");
        tvList.add(tv_search1);

        tv_search2 = (TextView) findViewById(R.id.tv_search2);
        tv_search2.setText("西安市");
        tvList.add(tv_search2);

        tv_search3 = (TextView) findViewById(R.id.tv_search3);
        tv_search3.setText("无锡市");
        tvList.add(tv_search3);

        tv_search4 = (TextView) findViewById(R.id.tv_search4);
        tv_search4.setText("苏州市");
        tvList.add(tv_search4);

        for (int i = 0; i < tvList.size(); i++) {
            TextView tv = tvList.get(i);
            tv.setOnClickListener(this);
        }

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Before the list loads there is no adapter to ask. getPositionForSection gives -1
                // when no shown city has that letter, e.g. touching "Z" with no Z cities, and the
                // selection is then left alone.
                if (!CheckUtil.isEmpty(adapter)) {
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        sortListView.setSelection(position);
                    }
                }
            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current, possibly filtered list, so the item
                // is taken from the adapter rather than sourceDateList.
                String city = ((CityInfoEntity) adapter.getItem(position)).getCity();
                backData(city);
            }
        });
        getCities();
    }

    /**
     * On success it stores the first returned district's name and centre. On a null or failed
     * result it stores searchcity with 0.0, 0.0 so the choice still goes through. Either way it
     * marks the selection as user-chosen, posts the event with searchcity rather than the district
     * name, and closes.
     */
    DistrictSearch.OnDistrictSearchListener onDistrictSearchListener = new DistrictSearch.OnDistrictSearchListener() {
        @Override
        public void onDistrictSearched(DistrictResult result) {

            LocationDao dao = new LocationDao();
            LocationEntity tempEntity;
            if (result != null && result.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                DistrictItem districtItem = result.getDistrict().get(0);
                LatLonPoint lp = districtItem.getCenter();
                tempEntity = new LocationEntity(districtItem.getName(), lp.getLatitude(), lp.getLongitude());
            } else {
                tempEntity = new LocationEntity(searchcity, 0.0, 0.0);
            }
            dao.updateOrInsert(tempEntity);
            Deeper.setUserSelectCityValid(true);
            eventBus.post(new CityChangeEvent(searchcity));
            finishWithAnimation();
        }
    };
    /**
     * Written by backData just before getCenterPoint and read later by the asynchronous listener.
     */
    String searchcity="";
    private void getCenterPoint() {

        initUserSelectLocation();
        // 搜索区域查询的API
        DistrictSearch districtSearch = new DistrictSearch(context);
        districtSearch.setOnDistrictSearchListener(onDistrictSearchListener);
        // 定义查询类
        DistrictSearchQuery query = new DistrictSearchQuery(searchcity, "city", 0, false, 1);
        districtSearch.setQuery(query);
        // The search is asynchronous; the screen stays open until the listener calls
        // finishWithAnimation.
        districtSearch.searchDistrictAnsy();

    }

    public void backData(String city) {
        // An empty name is ignored and the screen stays open.
        if (!CheckUtil.isEmpty(city)) {
            LocationDao dao = new LocationDao();
            // A name equal to the located city skips the search and stores location_auto with its
            // own coordinates, marked as not user-chosen. For example, if the fix is 西安市, tapping
            // the 西安市 button takes this path, while 苏州市 goes to the search.
            if (city.equals(location_auto.getCity())) {
                Deeper.setUserSelectCityValid(false);
                dao.updateOrInsert(location_auto);
                eventBus.post(new CityChangeEvent(city));
                finishWithAnimation();
            } else {

                searchcity = city;
                getCenterPoint();
            }
        }
    }

    /**
     * Used by the GPS row to choose the located city.
     */
    public void backData() {
        backData(location_auto.getCity());
    }

    private void initData(List<CityInfoEntity> data) {
        for (int i = 0; i < data.size(); i++) {
            CityInfoEntity sortModel = data.get(i);
            // Takes the first pinyin character in upper case, e.g. "suzhou" gives "S"; anything
            // outside A–Z is grouped under "#".
            String sortString = sortModel.getCity_pinyin().substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        if (sourceDateList == null || adapter == null) {
            return;
        }
        List<CityInfoEntity> filterDateList = new ArrayList<CityInfoEntity>();

        // An empty filter shows the whole source list again, and that same list object is what
        // gets sorted and passed to the adapter.
        if (!StringUtils.isValid(filterStr)) {
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (CityInfoEntity sortModel : sourceDateList) {
                String name = sortModel.getCity().toUpperCase();
                // A city matches if its upper-cased name contains the text anywhere, or if
                // getSelling's value for the name starts with it, ignoring case. Typing "州"
                // matches 苏州市 by name.
                if (name.indexOf(filterStr.toUpperCase()) != -1 || characterParser.getSelling(name).toUpperCase()
                        .startsWith(filterStr.toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.li_gps:
                // The GPS row can only be tapped once a fix exists, because initView or
                // onEventMainThread enables it.
                backData();
                break;

            case R.id.common_left_lay:
                // The title-bar back button does the same as the hardware back key.
                backKeyAction();
                finish();
                break;
            case R.id.tv_search1:
            case R.id.tv_search2:
            case R.id.tv_search3:
            case R.id.tv_search4:
                // Each button's text is the city name set in initView, so the text itself is the
                // choice.
                TextView tv = (TextView) view;
                String str = tv.getText().toString();
                backData(str);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first press of back is handled, not key repeats, and returning true stops the
        // default back handling from also running.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backKeyAction();
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void backKeyAction() {
        // Backing out keeps a city already stored. Only with none does it select whatever city the
        // third hot-city button shows, so reordering those buttons changes this behaviour.
        if (CheckUtil.isEmpty(location_userSelect))
            backData(tvList.get(2).getText().toString());
    }

    /**
     * Starts the city load. A non-empty cached list is shown at once and true is returned to the
     * protocol; onSuccess then checks isCancelNetwork so a later network result does not rebuild
     * the list.
     */
    public void getCities() {

        CityProtocol protocol = new CityProtocol();
        protocol.execute(context, true, new LibBaseProtocol.CallBack() {

            @Override
            public void onStart() {
                startProgressBar();
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                // The protocol's object is expected to be a List<CityInfoEntity>; an empty or null
                // cache returns false.
                List<CityInfoEntity> citylist = (List<CityInfoEntity>) object;
                if (!CheckUtil.isEmpty(citylist)) {
                    toHandlerData(citylist);
                    closeProgressBar();
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                if (!isCancelNetwork()) {
                    List<CityInfoEntity> cityList = (List<CityInfoEntity>) object;
                    toHandlerData(cityList);
                    closeProgressBar();
                }

            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                // The progress bar is closed in every case; true is returned only when an error
                // message was found and shown as a toast.
                closeProgressBar();
                String msg = NetErrorEntity.getMsg(errorEntity);
                if (!CheckUtil.isEmpty(msg)) {
                    ToastUtil.showStringToast(msg);
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * An empty or null list is ignored, so a list already shown stays. initData runs first so
     * every item has its sort letter before the list is sorted in place and a new adapter is built
     * on it.
     */
    private void toHandlerData(List<CityInfoEntity> list) {
        if (!CheckUtil.isEmpty(list)) {
            initData(list);
            sourceDateList = list;
            // 根据a-z进行排序源数据
            Collections.sort(sourceDateList, pinyinComparator);
            adapter = new SortAdapter(context, sourceDateList);
            sortListView.setAdapter(adapter);
        }
    }

}
