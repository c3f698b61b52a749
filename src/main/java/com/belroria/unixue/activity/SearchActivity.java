/*
 * Runs the search screen: a text box, seven fixed category chips in a list header, and a list of
 * saved past searches stored through SearchInfoDao. onCreate builds the header and adapter once,
 * and onResume reloads the history each time the screen returns. Tapping a chip, a history row or
 * the search button ends in toNextPage, which opens OneYuanLessonActivity in search mode with the
 * keyword. Chip taps and the search button first save the text box contents as a history entry.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.SearchAdapter;
import com.belroria.unixue.dao.SearchInfoDao;
import com.belroria.unixue.entity.SearchInfoEntity;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key that other screens, such as SecodeCategroyActivity, set when opening this
     * activity; this class does not read it.
     */
    public static final String KEY_SELECT_SEG = "KEY_select_seg"  ;
    @Bind(R.id.common_left_lay)
    RelativeLayout common_left_lay;
    @Bind(R.id.lv_search_history)
    ListView lv_search_history;
    @Bind(R.id.tv_clear_history)
    TextView tv_clear_history;
    @Bind(R.id.et_search)
    EditText et_search;
    /**
     * Created lazily by getDao; use that method rather than reading the field directly.
     */
    SearchInfoDao dao;
    @Bind(R.id.view_search)
    LinearLayout view_search;

    ViewHolder holder;
    List<TextView> tvList = new ArrayList<>();
    /**
     * Stays unset until onResume first loads it, so code that runs earlier must tolerate a missing
     * list.
     */
    List<SearchInfoEntity> historyList;
    /**
     * Chip labels, matched to tvList by index: entry i becomes the text of chip i.
     */
    List<String> txtList = new ArrayList<>();
    SearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
    }

    public SearchInfoDao getDao() {
        if (dao == null)
            dao = new SearchInfoDao();
        return dao;
    }

    @Override
    public void initView() {
        et_search.setHint(R.string.act_search_hint);
        View head = View.inflate(this,R.layout.head_search,null);
        holder = new ViewHolder(head);
        tvList = new ArrayList<>();
        tvList.add(holder.tv_search1);
        tvList.add(holder.tv_search2);
        tvList.add(holder.tv_search3);
        tvList.add(holder.tv_search4);
        tvList.add(holder.tv_search5);
        tvList.add(holder.tv_search6);
        tvList.add(holder.tv_search7);
        addData();
        for (int i = 0; i < tvList.size(); i++) {
            TextView tv = tvList.get(i);
            tv.setText(txtList.get(i));
            tv.setOnClickListener(this);
        }
        // The header takes list position 0, so the list's own adapter wraps SearchAdapter, and
        // click positions count the header.
        lv_search_history.addHeaderView(head);
        searchAdapter = new SearchAdapter(this);
        lv_search_history.setAdapter(searchAdapter);
        addListener();
        clearBtnIsShow();
    }

    /**
     * Shows the clear button, the history label and the divider only when there is saved history.
     * initView calls it before onResume has loaded historyList.
     */
    private void clearBtnIsShow() {
        tv_clear_history.setVisibility(CheckUtil.isEmpty(historyList) ? View.GONE : View.VISIBLE);
        holder.v_adapter_line.setVisibility(CheckUtil.isEmpty(historyList) ? View.GONE : View.VISIBLE);
        holder.tv_search_history.setVisibility(CheckUtil.isEmpty(historyList) ? View.GONE : View.VISIBLE);


    }

    private void addData() {
        txtList.add("亲子早教");
        txtList.add("体育武术");
        txtList.add("美术舞蹈");
        txtList.add("语言学习");
        txtList.add("应试考试");
        txtList.add("国学书法");
        txtList.add("音乐乐器");

    }

    private void addListener() {
        tv_clear_history.setOnClickListener(this);
        common_left_lay.setOnClickListener(this);
        tv_clear_history.setOnClickListener(this);
        lv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads through the wrapping adapter, so the header row at position 0 is offset
                // correctly. A null entry for the header is why the emptiness check follows.
                SearchInfoEntity searchInfoEntity = (SearchInfoEntity) parent.getAdapter().getItem(position);
                if (!CheckUtil.isEmpty(searchInfoEntity)) {
                    toNextPage(searchInfoEntity.keyword);
                }
            }
        });
        view_search.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        historyList = getDao().getData();
        if (!CheckUtil.isEmpty(historyList)) {
            searchAdapter.resetData(historyList);
            clearBtnIsShow();
            et_search.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_left_lay:
                finish();
                break;
            case R.id.tv_search1:
            case R.id.tv_search2:
            case R.id.tv_search3:
            case R.id.tv_search4:
            case R.id.tv_search5:
            case R.id.tv_search6:
            case R.id.tv_search7:
                // The chip text is copied into the box first because saveSearchHistory reads the
                // keyword from et_search, not from the chip.
                et_search.setText(StringUtils.getTextViewText((TextView) v));
                saveSearchHistory();
                toNextPage(StringUtils.getTextViewText((TextView) v));
                break;
            case R.id.tv_clear_history:
                clearHistory();
                break;
            case R.id.view_search:
                String content = StringUtils.getEditTextText(et_search);
                // An empty box only shows a toast; nothing is saved and no page opens.
                if (CheckUtil.isEmpty(content)) {
                    ToastUtil.showStringToast(this, 0, "请输入搜索关键字");
                } else {
                    saveSearchHistory();
                    toNextPage(content);
                }

                break;
        }
    }

    /**
     * Clears the stored rows and the in-memory list. The same emptied list is then handed to the
     * adapter, so all three views hide.
     */
    private void clearHistory() {
        getDao().clearAll();
        historyList.clear();
        searchAdapter.resetData(historyList);
        clearBtnIsShow();
    }

    public void toNextPage(String msg) {
        // Empty keywords are ignored, which is why the history-row path can pass any entry's
        // keyword.
        if (CheckUtil.isEmpty(msg))
            return;
        Intent intent = new Intent(getApplicationContext(), OneYuanLessonActivity.class);//搜索结果
        intent.putExtra(OneYuanLessonActivity.ENTER_TYPE, OneYuanLessonActivity.SEARCH_TYPE);
        intent.putExtra("search_type_key", msg);
        startActivityWithAnimation(intent);

    }

    /**
     * Trim is used only for the emptiness test; the keyword is stored untrimmed, so "  art " is
     * saved with its spaces, while "   " alone is not saved.
     */
    private void saveSearchHistory() {
        String key = StringUtils.getEditTextText(et_search);
        if (!CheckUtil.isEmpty(key.trim())) {
            SearchInfoEntity searchInfoEntity = new SearchInfoEntity();
            searchInfoEntity.keyword = key;
            getDao().insert(searchInfoEntity);
        }
    }

    /**
     * Holds the header view's chips, history label and divider; its fields are filled when the
     * constructor binds against the inflated header.
     */
    static class ViewHolder {
        @Bind(R.id.tv_search1)
        TextView tv_search1;
        @Bind(R.id.tv_search2)
        TextView tv_search2;
        @Bind(R.id.tv_search3)
        TextView tv_search3;
        @Bind(R.id.tv_search4)
        TextView tv_search4;
        @Bind(R.id.tv_search5)
        TextView tv_search5;
        @Bind(R.id.tv_search6)
        TextView tv_search6;
        @Bind(R.id.tv_search7)
        TextView tv_search7;
        @Bind(R.id.tv_search_history)
        TextView tv_search_history;
        @Bind(R.id.v_adapter_line)
        View v_adapter_line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


}
