package com.jalrarel.ui.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalrarel.legend.bt.R;

/**
 * 性别选择：男或女，只通过监听回传，不保存
 */
public class GendarDialog extends DialogFragment {

    TextView mTvFirst;
    TextView mTvSecond;
    TextView mTvCancel;
    GendarDialog.DialogListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_choise_dialog, null);
        mTvFirst = (TextView) view.findViewById(R.id.tv_first);
        mTvSecond = (TextView) view.findViewById(R.id.tv_second);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvFirst.setText(R.string.man);
        mTvSecond.setText(R.string.wman);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        //设置背景色透明
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no listener set, the choices do nothing.
        mTvFirst.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onMan();
            }
        });
        mTvSecond.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onWman();
            }
        });
        mTvCancel.setOnClickListener(view -> dismiss());
    }

    public interface DialogListener {
        void onMan();
        void onWman();
    }

    public void setListener(GendarDialog.DialogListener listener) {
        mListener = listener;
    }
}
