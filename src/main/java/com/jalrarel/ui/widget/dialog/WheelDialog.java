package com.jalrarel.ui.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.jalrarel.legend.bt.R;

import java.util.ArrayList;

/**
 * 滚轮选择(layout_wheel_dialog)：滚轮、单位、确定和取消。子类给出单位、滚轮上的值和当前值，
 * 确定时拿到选中项代表的值
 */
public abstract class WheelDialog extends BottomDialog {

    WheelView mWheelView;
    TextView mTvUnite;
    TextView mTvCancel;
    TextView mTvOk;
    /**
     * The values shown and the values they stand for, index for index, e.g. pounds shown for
     * kilograms kept.
     */
    final ArrayList<Integer> mOptions = new ArrayList<>();
    final ArrayList<Integer> mSourceOptions = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_wheel_dialog, null);
        mWheelView = view.findViewById(R.id.wheelview);
        mTvUnite = view.findViewById(R.id.tv_unite);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvOk = view.findViewById(R.id.tv_ok);
        mTvUnite.setText(getUnite());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWheelView();
        mTvCancel.setOnClickListener(view -> onCancelClicked());
        mTvOk.setOnClickListener(view -> onConfirm(mSourceOptions.get(mWheelView.getCurrentItem())));
    }

    private void initWheelView() {
        mWheelView.setCyclic(true);
        mOptions.clear();
        mSourceOptions.clear();
        addOptions();
        // A stored value not in the list selects the first item.
        int targetItem = mSourceOptions.indexOf(getCurrentValue());
        mWheelView.setCurrentItem(targetItem == -1 ? 0 : targetItem);
        mWheelView.setDividerColor(Color.TRANSPARENT);
        mWheelView.setTextColorOut(Color.parseColor("#FFACABAF"));
        mWheelView.setTextColorCenter(Color.parseColor("#FF2E303B"));
        mWheelView.setAdapter(new ArrayWheelAdapter<>(mOptions));
        mWheelView.setTextSize(15);
    }

    /** The unit's string, shown above the wheel. */
    abstract int getUnite();

    /** Fills mOptions and mSourceOptions. */
    abstract void addOptions();

    /** The stored value the wheel starts on. */
    abstract int getCurrentValue();

    abstract void onConfirm(int value);

    abstract void onCancelClicked();
}
