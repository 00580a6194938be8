/*
 * Binds FeedbackDetailsActivity's six view fields to the views found by id under a root view, and
 * unbind sets them back to null. The one-argument constructor uses the activity window's decor
 * view as that root. unbind clears its target reference first, so calling it a second time throws
 * IllegalStateException.
 */
package com.jalrarel.ui.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class FeedbackDetailsActivity_ViewBinding implements Unbinder {
  private FeedbackDetailsActivity target;

  @UiThread
  public FeedbackDetailsActivity_ViewBinding(FeedbackDetailsActivity target) {
    // Delegates with the decor view, so every id must exist somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackDetailsActivity_ViewBinding(FeedbackDetailsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view is
    // not the declared type.
    target.mTvMyAdvice = Utils.findRequiredViewAsType(source, R.id.tv_my_advice, "field 'mTvMyAdvice'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvMyContent = Utils.findRequiredViewAsType(source, R.id.tv_my_content, "field 'mTvMyContent'", TextView.class);
    target.mTvMyScanPic = Utils.findRequiredViewAsType(source, R.id.tv_my_scan_pic, "field 'mTvMyScanPic'", TextView.class);
    target.mReplys = Utils.findRequiredViewAsType(source, R.id.replys, "field 'mReplys'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMyAdvice = null;
    target.mTvDate = null;
    target.mTvStatus = null;
    target.mTvMyContent = null;
    target.mTvMyScanPic = null;
    target.mReplys = null;
  }
}
