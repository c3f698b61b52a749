/*
 * Gives every subclass activity the default EventBus. It registers the activity in onStart unless
 * it is already registered, and unregisters it in onDestroy, so events still arrive while the
 * activity is in the background. The empty OtherEvent handler gives each subclass at least one
 * subscriber method.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;

import com.belroria.unixue.event.OtherEvent;

import de.greenrobot.event.EventBus;

/**
 * 带EventBus的界面父类：子类通过 eventBus 发送事件，并以 onEvent* 方法接收事件
 */
public abstract class BaseEventActivity extends BaseActivity {

    EventBus eventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBus.getDefault();
    }

    /**
     * 在 onStart 注册，子类 onCreate 里已自行注册的（如 HomeActivity）不再重复注册，
     * 注册一直保持到 onDestroy，界面在后台时也能收到事件
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that runs before onCreate assigned eventBus.
        // Unregistering before super.onDestroy stops events reaching a half-destroyed activity.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 保证每个子类至少有一个订阅方法，没有自己的 onEvent* 方法的界面注册时不会抛异常
     */
    public void onEventMainThread(OtherEvent event) {

    }
}
