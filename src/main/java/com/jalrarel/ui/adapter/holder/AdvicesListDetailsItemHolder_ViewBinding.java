/*
 * Binds the views of one advice reply row on AdvicesListDetailsItemHolder and clears them again on
 * unbind; the binding may only be cleared once.
 */
package com.jalrarel.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

/**
 * Binds the reply text, the picture link and the date of one reply row.
 */
public class AdvicesListDetailsItemHolder_ViewBinding implements Unbinder {
  private AdvicesListDetailsItemHolder target;

  public AdvicesListDetailsItemHolder_ViewBinding(AdvicesListDetailsItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, naming the field in the
    // message.
    target.mTvCustomerReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_customer_reply_content, "field 'mTvCustomerReplyContent'", TextView.class);
    target.mTvCustomerScanPic = Utils.findRequiredViewAsType(source, R.id.tv_customer_scan_pic, "field 'mTvCustomerScanPic'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvicesListDetailsItemHolder target = this.target;
    // A second unbind throws, since the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCustomerReplyContent = null;
    target.mTvCustomerScanPic = null;
    target.mTvDate = null;
  }
}
