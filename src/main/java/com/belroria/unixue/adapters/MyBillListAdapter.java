/*
 * Fills bill history rows, one OrderHistoryEntity per position. getItemView supplies the inflated
 * row layout and initItemView writes into it. initItemView binds a ViewHolder to the row and turns
 * the entity's order type, account type and status keys into display text through their enums. It
 * also formats the order time and shows the amount with a 元 suffix.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.OrderHistoryEntity;
import com.belroria.unixue.entity.entityenum.AccountTypeEnum;
import com.belroria.unixue.entity.entityenum.OrderHistoryTypeEnum;
import com.belroria.unixue.entity.entityenum.OrderStatusTypeEnum;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.MoneyUtility;
import com.belroria.unixue.util.TextViewUtils;

public class MyBillListAdapter extends UnixueLibraryBaseAdapter {
    public MyBillListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.activity_mybill_list_item, null);
    }

    @Override
    public void initItemView(int position, View convertView, ViewGroup parent) {
        // A new holder is bound on every fill and is not kept on the row, so each call repeats the
        // view lookups.
        ViewHolder holder = new ViewHolder(convertView);
        OrderHistoryEntity entity = (OrderHistoryEntity) getItem(position);

        TextViewUtils.setText(holder.tv_pay_no,entity.getAccount_no());
        // The enum lookups run on raw keys from the entity, and get_value is called directly on
        // the result of each lookup.
        OrderHistoryTypeEnum oe = OrderHistoryTypeEnum.getTypeByKey(entity.getOrder_type());
        TextViewUtils.setText(holder.tv_ype,oe.get_value());
        TextViewUtils.setText(holder.tv_create, DateUtil.getString(entity.getOrder_time()));

        AccountTypeEnum ae = AccountTypeEnum.getAccountTypeByKey(entity.getAccount_type());
        TextViewUtils.setText(holder.tv_pay_type,ae.get_value());

        OrderStatusTypeEnum orderStatusTypeEnum = OrderStatusTypeEnum.getTypeByKey(entity.getStatus());
        TextViewUtils.setText(holder.tv_statue,orderStatusTypeEnum.get_value());
        // The amount goes through the fen-to-yuan helper, and the currency suffix is appended here
        // rather than by that helper.
        TextViewUtils.setText(holder.tv_redpacket, MoneyUtility.covertIntFenToStringYuanWith2w(entity.getAmt())+"元");
    }

    /**
     * Field names and types must match what the ViewBinder assigns and clears, because it writes
     * these package-private fields directly.
     */
    static class ViewHolder {
        @Bind(R.id.tv_type)
        TextView tv_ype;
        @Bind(R.id.tv_statue)
        TextView tv_statue;
        @Bind(R.id.tv_create)
        TextView tv_create;
        @Bind(R.id.tv_redpacket)
        TextView tv_redpacket;
        @Bind(R.id.tv_pay_type)
        TextView tv_pay_type;
        @Bind(R.id.tv_pay_no)
        TextView tv_pay_no;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
