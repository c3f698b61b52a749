package com.belroria.unixue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belroria.unixue.activity.AdvanceResultActivity;
import com.belroria.unixue.activity.AdvanceStep1Activity;
import com.belroria.unixue.activity.AdvanceStep2Activity;
import com.belroria.unixue.activity.MyBillActivity;
import com.belroria.unixue.activity.MyRedPactetActivity;
import com.belroria.unixue.activity.MyWalletActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet, its bills and withdrawing, and the rules a withdrawal's amount and account go through. */
public class WalletTest extends AppTestBase {
    /** The seed's account with a wallet of its own (50.00 cash, 8.00 in red packets). */
    static final String WALLET_PHONE = "13900139012";

    private String shown(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Activity openWallet() {
        startLoggedIn(WALLET_PHONE, DEMO_PASSWORD);
        tap(R.id.tab5);
        return tap(R.id.ll_wallet);
    }

    @Test
    public void walletShowsTotalsAndAWithdrawalLowersTheCashAndShowsInTheBill() {
        assertTrue(openWallet() instanceof MyWalletActivity);
        assertEquals("58.00", shown(R.id.tv_allprice));
        assertEquals("50.00元", shown(R.id.tv_cash));
        assertEquals("8.00元", shown(R.id.tv_redpacket));

        tap(R.id.li_item1);
        type(R.id.et_set_nick, "12.5");
        assertTrue(tap(R.id.tv_set_submit) instanceof AdvanceStep2Activity);
        type(R.id.et_set_nick, "zhaomin@example.com");
        type(R.id.et_set_name, "赵敏");
        assertTrue(tap(R.id.tv_set_submit) instanceof AdvanceResultActivity);
        assertEquals("12.50元", shown(R.id.tv_title_vaule));
        assertEquals("支付宝  zhaomin@example.com", shown(R.id.tv_item1_value));
        String serial = shown(R.id.tv_item5_value);

        // Leaving the result closes both steps; the wallet asks the server again.
        assertTrue(tap(R.id.common_title_left_lay) instanceof MyWalletActivity);
        assertEquals("37.50元", shown(R.id.tv_cash));
        assertEquals("45.50", shown(R.id.tv_allprice));

        // The bill lists the withdrawal first; its row opens the bill from the server.
        assertTrue(tap(R.id.common_right_lay) instanceof MyBillActivity);
        ListView bills = view(R.id.listview_two);
        View first = bills.getChildAt(0);
        assertEquals("提取现金", ((TextView) first.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("提现中", ((TextView) first.findViewById(R.id.tv_statue)).getText().toString());
        assertTrue(tapItem(bills, "12.50元") instanceof AdvanceResultActivity);
        assertEquals(serial, shown(R.id.tv_item5_value));
        assertEquals("提取现金", shown(R.id.tv_title_key));
    }

    @Test
    public void withdrawalAmountAndAccountAreCheckedAsTheScreensSay() {
        openWallet();
        String cash = shown(R.id.tv_cash);
        Activity step1 = tap(R.id.li_item1);
        assertEquals(View.GONE, view(R.id.tv_low).getVisibility());

        // An empty amount stays on the page.
        assertEquals(step1, tap(R.id.tv_set_submit));
        assertEquals("请输入提现金额", toast());
        // The field keeps two decimals, puts a 0 before a lone point and drops digits after a leading 0.
        EditText amount = view(R.id.et_set_nick);
        amount.setText("1.234");
        assertEquals("1.23", amount.getText().toString());
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        amount.setText("05");
        assertEquals("0", amount.getText().toString());

        // Cash has no minimum; more than the balance is refused by the server on the account page.
        amount.setText("1000");
        Activity step2 = tap(R.id.tv_set_submit);
        assertTrue(step2 instanceof AdvanceStep2Activity);
        assertEquals(step2, tap(R.id.tv_set_submit));
        assertEquals("请输入支付宝账号", toast());
        type(R.id.et_set_nick, "zhaomin@example.com");
        assertEquals(step2, tap(R.id.tv_set_submit));
        assertEquals("请输入支付宝账号对应的姓名", toast());
        type(R.id.et_set_name, "赵敏");
        assertEquals(step2, tap(R.id.tv_set_submit));
        assertEquals("余额不足", toast());
        step2.finish();
        step1.finish();
        settle();
        assertEquals(cash, shown(R.id.tv_cash));

        // Red packets are withdrawn from 5 yuan on.
        assertTrue(tap(R.id.li_item2) instanceof MyRedPactetActivity);
        Activity reds = tap(R.id.common_right_lay);
        assertTrue(reds instanceof AdvanceStep1Activity);
        assertEquals(View.VISIBLE, view(R.id.tv_low).getVisibility());
        type(R.id.et_set_nick, "4.99");
        assertEquals(reds, tap(R.id.tv_set_submit));
        assertEquals("单笔提现金额不能少于5元", toast());
        type(R.id.et_set_nick, "5");
        assertTrue(tap(R.id.tv_set_submit) instanceof AdvanceStep2Activity);
    }
}
