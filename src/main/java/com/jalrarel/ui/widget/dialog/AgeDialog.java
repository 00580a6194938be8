/*
 * Bottom-anchored dialog for picking an age from a cyclic wheel. onCreateView binds the views.
 * onStart makes the window transparent, full-width and bottom-aligned. onActivityCreated fills the
 * wheel and wires the buttons, so the list the OK handler reads exists before any click. Cancel
 * and OK only notify the listener given to setListener; this code neither dismisses the dialog nor
 * saves the age.
 */
package com.jalrarel.ui.widget.dialog;

import android.content.Context;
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
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.MySPUtils;

import java.util.ArrayList;

public class AgeDialog extends DialogFragment {

    private Context mContext;
    WheelView mWheelView;
    TextView mTvUnite;
    TextView mTvCancel;
    TextView mTvOk;
    /**
     * Age values shown by the wheel; a wheel position is an index into this list.
     */
    private ArrayList<Integer> mOptionsItems;
    AgeDialog.WeiDialogListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_age_dialog, null);
        mWheelView = view.findViewById(R.id.wheelview);
        mTvUnite = view.findViewById(R.id.tv_unite);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvOk = view.findViewById(R.id.tv_ok);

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
        // Bottom gravity with match-parent width and wrap-content height makes the dialog a
        // full-width sheet at the bottom of the screen.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWheelView();
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    mListener.cancel();
                }
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    // Maps the wheel position back to an age. Positions equal list indices because
                    // the adapter is built from this same list.
                    mListener.confirm(mOptionsItems.get(mWheelView.getCurrentItem()));
                }
            }
        });
    }

    private void initWheelView() {
        // Cyclic means scrolling past 149 wraps back to 6.
        mWheelView.setCyclic(true);
        mOptionsItems = new ArrayList<>();
        // Adds the 144 ages from 6 to 149.
        for (int i = 6; i < 150; i++)
            mOptionsItems.add(i);

        // Looks up the stored age as a value. An age outside 6–149 gives -1, so the wheel starts
        // at index 0, which is age 6.
        int targetItem = mOptionsItems.indexOf((Integer) MySPUtils.getAge());
        mWheelView.setCurrentItem(targetItem == -1 ? 0 : targetItem);
        mWheelView.setDividerColor(Color.TRANSPARENT);
        mWheelView.setTextColorOut(Color.parseColor("#FFACABAF"));
        mWheelView.setTextColorCenter(Color.parseColor("#FF2E303B"));
        mWheelView.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));
        mWheelView.setTextSize(15);
    }

    /**
     * cancel fires when Cancel is tapped; confirm fires on OK with the age at the wheel's current
     * position.
     */
    public interface WeiDialogListener{
        void cancel();
        void confirm(int value);
    }

    /**
     * The click handlers read this field at click time, so the listener may be set before or after
     * the dialog is shown.
     */
    public void setListener(AgeDialog.WeiDialogListener listener){
        mListener = listener;
    }
}
