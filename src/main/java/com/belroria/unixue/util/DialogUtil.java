/*
 * Creates the app's custom dialogs. Some methods only construct a dialog class and show it. The
 * rest inflate a layout, pass it to UIDialogUtil.buildDialog and attach click handlers that notify
 * a listener and dismiss. The single instance from getInstance has no fields, so every method
 * works only from its arguments. Results reach the caller through listener interfaces, and only
 * the time picker, city and progress methods return the dialog.
 */
package com.belroria.unixue.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.dialog.BuyClassDialog;
import com.belroria.unixue.dialog.CallPhoneDialog;
import com.belroria.unixue.dialog.ChangeCityDialog;
import com.belroria.unixue.dialog.MyShareDialog;
import com.belroria.unixue.dialog.TimePickerDialog;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.DialogEntity;
import com.belroria.unixue.entity.DialogHeaderEntity;
import com.belroria.unixue.entity.OrgBranchEntity;
import com.belroria.unixue.entity.PriceClassEntity;
import com.belroria.unixue.widget.MyProgressBar;

import java.util.Date;
import java.util.List;

/**
 *  自定义对话框工具类
 */
public class DialogUtil {
    /**
     * Set on the first getInstance call and reused after that.
     */
    private static DialogUtil instance;


    public static DialogUtil getInstance() {
        // The check takes no lock; because DialogUtil keeps no fields, any instance behaves the
        // same as another.
        if (instance == null)
            instance = new DialogUtil();

        return instance;
    }

    /**
     * 时间选择器
     * @param context
     * @param date
     * @param clickListener
     * @return
     */
    public TimePickerDialog createTimePickerDialog(Context context, Date date, TimePickerDialog.ClickListener clickListener){
        // Returns the dialog without showing it, so the caller must call show() after any further
        // setup.
        return new TimePickerDialog(context, date,clickListener);
    }

    /**
     * 联系机构电话
     * @param context
     */
    public void showCallPhoneDialog(Context context, List<OrgBranchEntity> list, CallPhoneDialog.ClickListener clickListener) {
        // The branch list goes to the dialog unchanged, and the dialog is not returned, so only
        // the dialog itself can close it.
        CallPhoneDialog dialog = new CallPhoneDialog(context, list, clickListener);
        dialog.show();
    }

    public void showBuyClassDialog(Context context, int screenWidth, CourseEntity classDetailEntity,
                                   PriceClassEntity priceClassEntity, int addressPosition, BuyClassDialog.ClickListener clickListener) {
        // Every argument is forwarded unchanged; addressPosition is not range-checked here, so any
        // limit on it is left to BuyClassDialog.
        BuyClassDialog dialog = new BuyClassDialog(context, screenWidth, classDetailEntity,
                priceClassEntity, addressPosition, clickListener);
        dialog.show();
    }


    public void showMyShareDialog(Context context, boolean isShowHint, MyShareDialog.ClickListener clickListener) {
        // isShowHint is passed through as is; what it toggles is decided inside MyShareDialog.
        MyShareDialog dialog = new MyShareDialog(context, isShowHint, clickListener);
        dialog.show();
    }

    public Dialog showChangeCityDialog(Activity mContext, ChangeCityDialog.ChangeCityListener clickListener) {
        ChangeCityDialog cityDialog = new ChangeCityDialog(mContext, clickListener);
        // Not cancelable, so the back key cannot close the city picker; the user has to choose
        // through the dialog, or the caller closes it with the returned Dialog.
        cityDialog.setCancelable(false);
        cityDialog.show();

        return cityDialog;

    }

    public interface CloseListener {
        void onClose();
    }

    public Dialog showProgressDialog(Activity mContext, String hint, final CloseListener closeListener) {
        // Defaults to a cancelable dialog, so the back key cancels it and closeListener runs.
        return showProgressDialog(mContext, hint, true, closeListener);
    }

    /**
     * Builds a progress dialog, shows it and returns it. closeListener may
     * be null and runs only when the dialog is cancelled, not on a plain dismiss().
     */
    public Dialog showProgressDialog(Activity mContext, String hint, boolean CanTouchCancel, final CloseListener closeListener) {
        View view = View.inflate(mContext, R.layout.dialog_progress, null);
        Dialog dialog = UIDialogUtil.getInstance().buildDialog(mContext, view, false);
        //设置动画
        MyProgressBar myProgressBar = (MyProgressBar) view.findViewById(R.id.myprogressbar);
        myProgressBar.init(1);

        TextView tv_common_dialog_click  = (TextView) view.findViewById(R.id.tv_common_dialog_click);
        // An empty listener still makes the text clickable, so taps on it are consumed and do
        // nothing.
        tv_common_dialog_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // Without a valid hint, the text view keeps the visibility set in the layout.
        if (StringUtils.isValid(hint)) {
            TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
            tv_hint.setText(hint);

            tv_hint.setVisibility(View.VISIBLE);
        }
        // With CanTouchCancel false the back key cannot cancel, so onCancel and closeListener
        // never fire from user input, and the caller must dismiss the returned dialog.
        dialog.setCancelable(CanTouchCancel);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();

                // closeListener may be null, and then cancelling only closes the dialog.
                if (closeListener != null)
                    closeListener.onClose();
            }
        });

        // The dim flag is added but dimAmount is 0, so the content behind the spinner is not
        // darkened.
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The caller keeps this handle to dismiss the spinner when its work finishes.
        return dialog;
    }

    /**
     * 头像选择提示框回调
     */
    public interface CallDialogListener{
        /**
         * Each method is bound to one button in changeHeaderDialog and runs before that dialog is
         * dismissed.
         */
        void clickCamera();
        void clickAlbum();
        void clickCancel();
    }
    /**
     * 头像选择提示框
     * @param mContext
     */
    public void changeHeaderDialog(Activity mContext, final DialogHeaderEntity entity, final CallDialogListener callDialogListener){
        View view = View.inflate(mContext,R.layout.dialog_change_head,null);
        // The dialog is not returned; closing it is left to the three button handlers below.
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(mContext,view,false);
        TextView tv_cus_dialog_camera = (TextView)view.findViewById(R.id.tv_cus_dialog_camera);
        TextView tv_cus_dialog_album =(TextView)view.findViewById(R.id.tv_cus_dialog_album);
        TextView tv_cus_dialog_cancel = (TextView)view.findViewById(R.id.tv_cus_dialog_cancel);
        // entity must be non-null; it supplies the camera and album labels, while the cancel label
        // comes from the layout.
        tv_cus_dialog_camera.setText(entity.camera);
        tv_cus_dialog_album.setText(entity.album);
        tv_cus_dialog_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If CheckUtil counts the listener as empty, the tap does nothing and the dialog
                // stays open; the same holds for the album and cancel buttons.
                if (!CheckUtil.isEmpty(callDialogListener)) {
                    callDialogListener.clickCamera();
                    // The listener runs first, so it executes while the dialog is still showing.
                    dialog.dismiss();
                }
            }
        });
        tv_cus_dialog_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtil.isEmpty(callDialogListener)) {
                    callDialogListener.clickAlbum();
                    dialog.dismiss();
                }
            }
        });
        tv_cus_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtil.isEmpty(callDialogListener)) {
                    callDialogListener.clickCancel();
                    dialog.dismiss();
                }
            }
        });
    }

    public void showClassDialog(Activity activity,List<DialogEntity> list,final CloseListener closeListener){
        View view = View.inflate(activity, R.layout.choose_class_dialog,null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity,view,true);
        LinearLayout ll_choose1 = (LinearLayout)view.findViewById(R.id.ll_choose1);
        LinearLayout ll_choose2 = (LinearLayout)view.findViewById(R.id.ll_choose2);
        LinearLayout ll_choose3 = (LinearLayout)view.findViewById(R.id.ll_choose3);
        TextView class_dialog_title1 = (TextView)view.findViewById(R.id.class_dialog_title1);
        TextView class_dialog_content1 = (TextView)view.findViewById(R.id.class_dialog_content1);
        TextView class_dialog_title2 = (TextView)view.findViewById(R.id.class_dialog_title2);
        TextView class_dialog_content2 = (TextView)view.findViewById(R.id.class_dialog_content2);
        TextView class_dialog_title3 = (TextView)view.findViewById(R.id.class_dialog_title3);
        TextView class_dialog_content3 = (TextView)view.findViewById(R.id.class_dialog_content3);
        // A non-empty list must hold at least three entries, because indexes 0, 1 and 2 are read
        // without a size check; a list of two throws IndexOutOfBoundsException. With an empty list
        // no text is set and no row gets a click handler.
        if (!CheckUtil.isEmpty(list)){
            //0
            if (!CheckUtil.isEmpty(list.get(0))){
                // A row is filled only when both title and content are non-empty; otherwise it
                // keeps the layout's text.
                if(!CheckUtil.isEmpty(list.get(0).title) && !CheckUtil.isEmpty(list.get(0).content)){
                    class_dialog_title1.setText(list.get(0).title);
                    class_dialog_content1.setText(list.get(0).content);
                }
            }
            //1
            if (!CheckUtil.isEmpty(list.get(1))){
                if(!CheckUtil.isEmpty(list.get(1).title) && !CheckUtil.isEmpty(list.get(1).content)){
                    class_dialog_title2.setText(list.get(1).title);
                    class_dialog_content2.setText(list.get(1).content);
                }
            }
            //2
            if (!CheckUtil.isEmpty(list.get(2))){
                if(!CheckUtil.isEmpty(list.get(2).title) && !CheckUtil.isEmpty(list.get(2).content)){
                    class_dialog_title3.setText(list.get(2).title);
                    class_dialog_content3.setText(list.get(2).content);
                }
            }


            // All three rows act alike: they notify closeListener without saying which row was
            // tapped, then dismiss. closeListener must be non-null here, since it is called
            // without a check.
            ll_choose1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeListener.onClose();
                    dialog.dismiss();
                }
            });
            ll_choose2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeListener.onClose();
                    dialog.dismiss();
                }
            });
            ll_choose3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeListener.onClose();
                    dialog.dismiss();
                }
            });
        }
    }

    public void showProtocol(Activity activity, final CloseListener closeListener){
        View view = View.inflate(activity, R.layout.dialog_reg_protocol, null);
        final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity, view, true);
        RelativeLayout rl_reg_protocol  = (RelativeLayout)view.findViewById(R.id.rl_reg_protocol);
        WebView reg_web = (WebView) view.findViewById(R.id.reg_web);
        TextView close_web_view = (TextView) view.findViewById(R.id.close_web_view);
        TextView reg_service = (TextView) view.findViewById(R.id.reg_service);
        // Shows a bundled HTML page from the app's assets folder.
        reg_web.loadUrl("file:///android_asset/yonghu.html");
        // setOnClickListener below makes the view clickable again, so taps on it are consumed by
        // the empty handler instead of reaching the views behind it.
        reg_service.setClickable(false);
        reg_service.setFocusableInTouchMode(false);
        reg_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击不作反映
            }
        });
        // A tap on the outer layout dismisses the dialog, the same as the close button below.
        rl_reg_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        close_web_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
