/*
 * Full-screen dialog that lists an organisation's branches for calling, with one blank entry
 * appended at the end. Any tap on a row, or on view_all, closes the dialog. A tap on a real branch
 * row also hands that branch to the caller's ClickListener, which decides what to do with it.
 */
package com.belroria.unixue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.CallPhoneListAdapter;
import com.belroria.unixue.entity.OrgBranchEntity;
import com.belroria.unixue.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class CallPhoneDialog extends Dialog implements DialogInterface {

    @Bind(R.id.listview)
    ListView listview;
    ClickListener listener;
    CallPhoneListAdapter adapter;
    Context context;
    private static Context tmpContext;


    /**
     * phones must be non-null, because init copies it into a new list.
     */
    public CallPhoneDialog(Context context,List<OrgBranchEntity> phones,ClickListener listener) {
        super(context, R.style.dialog_untran);
        this.tmpContext = context.getApplicationContext();
        this.listener=listener;
        this.context= context;
        init(phones);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

    }
    private void init(List<OrgBranchEntity> phones) {
        View view = View.inflate(context, R.layout.dialog_callphone, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        // 末尾追加一个空条目，作为列表的最后一项
        List<OrgBranchEntity> alist= new ArrayList(phones);
        alist.add(new OrgBranchEntity());
        adapter=new CallPhoneListAdapter(context,alist);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes on any row tap, including the blank last row.
                if (isShowing()) {
                    dismiss();
                }
                // With 3 branches the adapter holds 4 rows and the count minus one is 3. Positions
                // 0 to 2 report a branch, while position 3, the blank entry, only closes the
                // dialog.
                if(position<parent.getAdapter().getCount()-1) {
                    // With no listener, a tap only closes the dialog.
                    if (!CheckUtil.isEmpty(listener)) {
                        OrgBranchEntity orgBranchEntity = (OrgBranchEntity) parent.getAdapter().getItem(position);
                        listener.call(orgBranchEntity);
                    }
                }
            }
        });


    }

    @OnClick({R.id.view_all})
    public void viewClick(View v){
        switch (v.getId()){
            case R.id.view_all:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Receives the branch the user picked from the list.
     */
    public interface ClickListener {
        public void call(OrgBranchEntity orgBranchEntity);
    }
}
