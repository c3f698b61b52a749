/*
 * Two-segment switch: it inflates a layout with a left and a right label, each with its own
 * underline view. chooseLeft and chooseRight show one underline and hide the other to mark the
 * chosen side. Label texts come from the seg_btn styled attributes. A tap or a call to initChoose
 * swaps the underlines and reports SEGMENT_LEFT or SEGMENT_RIGHT to the SegChangeListener,
 * together with a flag. A global layout listener keeps both underlines as wide as the left label.
 */
package com.belroria.unixue.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.util.CheckUtil;

public class HeadSegmentButton extends RelativeLayout {
    RelativeLayout ll_left, ll_right;
    TextView tv_left, tv_right;
    View v_left, v_right, view_space;
    int width;
    /**
     * Ids passed to initChoose and reported to the listener.
     */
    public static final int SEGMENT_LEFT = 1990;
    public static final int SEGMENT_RIGHT = 1992;
    String left_text = null, right_text = null;
    private SegChangeListener segChangeListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public HeadSegmentButton(Context context) {
        this(context, null);
    }

    public HeadSegmentButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadSegmentButton(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views are inflated before the attributes are read, because the texts go straight into
        // tv_left and tv_right. Indices 0 and 1 follow the attribute order declared in seg_btn,
        // and a text that CheckUtil reports as empty leaves the layout's label in place.
        initView(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.seg_btn);
        left_text = ta.getString(0);
        right_text = ta.getString(1);
        ta.recycle();
        if (!CheckUtil.isEmpty(left_text)) {
            tv_left.setText(left_text);
        }
        if (!CheckUtil.isEmpty(right_text)) {
            tv_right.setText(right_text);
        }
        // After each layout pass, both underlines take the measured width of the left label,
        // including the right underline. This listener is registered while the control is attached.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout() {
                width = tv_left.getMeasuredWidth();
                ViewGroup.LayoutParams params_left = v_left.getLayoutParams();
                ViewGroup.LayoutParams params_right = v_right.getLayoutParams();
                // Writing only when a width differs matters: setLayoutParams requests a new
                // layout, which would fire this listener again on every pass.
                if (params_left.width != width || params_right.width != width) {
                    params_left.width = width;
                    params_right.width = width;
                    v_left.setLayoutParams(params_left);
                    v_right.setLayoutParams(params_right);
                }
            }
        };
        initListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered on detach so the tree observer stops calling into a view that is no longer
        // shown.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    public SegChangeListener getSegChangeListener() {
        return segChangeListener;
    }

    public void setSegChangeListener(SegChangeListener listener) {
        this.segChangeListener = listener;
    }

    /**
     * Any id other than SEGMENT_RIGHT, including unknown ones, selects the left segment. isUserSet
     * reaches the listener unchanged.
     */
    public void initChoose(int item, boolean isUserSet) {
        switch ( item ) {
            case SEGMENT_LEFT:
                chooseLeft(isUserSet);
                break;
            case SEGMENT_RIGHT:
                chooseRight(isUserSet);
                break;
            default:
                chooseLeft(isUserSet);
                break;
        }
    }

    private void chooseRight(boolean isSet) {
        // INVISIBLE rather than GONE keeps the underline's space, so the labels do not shift when
        // the choice changes.
        v_left.setVisibility(View.INVISIBLE);
        v_right.setVisibility(View.VISIBLE);
        if (!CheckUtil.isEmpty(segChangeListener)) {
            segChangeListener.onSegmentChangeClick(SEGMENT_RIGHT, isSet);
        }
    }

    private void chooseLeft(boolean isSet) {
        v_left.setVisibility(View.VISIBLE);
        v_right.setVisibility(View.INVISIBLE);
        if (!CheckUtil.isEmpty(segChangeListener)) {
            segChangeListener.onSegmentChangeClick(SEGMENT_LEFT, isSet);
        }
    }

    private void initView(Context ctx) {
        View view = View.inflate(ctx, R.layout.seg, this);
        ll_left = (RelativeLayout) view.findViewById(R.id.ll_left);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        v_left = view.findViewById(R.id.v_left);
        ll_right = (RelativeLayout) view.findViewById(R.id.ll_right);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        v_right = view.findViewById(R.id.v_right);
        view_space = view.findViewById(R.id.view_space);
    }

    /**
     * view_space must sit inside a LinearLayout in the seg layout, or the cast fails; the same
     * margin goes on both its left and right.
     */
    public void setViewSpace(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_space.getLayoutParams();
        lp.setMargins(margin, 0, margin, 0);
    }

    /**
     * Taps pass isSet as false in both directions, so a listener can tell them apart from
     * initChoose calls, which pass the caller's flag.
     */
    private void initListener() {
        ll_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!CheckUtil.isEmpty(segChangeListener)) {
                    chooseLeft(false);
                }
            }
        });
        ll_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                chooseRight(false);
            }
        });
    }

    public interface SegChangeListener {
        void onSegmentChangeClick(int segmentId, boolean isSet);
    }
}
