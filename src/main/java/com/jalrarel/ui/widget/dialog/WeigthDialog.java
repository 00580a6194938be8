package com.jalrarel.ui.widget.dialog;

import android.graphics.Color;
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

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.jalrarel.Constant;
import com.jalrarel.utils.UnitConvertUtils;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.MySPUtils;

import java.util.ArrayList;

/**
 * Weight picker. The value is kept in kilograms, and only the displayed labels follow the chosen
 * unit. It reports the weight through the listener and does not save it.
 */
public class WeigthDialog extends DialogFragment {

    WheelView mWheelView;
    TextView mTvUnite;
    TextView mTvCancel;
    TextView mTvOk;
    private ArrayList<Integer> mOptions;
    private ArrayList<Integer> mSourceOptions;
    WeigthDialog.WeiDialogListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_wheel_dialog, null);
        mWheelView = (WheelView) view.findViewById(R.id.wheelview);
        mTvUnite = (TextView) view.findViewById(R.id.tv_unite);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvOk = (TextView) view.findViewById(R.id.tv_ok);
        mTvUnite.setText(MySPUtils.getWeightUnit() == Constant.WEIGHT_UNIT_KG ? R.string.kg : R.string.pound);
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
        initWheelView();
        mTvCancel.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.cancel();
            }
        });
        // Both lists share indices, so the wheel index maps back to the stored value.
        mTvOk.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.confirm(mSourceOptions.get(mWheelView.getCurrentItem()));
            }
        });
    }

    private void initWheelView() {
        mWheelView.setCyclic(true);
        mOptions = new ArrayList<>();
        mSourceOptions = new ArrayList<>();
        // 体重始终以公斤保存，显示时按单位换算
        for (int i = 20; i <= 200; i++) {
            mSourceOptions.add(i);
            mOptions.add(MySPUtils.getWeightUnit() == Constant.WEIGHT_UNIT_KG ? i : UnitConvertUtils.kg2Pound(i));
        }
        // A stored value not in the list selects the first item.
        int targetItem = mSourceOptions.indexOf(MySPUtils.getWeight());
        mWheelView.setCurrentItem(targetItem == -1 ? 0 : targetItem);
        mWheelView.setDividerColor(Color.TRANSPARENT);
        mWheelView.setTextColorOut(Color.parseColor("#FFACABAF"));
        mWheelView.setTextColorCenter(Color.parseColor("#FF2E303B"));
        mWheelView.setAdapter(new ArrayWheelAdapter<>(mOptions));
        mWheelView.setTextSize(15);
    }

    public interface WeiDialogListener {
        void cancel();

        void confirm(int value);
    }

    public void setListener(WeigthDialog.WeiDialogListener listener) {
        mListener = listener;
    }
}
