/*
 * Creates full-window dialogs around a caller's view through a lazily created singleton.
 * buildDialog removes the title, applies the cancel settings, and makes the window transparent and
 * match-parent before showing it.
 */
package com.belroria.unixue.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义视图对话框的创建
 */
public class UIDialogUtil {
    private static UIDialogUtil instance;

    public static UIDialogUtil getInstance() {
        if (instance == null)
            instance = new UIDialogUtil();
        return instance;
    }

    /**
     * 用 view 作内容建一个无标题、透明背景、铺满窗口的对话框并立即显示，内容的位置由 view 自己的布局决定。
     *
     * @param cancelable 是否可用返回键或点击外部关闭
     */
    public Dialog buildDialog(Activity activity, View view, boolean cancelable) {
        Dialog dialog = new Dialog(activity);
        // requestWindowFeature must come before setContentView, or the window rejects the feature
        // request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background and a full-size window let the view's own layout draw any
            // dimmed area and position the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // A finishing activity cannot add a window; in that case the dialog is still returned but
        // not shown.
        if (!activity.isFinishing())
            dialog.show();
        return dialog;
    }
}
