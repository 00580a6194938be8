/*
 * Base for older screens: subclasses must call setContentView before super.onCreate, because
 * onCreate looks up iv_back right away and a missing view just leaves back unwired. Each instance
 * is registered with the default EventBus from onCreate until onDestroy.
 */
package com.jalrarel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jalrarel.legend.bt.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 旧界面基类：子类先 setContentView 再调 super.onCreate，这里接上返回键 iv_back 和 EventBus。
 */
public class BaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        // Registration needs at least one @Subscribe method on the class, which onMessageEvent
        // provides.
        EventBus.getDefault().register(this);
    }

    /**
     * Subscribed to Object on the main thread, so every posted event arrives here; subclasses
     * override it and filter by type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
