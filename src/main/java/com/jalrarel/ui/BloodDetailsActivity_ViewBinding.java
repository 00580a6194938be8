/*
 * Binds the views of a detail screen into fields of BloodDetailsActivity and wires its click
 * handlers, in the form of Butter Knife's Unbinder. The two-argument constructor looks up each
 * view by id under a source view, casts it to the field's type and stores it on the target. Four
 * of those views also get a DebouncingOnClickListener that forwards the click to a target method.
 * unbind reverses all of this and works once: it nulls every bound field, removes the four
 * listeners and drops the target, so a second call throws.
 */
package com.jalrarel.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.BigSmallTextView;
import com.jalrarel.ui.widget.HLabelTextView;
import com.jalrarel.ui.widget.HalfPieChart;
import com.jalrarel.ui.widget.RxRunTextView;

/**
 * 血压详情
 */
public class BloodDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; unbind uses a null value to detect that the
     * bindings were already cleared.
     */
    private BloodDetailsActivity target;

    /**
     * These keep the clicked views only so unbind can remove their listeners; the right-hand
     * button has no field on the target, so viewImgBtnRight is its only reference.
     */
    private View viewImgBtnLeft;
    private View viewBtnStartMeasure;
    private View viewTvCalendar;
    private View viewImgBtnRight;

    public BloodDetailsActivity_ViewBinding(BloodDetailsActivity target) {
        // Using the window's decor view as the source lets every id in the activity's content be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public BloodDetailsActivity_ViewBinding(final BloodDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception if the id is absent or the view has
        // another type, and the quoted description names the field in that error.
        target.mHrLChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mHrLChart'", LineChart.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", RelativeLayout.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", RxRunTextView.class);
        target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
        target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
        target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Lookup and cast are split here because the same view object is needed both for the field
        // and for the click listener.
        view = Utils.findRequiredView(source, R.id.cl_img_btn_left, "field 'mImgBtnLeft' and method 'onClick'");
        target.mImgBtnLeft = Utils.castView(view, R.id.cl_img_btn_left, "field 'mImgBtnLeft'", ImageButton.class);
        viewImgBtnLeft = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap reaches the
        // target once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both the left and the right button call target.onClick with the clicked view, so
                // that method must tell them apart by the view's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start_measure, "field 'mBtnStartMeasure' and method 'onMeasureBlood'");
        target.mBtnStartMeasure = Utils.castView(view, R.id.btn_start_measure, "field 'mBtnStartMeasure'", Button.class);
        viewBtnStartMeasure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onMeasureBlood takes no argument, so the clicked view is not passed on.
                target.onMeasureBlood();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_calendar, "field 'mTvCalendar' and method 'onMTvCalendarClicked'");
        target.mTvCalendar = Utils.castView(view, R.id.tv_calendar, "field 'mTvCalendar'", TextView.class);
        viewTvCalendar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMTvCalendarClicked();
            }
        });
        target.mHfChart = Utils.findRequiredViewAsType(source, R.id.hf_chart, "field 'mHfChart'", HalfPieChart.class);
        target.mTvHlLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_hl_label1, "field 'mTvHlLabel1'", HLabelTextView.class);
        target.mTvHlLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_hl_label2, "field 'mTvHlLabel2'", HLabelTextView.class);
        target.mTvHlLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_hl_label3, "field 'mTvHlLabel3'", HLabelTextView.class);
        target.mTvHlLabel4 = Utils.findRequiredViewAsType(source, R.id.tv_hl_label4, "field 'mTvHlLabel4'", HLabelTextView.class);
        target.mTvHlLabel5 = Utils.findRequiredViewAsType(source, R.id.tv_hl_label5, "field 'mTvHlLabel5'", HLabelTextView.class);
        target.mTvHlLabel6 = Utils.findRequiredViewAsType(source, R.id.tv_hl_label6, "field 'mTvHlLabel6'", HLabelTextView.class);
        target.mBsAvgLow = Utils.findRequiredViewAsType(source, R.id.bs_avg_low, "field 'mBsAvgLow'", BigSmallTextView.class);
        target.mBsAvgHigh = Utils.findRequiredViewAsType(source, R.id.bs_avg_high, "field 'mBsAvgHigh'", BigSmallTextView.class);
        // Only a click handler is bound here; no field is assigned for this view.
        view = Utils.findRequiredView(source, R.id.cl_img_btn_right, "method 'onClick'");
        viewImgBtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared before any other step, so a
        // repeated call fails at the check instead of working on cleared fields.
        BloodDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the activity's references to the views of this layout.
        target.mHrLChart = null;
        target.mImgBack = null;
        target.mToolbarBack = null;
        target.mToolbarTitle = null;
        target.mImgLeft = null;
        target.mImgRight = null;
        target.mTvFinish = null;
        target.mToolbar = null;
        target.mImgBtnLeft = null;
        target.mBtnStartMeasure = null;
        target.mTvCalendar = null;
        target.mHfChart = null;
        target.mTvHlLabel1 = null;
        target.mTvHlLabel2 = null;
        target.mTvHlLabel3 = null;
        target.mTvHlLabel4 = null;
        target.mTvHlLabel5 = null;
        target.mTvHlLabel6 = null;
        target.mBsAvgLow = null;
        target.mBsAvgHigh = null;

        // Each listener captures the target, so removing it breaks the link from the views back to
        // the activity.
        viewImgBtnLeft.setOnClickListener(null);
        viewImgBtnLeft = null;
        viewBtnStartMeasure.setOnClickListener(null);
        viewBtnStartMeasure = null;
        viewTvCalendar.setOnClickListener(null);
        viewTvCalendar = null;
        viewImgBtnRight.setOnClickListener(null);
        viewImgBtnRight = null;
    }
}
