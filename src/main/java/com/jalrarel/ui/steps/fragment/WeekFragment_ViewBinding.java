/*
 * Connects WeekFragment's annotated fields and click handlers to views under source, and unbind
 * releases them. The chart is looked up under R.id.batChart, so the layout must use that id.
 * vbs_avg_steps is both a field and a click target, and the arrow buttons share target.onClick.
 * Every listener is a DebouncingOnClickListener that drops rapid repeat clicks, and each clickable
 * view is stored so unbind can detach its listener.
 */
package com.jalrarel.ui.steps.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.VertiBigSmallTextView;

public class WeekFragment_ViewBinding implements Unbinder {
  private WeekFragment target;

  private View view7f0904f7;

  private View view7f0900e6;

  private View view7f0900e7;

  public WeekFragment_ViewBinding(final WeekFragment target, View source) {
    this.target = target;

    View view;
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.batChart, "field 'mBarChart'", BarChart.class);
    // A single lookup serves both the field and the handler. The description names both, so a
    // missing view reports each binding that depends on it.
    view = Utils.findRequiredView(source, R.id.vbs_avg_steps, "field 'mVbsAvgSteps' and method 'onMVbsAvgStepsClicked'");
    // castView fails with the field description if the found view is not a VertiBigSmallTextView.
    target.mVbsAvgSteps = Utils.castView(view, R.id.vbs_avg_steps, "field 'mVbsAvgSteps'", VertiBigSmallTextView.class);
    view7f0904f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMVbsAvgStepsClicked();
      }
    });
    target.mVbsAvgDistance = Utils.findRequiredViewAsType(source, R.id.vbs_avg_distance, "field 'mVbsAvgDistance'", VertiBigSmallTextView.class);
    target.mVbsAvgCal = Utils.findRequiredViewAsType(source, R.id.vbs_avg_cal, "field 'mVbsAvgCal'", VertiBigSmallTextView.class);
    target.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_img_btn_left, "method 'onClick'");
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_img_btn_right, "method 'onClick'");
    view7f0900e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeekFragment target = this.target;
    // unbind can succeed once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarChart = null;
    target.mVbsAvgSteps = null;
    target.mVbsAvgDistance = null;
    target.mVbsAvgCal = null;
    target.tvCalendar = null;

    // All three stored views lose their listeners, so a later tap cannot reach the released
    // fragment.
    view7f0904f7.setOnClickListener(null);
    view7f0904f7 = null;
    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
    view7f0900e7.setOnClickListener(null);
    view7f0900e7 = null;
  }
}
