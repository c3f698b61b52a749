/*
 * Inflates activity_coupon_item for a fixed count of ten rows. The row views are left just as the
 * layout defines them. The four constructors only pass their arguments on to
 * UnixueLibraryBaseAdapter.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belroria.unixue.R;

import java.util.List;

public class CouponAdapter extends UnixueLibraryBaseAdapter{

    public CouponAdapter(Context ctx) {
        super(ctx);
    }

    public CouponAdapter(Context ctx, List libraryAdapterList) {
        super(ctx, libraryAdapterList);
    }

    public CouponAdapter(Context ctx, AdapterCallback adapterCallback) {
        super(ctx, adapterCallback);
    }

    public CouponAdapter(Context ctx, List libraryAdapterList, AdapterCallback adapterCallback) {
        super(ctx, libraryAdapterList, adapterCallback);
    }

    /**
     * The count stays at ten, whatever list was passed to the constructor.
     */
    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.activity_coupon_item,null);
    }

    /**
     * Nothing is bound here, so every row shows the layout's own contents.
     */
    @Override
    public void initItemView(int i, View view, ViewGroup viewGroup) {

    }
}
