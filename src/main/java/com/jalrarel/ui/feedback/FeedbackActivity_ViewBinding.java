/*
 * Stores the feedback screen's recycler, input-count label, text field and finish label in
 * FeedbackActivity's fields, and routes finish clicks to onViewClicked. The finish view is also
 * kept here so that unbind can detach its listener after clearing the fields.
 */
package com.jalrarel.ui.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

/**
 * Binds the feedback form's views and sends the toolbar finish button to onViewClicked.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * This reference is held so that unbind can remove the listener, since target.mTvFinish is
   * nulled before that step.
   */
  private View viewTvFinish;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTvInputProgress = Utils.findRequiredViewAsType(source, R.id.tv_input_progress, "field 'mTvInputProgress'", TextView.class);
    target.mEdtFeedback = Utils.findRequiredViewAsType(source, R.id.edt_feedback, "field 'mEdtFeedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    viewTvFinish = view;
    // A further tap is ignored until the main thread runs the reset posted by the previous click,
    // so a burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mTvInputProgress = null;
    target.mEdtFeedback = null;
    target.mTvFinish = null;

    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
