/*
 * Subclass of MyLoadProgressBar that adds nothing of its own. Each constructor passes straight to
 * the matching superclass constructor, so layouts naming this class get the same behaviour.
 */
package com.belroria.unixue.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belroria.unixue.widget.load.MyLoadProgressBar;

/**
 * 加载对话框里的圈圈（dialog_progress 的 myprogressbar）。和 MyLoadProgressBar 是同一个控件：
 * init(type) 按 loading_01 图的大小设置布局参数。
 */
public class MyProgressBar extends MyLoadProgressBar {

    public MyProgressBar(Context context) {
        super(context);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
