/*
 * Binds FeedbackListActivity's list, empty-tip box and finish text by id, and routes clicks on the
 * enterAdvice view to onViewClicked. The one-argument constructor looks views up under the
 * window's decor view. unbind nulls the fields, detaches the click listener, and throws if called
 * a second time because target is cleared first.
 */
package com.jalrarel.ui.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class FeedbackListActivity_ViewBinding implements Unbinder {
  private FeedbackListActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View enterAdviceView;

  @UiThread
  public FeedbackListActivity_ViewBinding(FeedbackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackListActivity_ViewBinding(final FeedbackListActivity target, View source) {
    this.target = target;

    target.mAdviceList = Utils.findRequiredViewAsType(source, R.id.advice_list, "field 'mAdviceList'", RecyclerView.class);
    target.mNoAlarmTipBox = Utils.findRequiredViewAsType(source, R.id.no_alarm_tip_box, "field 'mNoAlarmTipBox'", LinearLayout.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    // The quoted method name appears in the error raised when no view has this id.
    View view = Utils.findRequiredView(source, R.id.enterAdvice, "method 'onViewClicked'");
    enterAdviceView = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdviceList = null;
    target.mNoAlarmTipBox = null;
    target.mTvFinish = null;

    enterAdviceView.setOnClickListener(null);
    enterAdviceView = null;
  }
}
