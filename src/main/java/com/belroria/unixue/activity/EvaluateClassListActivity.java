/*
 * Shows a course's rating summary in a list header and, below it, a pull-to-refresh list of the
 * course's comments. The rating data arrives as a CourseRateEntity intent extra. setTopData copies
 * it into the header's stars and score bars. getData then asks CourseConmentListProtocol for one
 * page of comments, using the entity's course id. Two flags decide how a page is used. isRotato
 * shows buffered data first, and isRefresh replaces the list instead of adding to its end. The
 * refresh layout's pull-down and load-more callbacks both go back through getData.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.ClassEvaluateAdapter2;
import com.belroria.unixue.entity.CommentEntity;
import com.belroria.unixue.entity.CourseRateEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.net.CourseConmentListProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.MyRatingBar;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.List;

import org.apache.http.Header;

/**
 * Function：课程评论
 */
public class EvaluateClassListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    BGARefreshLayout rlListviewRefresh;
    ListView listview_two;
    private Handler handler = new Handler();
    MyRatingBar evaluate_all_star;//全部评价星星
    ProgressBar class_set_progress;//课程设置进度条
    ProgressBar class_service_progress;//课程服务进度条
    ProgressBar class_teacher_progress;//老师教学进度条
    TextView tv_class_set_point;//课程设置点分
    TextView tv_class_service_point;//课程服务点分
    TextView tv_class_teacher_point;//老师教学点分
    CourseRateEntity courseRateEntity;
    ClassEvaluateAdapter2 adapter;
    public static final String KEY_COURSE_ID = "key_course_id";
    public static final String KEY_COURSE_TITLE = "key_course_title";
    final int DEFALUTSIZE = 20;//默认请求条数
    /**
     * Both stay 0 here. They are the bounds sent on the first load, and util is also reused by
     * pull-to-refresh.
     */
    int since = 0;
    int util = 0;
    /**
     * Set each time a request is built, so it holds the course id that was last requested.
     */
    long get_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_class_list);

        // The extra under KEY_COURSE_ID holds a whole CourseRateEntity, not a bare id. If it is
        // missing, the field is null, the header keeps its layout defaults and getData sends
        // nothing.
        courseRateEntity = (CourseRateEntity) getIntent().getSerializableExtra(KEY_COURSE_ID);
        initView();
    }

    @Override
    public void initView() {

        setActionBarLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.drawable.common_left_arrow);
        setActionBarTitle(R.string.class_evaluate);

        listview_two = (ListView) findViewById(R.id.listview_two);

        rlListviewRefresh = (BGARefreshLayout) findViewById(R.id.rl_listview_refresh);

        // With the delegate set, the layout calls the two delegate methods at the end of this
        // class on pull-down and on load-more.
        rlListviewRefresh.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        rlListviewRefresh.setRefreshViewHolder(refreshViewHolder);

        View header = View.inflate(this, R.layout.header_evalute_class_list, null);
        evaluate_all_star = (MyRatingBar) header.findViewById(R.id.evaluate_all_star);
        class_set_progress = (ProgressBar) header.findViewById(R.id.class_set_progress);
        tv_class_set_point = (TextView) header.findViewById(R.id.tv_class_set_point);

        class_service_progress = (ProgressBar) header.findViewById(R.id.class_service_progress);
        tv_class_service_point = (TextView) header.findViewById(R.id.tv_class_service_point);

        class_teacher_progress = (ProgressBar) header.findViewById(R.id.class_teacher_progress);
        tv_class_teacher_point = (TextView) header.findViewById(R.id.tv_class_teacher_point);

        adapter = new ClassEvaluateAdapter2(context);
        // The header goes in before setAdapter because older ListView versions throw when a header
        // is added after an adapter is set.
        listview_two.addHeaderView(header);
        listview_two.setAdapter(adapter);
        setTopData();
        // The first load shows buffered comments if there are any (isRotato) and replaces the list
        // (isRefresh).
        getData(true,true, since, util);
        addListner();
    }

    private void setTopData() {
        // A null entity leaves the whole header untouched. When only one score is empty, just that
        // bar falls back to 0 and its label to "0分".
        if (!CheckUtil.isEmpty(courseRateEntity)) {
            if (!CheckUtil.isEmpty(courseRateEntity.getRate())) {
                evaluate_all_star.setRating(courseRateEntity.getRate());
            }
            if (!CheckUtil.isEmpty(courseRateEntity.getCourse_rate())) {
                // Multiplies by 100, divides by 5, then truncates to int. For example, 4.5 gives
                // 90 and 4.37 gives 87.
                int course_rate = (int) (courseRateEntity.getCourse_rate() * 100 / 5);
                class_set_progress.setProgress(course_rate);
                tv_class_set_point.setText(courseRateEntity.getCourse_rate() + "分");
            } else {
                class_set_progress.setProgress(0);
                tv_class_set_point.setText("0分");
            }
            if (!CheckUtil.isEmpty(courseRateEntity.getService_rate())) {
                int class_service_rate = (int) (courseRateEntity.getService_rate() * 100 / 5);
                class_service_progress.setProgress(class_service_rate);
                tv_class_service_point.setText(courseRateEntity.getService_rate() + "分");
            } else {
                class_service_progress.setProgress(0);
                tv_class_service_point.setText("0分");
            }
            if (!CheckUtil.isEmpty(courseRateEntity.getTeacher_rate())) {
                // Same scaling, but the division by 5d makes it floating point even if the getter
                // returns an integer type. For example, 3 gives 60.
                int teacher_rate = (int) (courseRateEntity.getTeacher_rate() / 5d * 100);
                class_teacher_progress.setProgress(teacher_rate);
                tv_class_teacher_point.setText(courseRateEntity.getTeacher_rate() + "分");
            } else {
                class_teacher_progress.setProgress(0);
                tv_class_teacher_point.setText("0分");
            }
        }
    }

    private void addListner() {
    }

    private void getData(final boolean isRotato,final boolean isRefresh, long _since, long _util) {
        // Without an entity and a course id, no request is built and none of the callbacks below
        // run.
        if (!CheckUtil.isEmpty(courseRateEntity) && !CheckUtil.isEmpty(courseRateEntity.getCourse_id())) {
            get_id = courseRateEntity.getCourse_id();
            CourseConmentListProtocol courseConmentListProtocol = new CourseConmentListProtocol(get_id, _since, _util, DEFALUTSIZE);
            courseConmentListProtocol.execute(context, new LibBaseProtocol.CallBack() {
                @Override
                public void onStart() {
                    // Only replacing loads start the header refresh animation.
                    if (isRefresh) {
                        rlListviewRefresh.beginRefreshing();
                    }
                }

                @Override
                public boolean onUseBufferDataAndCancelNetwork(Object object) {
                    // Only the first load shows the buffered page. Refresh and load-more pass
                    // false, so cached data never overwrites the rows already listed.
                    if (isRotato) {
                        List<CommentEntity> list = (List<CommentEntity>) object;
                        adapter.resetData(list);
                    }
                    return false;
                }

                @Override
                public void onSuccess(boolean isSuccess, String msg, Object object) {
                    // A result that arrives after the call was cancelled is dropped entirely,
                    // including the end of the refresh animation.
                    if (!isCancelNetwork()){
                        // Stops whichever of refreshing or loading-more is running before the page
                        // is applied or the error message is shown.
                        rlListviewRefresh.endRefreshingAndLoadingMore();
                        if(isSuccess){
                            List<CommentEntity> list = (List<CommentEntity>) object;
                            if (isRefresh) {
                                adapter.resetData(list);
                                // 刷新后回到列表顶部
                               listview_two.setSelection(0);
                            } else {
                                adapter.addData(list);
                            }
                        }else{
                            ToastUtil.showStringToast(msg);
                        }
                    }
                }

                @Override
                public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                    // Returns true once a message has been toasted, and false when the error
                    // carries no message.
                    rlListviewRefresh.endRefreshingAndLoadingMore();
                    String msg= NetErrorEntity.getMsg(errorEntity);
                    if(!CheckUtil.isEmpty(msg)){
                        ToastUtil.showStringToast(msg);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Like the first load, the refresh sets no upper bound, so the newest comments are
        // fetched. The result replaces the whole list.
        long refreshUtil = util;
        getData(false,true, 0, refreshUtil);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The next page starts just below the last listed row's comment_time. If that time is
        // 1000, since is sent as 999. With an empty list the base is 0.
        long loadSince = (adapter.getCount() > 0) ? ((CommentEntity) adapter.getItem(adapter.getCount() - 1)).getComment_time() : 0;
        // isRefresh is false, so the page is added to the end of the adapter's rows and the list
        // position is kept.
        getData(false,false, loadSince - 1, 0);
        return true;
    }
}
