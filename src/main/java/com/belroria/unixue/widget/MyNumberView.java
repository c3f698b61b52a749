/*
 * Counter widget with a number label and add and reduce images. Taps go through onClick to upNum
 * or downNum, which change currentNum, refresh the label and notify the NumberChangeListener.
 * setNum and initData only set the value and do not notify. downNum never takes the value below 1.
 */
package com.belroria.unixue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroria.unixue.R;

public class MyNumberView extends LinearLayout implements View.OnClickListener {
    Context con;
    ImageView img_up, img_down;
    TextView tv_num;

    private int currentNum = 1;

    public MyNumberView(Context context) {
        super(context);
        initView(context);
    }

    public MyNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initData(int num, NumberChangeListener listener) {
        this.listener = listener;
        setNum(num);
    }

    private void initView(Context context) {
        con = context;
        // Inflated with no root and then added, so the layout's own root params are ignored and
        // addView supplies default LinearLayout params.
        View rootview = View.inflate(con, R.layout.widget_mynumber, null);
        tv_num = (TextView) rootview.findViewById(R.id.tv_num);
        img_up = (ImageView) rootview.findViewById(R.id.img_add);
        img_down = (ImageView) rootview.findViewById(R.id.img_reduce);
        addView(rootview);
        img_up.setOnClickListener(this);
        img_down.setOnClickListener(this);
    }

    public int getCurrentNum() {
        return currentNum;
    }

    /**
     * No range check: setNum(0) is shown as 0, and downNum then does nothing until upNum has
     * raised the value above 1.
     */
    public void setNum(int num) {
        currentNum = num;
        tv_num.setText(currentNum + "");
    }

    public void upNum() {
        currentNum++;
        tv_num.setText(currentNum + "");
        if (listener != null) {
            listener.changeNumber(currentNum);
        }
    }

    public void downNum() {
        // At 1 or below, the tap is ignored and the listener is not called; for example, 2 becomes
        // 1, but 1 stays 1.
        if (currentNum > 1) {
            currentNum--;
            tv_num.setText(currentNum + "");
            if (listener != null) {
                listener.changeNumber(currentNum);
            }
        }
    }

    /**
     * Stops both buttons from taking clicks, while the value and the label can still be set from
     * code.
     */
    public void setOnClickEnable(boolean isEnable) {
        img_up.setClickable(isEnable);
        img_down.setClickable(isEnable);
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId() ) {
            case R.id.img_reduce:
                downNum();
                break;

            case R.id.img_add:
                upNum();
                break;

            default:
                break;
        }
    }

    public interface NumberChangeListener {
        void changeNumber(int number);
    }

    NumberChangeListener listener;

}
