/*
 * Binds the status, date and content views of one advice row on AdvicesListItemHolder and clears
 * them on unbind; unbinding twice throws.
 */
package com.jalrarel.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

/**
 * Binds the date, status and content views of one feedback row.
 */
public class AdvicesListItemHolder_ViewBinding implements Unbinder {
  private AdvicesListItemHolder target;

  public AdvicesListItemHolder_ViewBinding(AdvicesListItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing from the row
    // layout.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvicesListItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind throw instead of clearing the fields again.
    this.target = null;

    target.mTvStatus = null;
    target.mTvDate = null;
    target.mTvContent = null;
  }
}
