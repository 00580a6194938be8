/*
 * Base for screens: onCreate sets the layout from getLayoutId, binds ButterKnife, wires
 * toolbar_back, registers with EventBus, then calls initData and then initListener, so both can
 * use bound views. mHandler runs on the main looper and passes each message to handleMsg.
 * onDestroy drops pending messages, unbinds the views and unregisters.
 */
package com.jalrarel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.jalrarel.legend.bt.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 界面基类：setContentView(getLayoutId()) 后绑定 ButterKnife，依次调用 initData、initListener。
 * 布局里有 toolbar_back 时点击即关闭界面，setTitle 写入 toolbar_title。
 */
public abstract class NewBaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected Activity mContext;
    /**
     * Messages are handled on the main thread, so handleMsg may touch views directly.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // Binding happens before initData, so @BindView fields are set when subclasses first read
        // them.
        mUnbinder = ButterKnife.bind(this);
        View back = findViewById(R.id.toolbar_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        // Registered before initData, so events posted during setup already reach onMessageEvent.
        EventBus.getDefault().register(this);
        initData(savedInstanceState);
        initListener();
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initListener();

    /**
     * mHandler 收到的消息
     */
    protected void handleMsg(Message msg) {
    }

    @Override
    public void setTitle(int titleId) {
        // Sends the resource title to the String overload, which writes toolbar_title instead of
        // the window title.
        setTitle(getString(titleId));
    }

    public void setTitle(String title) {
        TextView tvTitle = findViewById(R.id.toolbar_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 沉浸式状态栏：内容延伸到透明的状态栏下
     */
    protected void enableImmersionBar() {
        BarUtils.transparentStatusBar(this);
    }

    /**
     * Subscribing to Object gives EventBus a handler for every event; subclasses override and
     * check the type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, so a delayed message such as a timeout
        // cannot reach handleMsg after the views are unbound.
        mHandler.removeCallbacksAndMessages(null);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }
}
