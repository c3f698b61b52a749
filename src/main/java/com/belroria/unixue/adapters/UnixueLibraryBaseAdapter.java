/*
 * Adds an optional AdapterCallback to LibraryBaseAdapter so that subclasses can hand item clicks
 * and navigation to their host. The four constructors cover every combination of initial data and
 * callback.
 */
package com.belroria.unixue.adapters;

import android.content.Context;

import java.util.List;

/**
 * 本应用适配器的父类：在 LibraryBaseAdapter 之上多一个回调 callback，用于把条目点击和界面跳转交给宿主
 */
public abstract class UnixueLibraryBaseAdapter<T> extends LibraryBaseAdapter<T> {

    /** 宿主回调，可为 null */
    protected AdapterCallback callback;

    /**
     * Constructors without a callback leave callback null, so subclasses must check it before use.
     */
    public UnixueLibraryBaseAdapter(Context ctx) {
        super(ctx);
    }

    public UnixueLibraryBaseAdapter(Context ctx, List<T> data) {
        super(ctx, data);
    }

    public UnixueLibraryBaseAdapter(Context ctx, AdapterCallback callback) {
        super(ctx);
        this.callback = callback;
    }

    public UnixueLibraryBaseAdapter(Context ctx, List<T> data, AdapterCallback callback) {
        super(ctx, data);
        this.callback = callback;
    }
}
