/*
 * Full-screen dialog that asks the user to switch city in one of two modes, decided in the
 * constructor. In no-data mode it offers to choose a city. In located mode it names the located
 * city and offers to switch to it. Both buttons dismiss first, then call the listener.
 */
package com.belroria.unixue.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.util.CheckUtil;

/**
 * 切换城市对话框，两种提示：
 * 当前城市暂无课程（isNoData），确定后去选择城市；
 * 定位城市与所选城市不同，确定后切换到定位城市
 */
public class ChangeCityDialog extends Dialog {

    ChangeCityListener listener;
    LocationEntity location;
    /**
     * True for no-data mode. It also decides which texts init shows and is handed to the listener.
     */
    boolean isNoData;

    /**
     * 当前城市暂无课程时的提示
     */
    public ChangeCityDialog(Activity context, ChangeCityListener listener) {
        this(context, listener, null, true);
    }

    public ChangeCityDialog(Activity context, ChangeCityListener listener, LocationEntity location, boolean isNoData) {
        super(context, R.style.dialog_untran);
        this.listener = listener;
        this.location = location;
        // 没有定位城市时只能提示去选择城市
        this.isNoData = isNoData || CheckUtil.isEmpty(location);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The size is set in onCreate, once the window exists, so the dialog covers the whole
        // screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    private void init(Activity context) {
        View view = View.inflate(context, R.layout.dialog_change_city, null);
        setContentView(view);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_change_city_msg);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_change_city_ok);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_change_city_cancel);
        if (isNoData) {
            tv_msg.setText(R.string.change_city_no_data);
            tv_ok.setText(R.string.change_city_choose);
        } else {
            // location is non-null here, because isNoData is only false when a location was given.
            tv_msg.setText(context.getString(R.string.change_city_located, location.getCity()));
            tv_ok.setText(R.string.change_city_switch);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so a callback that opens another
                // screen does not leave it showing.
                close();
                if (!CheckUtil.isEmpty(listener)) {
                    // In no-data mode this passes a null location from the short constructor, or
                    // the given location when no-data was forced, together with the resolved flag.
                    listener.change(location, isNoData);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (!CheckUtil.isEmpty(listener)) {
                    listener.cancel();
                }
            }
        });
    }

    private void close() {
        // The check avoids dismissing a dialog that is no longer showing.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 切换城市回调，按需实现其中的方法
     */
    public interface ChangeCityListener {

        /**
         * 确定切换
         *
         * @param locattemp 要切换到的定位城市，isNoData 时为 null
         * @param isNoData  true：当前城市暂无课程，去选择城市
         */
        default void change(LocationEntity locattemp, boolean isNoData) {
            // The default forwards to the no-argument change, so an implementer can override just
            // that one. Overriding this method instead gives access to the location and mode.
            change();
        }

        /**
         * 去选择城市
         */
        default void change() {
        }

        /**
         * 不切换
         */
        default void cancel() {
        }
    }
}
