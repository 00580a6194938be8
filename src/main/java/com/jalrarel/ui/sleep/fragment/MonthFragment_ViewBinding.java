/*
 * Wires a MonthFragment to its inflated layout. The constructor looks up each required view under
 * the source root, casts it to the field's declared type, stores it on the fragment, and routes
 * clicks on the left and right arrow buttons to the fragment's onClick. unbind reverses this
 * exactly once: it nulls the fragment's view fields and detaches both click listeners, so the
 * views no longer point back to the fragment.
 */
package com.jalrarel.ui.sleep.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.BigSmallTextView;
import com.jalrarel.ui.widget.VertiBigSmallTextView;

public class MonthFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the binding as cleared.
   */
  private MonthFragment target;

  /**
   * Kept only so unbind can later remove this button's click listener.
   */
  private View clImgBtnLeftView;

  /**
   * The right arrow is bound for its click alone and has no fragment field, so this is the only
   * reference unbind can use.
   */
  private View clImgBtnRightView;

  public MonthFragment_ViewBinding(final MonthFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so a layout missing any
    // bound id fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.cl_img_btn_left, "field 'clImgBtnLeft' and method 'onClick'");
    target.clImgBtnLeft = Utils.castView(view, R.id.cl_img_btn_left, "field 'clImgBtnLeft'", ImageButton.class);
    clImgBtnLeftView = view;
    // DebouncingOnClickListener drops rapid repeated taps before forwarding the click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
    target.bsSlpH = Utils.findRequiredViewAsType(source, R.id.bs_slp_h, "field 'bsSlpH'", BigSmallTextView.class);
    target.bsSlpMin = Utils.findRequiredViewAsType(source, R.id.bs_slp_min, "field 'bsSlpMin'", BigSmallTextView.class);
    target.tvSleepStartEnd = Utils.findRequiredViewAsType(source, R.id.tv_sleep_start_end, "field 'tvSleepStartEnd'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    target.vbsSlpQuality = Utils.findRequiredViewAsType(source, R.id.vbs_slp_quality, "field 'vbsSlpQuality'", VertiBigSmallTextView.class);
    target.tvDeepSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_time, "field 'tvDeepSleepTime'", TextView.class);
    target.tvDeepSleepPercent = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_percent, "field 'tvDeepSleepPercent'", TextView.class);
    target.tvLightSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_time, "field 'tvLightSleepTime'", TextView.class);
    target.tvLightSleepPercent = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_percent, "field 'tvLightSleepPercent'", TextView.class);
    // Only the listener is attached here; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.cl_img_btn_right, "method 'onClick'");
    clImgBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MonthFragment target = this.target;
    // A second unbind call fails here instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clImgBtnLeft = null;
    target.tvCalendar = null;
    target.bsSlpH = null;
    target.bsSlpMin = null;
    target.tvSleepStartEnd = null;
    target.barChart = null;
    target.vbsSlpQuality = null;
    target.tvDeepSleepTime = null;
    target.tvDeepSleepPercent = null;
    target.tvLightSleepTime = null;
    target.tvLightSleepPercent = null;

    // Removing the listeners releases the anonymous classes that capture the fragment.
    clImgBtnLeftView.setOnClickListener(null);
    clImgBtnLeftView = null;
    clImgBtnRightView.setOnClickListener(null);
    clImgBtnRightView = null;
  }
}
