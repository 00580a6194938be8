package com.jalrarel.ui.widget.dialog;

import com.jalrarel.Constant;
import com.jalrarel.utils.UnitConvertUtils;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.MySPUtils;

/**
 * Weight picker. The value is kept in kilograms, and only the displayed labels follow the chosen
 * unit. It reports the weight through the listener and does not save it.
 */
public class WeigthDialog extends WheelDialog {

    WeigthDialog.WeiDialogListener mListener;

    @Override
    int getUnite() {
        return MySPUtils.getWeightUnit() == Constant.WEIGHT_UNIT_KG ? R.string.kg : R.string.pound;
    }

    @Override
    void addOptions() {
        // 体重始终以公斤保存，显示时按单位换算
        for (int i = 20; i <= 200; i++) {
            mSourceOptions.add(i);
            mOptions.add(MySPUtils.getWeightUnit() == Constant.WEIGHT_UNIT_KG ? i : UnitConvertUtils.kg2Pound(i));
        }
    }

    @Override
    int getCurrentValue() {
        return MySPUtils.getWeight();
    }

    @Override
    void onConfirm(int value) {
        if (mListener != null) {
            mListener.confirm(value);
        }
    }

    @Override
    void onCancelClicked() {
        if (mListener != null) {
            mListener.cancel();
        }
    }

    public interface WeiDialogListener {
        void cancel();

        void confirm(int value);
    }

    public void setListener(WeigthDialog.WeiDialogListener listener) {
        mListener = listener;
    }
}
