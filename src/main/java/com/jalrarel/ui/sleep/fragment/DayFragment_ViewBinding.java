/*
 * Connects DayFragment's annotated fields and click handlers to the views of its inflated layout,
 * and later undoes that. The constructor finds each required id under source, checks its type, and
 * stores it in the target's field. It also attaches debounced click listeners to the calendar
 * label and both arrow buttons, keeping those three views so unbind can detach them. unbind clears
 * every field and listener, and it can succeed only once.
 */
package com.jalrarel.ui.sleep.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.BigSmallTextView;
import com.jalrarel.ui.widget.VertiBigSmallTextView;
import com.jalrarel.ui.widget.sleep.SleepView;

public class DayFragment_ViewBinding implements Unbinder {
  private DayFragment target;

  /**
   * Held only so unbind can remove the listener. The two arrow buttons have no field in the
   * fragment.
   */
  private View viewTvCalendar;

  private View viewClImgBtnLeft;

  private View viewClImgBtnRight;

  public DayFragment_ViewBinding(final DayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_calendar, "field 'mTvCalendar' and method 'onMTvCalendarClicked'");
    target.mTvCalendar = Utils.castView(view, R.id.tv_calendar, "field 'mTvCalendar'", TextView.class);
    viewTvCalendar = view;
    // The debouncing listener filters rapid repeated clicks before doClick runs the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvCalendarClicked();
      }
    });
    target.mBsSlpH = Utils.findRequiredViewAsType(source, R.id.bs_slp_h, "field 'mBsSlpH'", BigSmallTextView.class);
    target.mBsSlpMin = Utils.findRequiredViewAsType(source, R.id.bs_slp_min, "field 'mBsSlpMin'", BigSmallTextView.class);
    target.mTvSleepStartEnd = Utils.findRequiredViewAsType(source, R.id.tv_sleep_start_end, "field 'mTvSleepStartEnd'", TextView.class);
    target.mTvSleepDeep = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_time, "field 'mTvSleepDeep'", TextView.class);
    target.mTvSleepLight = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_time, "field 'mTvSleepLight'", TextView.class);
    target.mVbsSlpQuality = Utils.findRequiredViewAsType(source, R.id.vbs_slp_quality, "field 'mVbsSlpQuality'", VertiBigSmallTextView.class);
    target.mSleepView = Utils.findRequiredViewAsType(source, R.id.sleepView, "field 'mSleepView'", SleepView.class);
    target.mTvStartSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_start_sleep_time, "field 'mTvStartSleepTime'", TextView.class);
    target.mTvEndSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_end_sleep_time, "field 'mTvEndSleepTime'", TextView.class);
    target.tvDeepSleepPercent = Utils.findRequiredViewAsType(source, R.id.tv_deep_sleep_percent, "field 'tvDeepSleepPercent'", TextView.class);
    target.tvLightSleepPercent = Utils.findRequiredViewAsType(source, R.id.tv_light_sleep_percent, "field 'tvLightSleepPercent'", TextView.class);
    // The arrows are bound by method only. Both call onClick, which picks the direction from the
    // view id.
    view = Utils.findRequiredView(source, R.id.cl_img_btn_left, "method 'onClick'");
    viewClImgBtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_img_btn_right, "method 'onClick'");
    viewClImgBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared first, so a second unbind hits the null check and
    // throws.
    DayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCalendar = null;
    target.mBsSlpH = null;
    target.mBsSlpMin = null;
    target.mTvSleepStartEnd = null;
    target.mTvSleepDeep = null;
    target.mTvSleepLight = null;
    target.mVbsSlpQuality = null;
    target.mSleepView = null;
    target.mTvStartSleepTime = null;
    target.mTvEndSleepTime = null;
    target.tvDeepSleepPercent = null;
    target.tvLightSleepPercent = null;

    // Removing the listeners drops the anonymous classes' references to the fragment along with
    // the views.
    viewTvCalendar.setOnClickListener(null);
    viewTvCalendar = null;
    viewClImgBtnLeft.setOnClickListener(null);
    viewClImgBtnLeft = null;
    viewClImgBtnRight.setOnClickListener(null);
    viewClImgBtnRight = null;
  }
}
