/*
 * Shows a device connection state as an icon plus a text, both inflated from a layout into this
 * LinearLayout. setConnected picks the drawable and the string for the state. The constructor
 * calls it with false, so the view starts out disconnected.
 */
package com.jalrarel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarel.legend.bt.R;

/**
 * 手表连接状态：图标加文字
 */
public class DevicesStatesComponent extends LinearLayout {
    private ImageView mImgState;
    private TextView mTvState;

    public DevicesStatesComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_devices_states, this);
        mImgState = findViewById(R.id.img_device_state);
        mTvState = findViewById(R.id.tv_device_state);
        setConnected(false);
    }

    public void setConnected(boolean connected) {
        mImgState.setImageResource(connected ? R.drawable.shape_device_connected : R.drawable.shape_device_disconnected);
        mTvState.setText(connected ? R.string.device_connected : R.string.device_disconnected);
    }
}
