/*
 * Shows two option rows and a cancel row in the bottom sheet from BottomDialog. The subclass
 * constructor passes the option texts as string resource ids. onCreateView inflates and labels the
 * rows, and onActivityCreated then wires the clicks: the first row goes to onChoise(1), the second
 * to onChoise(2) and cancel to onCancelClicked. Subclasses decide what each click does, including
 * whether the dialog is dismissed.
 */
package com.jalrarel.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrarel.legend.bt.R;

/**
 * 两项选择(layout_choise_dialog)：两个选项和取消。子类给出两项的文字和点击后做什么
 */
public abstract class ChoiseDialog extends BottomDialog {

    TextView mTvFirst;
    TextView mTvSecond;
    TextView mTvCancel;
    /**
     * String resource ids, not text; setText(int) resolves them when the view is created.
     */
    private final int mFirstText;
    private final int mSecondText;

    ChoiseDialog(int firstText, int secondText) {
        mFirstText = firstText;
        mSecondText = secondText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_choise_dialog, null);
        mTvFirst = view.findViewById(R.id.tv_first);
        mTvSecond = view.findViewById(R.id.tv_second);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvFirst.setText(mFirstText);
        mTvSecond.setText(mSecondText);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clicks are wired here, after onCreateView has filled the TextView fields, so those
        // fields are no longer null.
        mTvFirst.setOnClickListener(view -> onChoise(1));
        mTvSecond.setOnClickListener(view -> onChoise(2));
        mTvCancel.setOnClickListener(view -> onCancelClicked());
    }

    /**
     * @param which 1 第一项，2 第二项
     */
    abstract void onChoise(int which);

    abstract void onCancelClicked();
}
