/*
 * Routes an incoming share link to the matching screen. On creation it makes sure the main screen
 * exists beneath, then reads the link's type and id. It opens the organization or course page and
 * finishes itself, so it never stays in the back stack.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belroria.unixue.R;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.NumberUtil;
import com.belroria.unixue.util.StringUtils;

/**
 * 分享启动页
 */
public class ShareOpenActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        initView();
    }

    @Override
    public void initView() {
        toNextPage();
    }
    public void toNextPage() {
        // When MainActivity is not already present, it is started first in a new task, so the
        // target opened next has the main screen to return to.
        boolean isContain= Deeper.isContainActivity(MainActivity.class);
        if(!isContain){
            Intent intent=new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        openActivity();
        finish();
    }

    /**
     * 打开其他activity
     */
    public void openActivity(){
        if(Intent.ACTION_VIEW.equals(getIntent().getAction())){
            Uri uri = getIntent().getData();
            LogUtil.d("---startactivity---", String.valueOf(uri));
            if(uri!=null){
                String url=uri.toString();
                // The id falls back to 0 when its value can't be parsed. Any type other than org
                // or course (compared ignoring case) opens nothing.
                long id=NumberUtil.parseLong(StringUtils.getValue(url,"id","="),0L);
                String share_type= StringUtils.getValue(url,"type", "=");
                if("org".equalsIgnoreCase(share_type)){
                    String share_org_type=StringUtils.getValue(url,"org_type","=");
                    ActivityUtil.startOrgIndexActivity(this,id,share_org_type,true);
                }else if("course".equalsIgnoreCase(share_type)){
                    String share_course_type=StringUtils.getValue(url,"course_type","=");
                    ActivityUtil.startCourseActivity(this,id,share_course_type,true);
                }
            }
        }
    }
}
