/*
 * Bottom-anchored dialog for picking a height from a cyclic wheel covering 50 to 250 cm. Two
 * parallel lists are filled in one loop. mSourceOptions holds centimetres, the value that is saved
 * and reported. mOptions holds the labels shown, in centimetres or converted to inches by the
 * stored unit. OK saves the selected centimetre value through MySPUtils and then notifies the
 * listener; Cancel only notifies.
 */
package com.jalrarel.ui.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.UnitConvertUtils;

import java.util.ArrayList;

public class HeightDialog extends DialogFragment {

    WheelView mWheelView;
    TextView mTvUnite;
    TextView mTvCancel;
    TextView mTvOk;
    /**
     * Wheel labels in the user's unit, index-aligned with mSourceOptions.
     */
    private ArrayList<Integer> mOptions;
    /**
     * Centimetre values behind the wheel labels; the OK handler reads from this list.
     */
    private ArrayList<Integer> mSourceOptions;
    HeightDialog.WeiDialogListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_height_dialog, null);
        mWheelView = view.findViewById(R.id.wheelview);
        mTvUnite = view.findViewById(R.id.tv_unite);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvOk = view.findViewById(R.id.tv_ok);
        // The unit label is chosen once, when the view is created. Any unit other than centimetres
        // shows the inch label.
        mTvUnite.setText(MySPUtils.getHeightUnit() == Constant.HEIGHT_UNIT_CM ? R.string.cm : R.string.inch);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        //设置背景色透明
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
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
        mTvOk.setOnClickListener(view -> {
            // Reads the centimetre list at the wheel position, so the saved and reported value is
            // always in cm whatever unit is displayed.
            int height = mSourceOptions.get(mWheelView.getCurrentItem());
            MySPUtils.setHeight(height);
            if (mListener != null) {
                mListener.confirm(height);
            }
        });
    }

    private void initWheelView() {
        mWheelView.setCyclic(true);
        // The lists are reused and cleared, so re-creating the view does not append the range a
        // second time.
        if (mOptions == null) {
            mOptions = new ArrayList<>();
        } else {
            mOptions.clear();
        }
        if (mSourceOptions == null) {
            mSourceOptions = new ArrayList<>();
        } else {
            mSourceOptions.clear();
        }
        // 高度始终以厘米保存，显示时按单位换算
        for (int i = 50; i < 251; i++) {
            mSourceOptions.add(i);
            if (MySPUtils.getHeightUnit() == Constant.HEIGHT_UNIT_CM) {
                mOptions.add(i);
            } else {
                mOptions.add(UnitConvertUtils.metrictoIntch(i));
            }
        }
        // Looks up the stored height among centimetre values. A height outside 50–250 gives -1, so
        // the wheel starts at index 0, which is 50 cm.
        int targetItem = mSourceOptions.indexOf(MySPUtils.getHeight());
        mWheelView.setCurrentItem(targetItem == -1 ? 0 : targetItem);
        mWheelView.setDividerColor(Color.TRANSPARENT);
        mWheelView.setTextColorOut(Color.parseColor("#FFACABAF"));
        mWheelView.setTextColorCenter(Color.parseColor("#FF2E303B"));
        mWheelView.setAdapter(new ArrayWheelAdapter<>(mOptions));
        mWheelView.setTextSize(15);
    }

    /**
     * cancel fires when Cancel is tapped; confirm receives the selected height in centimetres
     * after it has been saved.
     */
    public interface WeiDialogListener {
        void cancel();

        void confirm(int value);
    }

    /**
     * The handlers read this field at click time, so the listener may be set at any point before a
     * button is tapped.
     */
    public void setListener(HeightDialog.WeiDialogListener listener) {
        mListener = listener;
    }
}
