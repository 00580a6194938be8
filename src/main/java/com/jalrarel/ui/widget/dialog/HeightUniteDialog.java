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
 * 身高单位选择：回传 Constant 的单位值（1 厘米，2 英寸），不保存
 */
public class HeightUniteDialog extends DialogFragment {

    TextView mTvFirst;
    TextView mTvSecond;
    TextView mTvCancel;
    HeightUniteDialog.DialogListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_choise_dialog, null);
        mTvFirst = (TextView) view.findViewById(R.id.tv_first);
        mTvSecond = (TextView) view.findViewById(R.id.tv_second);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvFirst.setText(R.string.cm);
        mTvSecond.setText(R.string.inch);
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
                mListener.onHeightUniteCallback(1);
            }
        });
        mTvSecond.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onHeightUniteCallback(2);
            }
        });
        mTvCancel.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
    }

    public interface DialogListener {
        void onHeightUniteCallback(int which);
        void onCancel();
    }

    public void setDialogListener(HeightUniteDialog.DialogListener listener) {
        mListener = listener;
    }
}
