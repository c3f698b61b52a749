/*
 * Shows the user's message list. initView finds the list view by id, attaches a MessageAdapter and
 * sends one MsgListProtocol request for the first page, with a progress bar shown while it runs.
 * On success the returned list replaces the adapter's rows, and an unsuccessful result shows its
 * message as a toast.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.MessageAdapter;
import com.belroria.unixue.entity.MessageEntity;
import com.belroria.unixue.net.BaseProtocol;
import com.belroria.unixue.net.MsgListProtocol;
import com.belroria.unixue.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

    MessageAdapter adapter;
    ListView listview_two;
    List<MessageEntity> list = new ArrayList<>();
    /**
     * page and size never change here, so only the first 20 messages are ever requested.
     */
    int page = 0;
    int size = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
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
        setActionBarTitle(R.string.act_message_txt);

        listview_two = (ListView) findViewById(R.id.listview_two);
        adapter = new MessageAdapter(getApplicationContext());
        listview_two.setAdapter(adapter);
        //拉取消息列表
        MsgListProtocol protocol = new MsgListProtocol(page, size);
        protocol.execute(tokenHandler, new BaseProtocol.CallBack() {
            @Override
            public void onStart() {
                startProgressBar();
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                // Once the request is cancelled, the callback returns without touching the views.
                if (isCancelNetwork())
                    return;
                closeProgressBar();
                if (!isSuccess) {
                    ToastUtil.showStringToast(msg);
                } else if (object != null) {
                    list = (List<MessageEntity>) object;
                    adapter.resetData(list);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                closeProgressBar();
            }
        });

    }


    @Override
    public void onClick(View v) {
    }


}
