/*
 * Shows the user's wallet totals and links to the bill, withdrawal and red-packet screens.
 * initView first draws the totals from whatever list Deeper.getAccountBookList returns. Each
 * onResume then calls getData, which requests account info for the stored login's user id. On
 * success it stores the returned list in Deeper.accountBookList and redraws the totals.
 * ButterKnife.bind must run before initView because initBalancePrice writes into the bound
 * TextViews.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belroria.unixue.R;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.AccountBookEntity;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.net.GetAccountInfoProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.util.TextViewUtils;

import java.util.List;

import org.apache.http.Header;

public class MyWalletActivity extends BaseActivity {
    @Bind(R.id.tv_allprice) TextView tv_allprice;
    @Bind(R.id.tv_cash) TextView tv_cash;
    @Bind(R.id.tv_redpacket) TextView tv_redpacket;
    @Bind(R.id.tv_money) TextView tv_money;

    public static final String ACCOUNTBOOK_LIST="accountBookList";
    /**
     * These hold the last computed total, cash and red-packet strings, which initBalancePrice
     * refreshes on each call.
     */
    String all,cashAll,redAll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Binding fills the four @Bind TextViews; initView reads them immediately through
        // initBalancePrice.
        ButterKnife.bind(this);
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
       setActionBarTitle(R.string.act_my_wallet_txt);
       setActionBarRightTxt(R.string.wallet_right_text, new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent=new Intent(context,MyBillActivity.class);
               startActivityWithAnimation(intent);
           }
       });
       initBalancePrice();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate reloads the totals every time the user returns
        // from the bill, withdrawal or red-packet screens.
        getData();
    }

    public void getData(){
        LoginInfoDao loginInfoDao=new LoginInfoDao();
        // A stored login record is expected here; its user id selects whose account info the
        // protocol requests.
        final LoginInfEntity loginInfEntity=loginInfoDao.findFirst(LoginInfEntity.class);
        GetAccountInfoProtocol accountInfoProtocol=new GetAccountInfoProtocol(loginInfEntity.getUser_id());
        accountInfoProtocol.execute(context, new LibBaseProtocol.CallBack() {
            @Override
            public void onStart() {
                MyWalletActivity.this.startProgressBar();
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                // When isCancelNetwork reports true, the response is ignored entirely, leaving the
                // progress bar and the totals as they were.
                if (!MyWalletActivity.this.isCancelNetwork()) {
                    MyWalletActivity.this.closeProgressBar();
                    if (isSuccess) {
                        // The success payload is cast to a list of AccountBookEntity, stored in
                        // the shared Deeper field, and then redrawn through initBalancePrice.
                        Deeper.accountBookList=(List<AccountBookEntity>) object;
                        initBalancePrice();
                }
            }
        }


    @Override
    public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                // On failure only the progress bar is closed, so the totals drawn from the earlier
                // list stay on screen.
                MyWalletActivity.this.closeProgressBar();
                return true;
            }
        });

    }
    /**
     * The overall total is shown as a bare value, while the cash and red-packet amounts get the 元
     * suffix. For example, a cash figure of "12.50" displays as 12.50元.
     */
    private void initBalancePrice(){
        List<AccountBookEntity> accountBookList=Deeper.getAccountBookList();
        all=AccountBookEntity.getallPrice(accountBookList);
        TextViewUtils.setText(tv_allprice, "" + all);
        cashAll=AccountBookEntity.getCashPrice(accountBookList);
        TextViewUtils.setText(tv_cash, cashAll + "元");
        redAll=AccountBookEntity.getRedPrice(accountBookList);
        TextViewUtils.setText(tv_redpacket, redAll + "元");
    }

    /**
     * li_item1 opens AdvanceStep1Activity with the enter type "cash", and li_item2 opens the
     * red-packet screen.
     */
    @OnClick({R.id.li_item1,R.id.li_item2,R.id.li_item3,R.id.li_item4})
       public void viewClick(View v){
        switch (v.getId()){
            case R.id.li_item1:
                Intent intent1=new Intent(context,AdvanceStep1Activity.class);
                intent1.putExtra(AdvanceStep1Activity.KEY_ENTER_TYPE, "cash");
                startActivityWithAnimation(intent1);
                break;
            case R.id.li_item2:
                Intent intent2=new Intent(context,MyRedPactetActivity.class);
                startActivityWithAnimation(intent2);
                break;
            case R.id.li_item3:
                break;
            case R.id.li_item4:
                break;
        }
    }
}
