/*
 * Binds the four views of one request row to a UserIdeasActivity.MyHolderView. The constructor
 * throws if any id is missing or has another type. unbind clears the fields and refuses a second
 * call.
 */
package com.jalrarel.ui.speak;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.RxRunTextView;

public class UserIdeasActivity$MyHolderView_ViewBinding implements Unbinder {
  private UserIdeasActivity.MyHolderView target;

  /**
   * The source is the row's own item view, so ids resolve within that row only.
   */
  public UserIdeasActivity$MyHolderView_ViewBinding(UserIdeasActivity.MyHolderView target,
      View source) {
    this.target = target;

    target.tvAddFriendTips = Utils.findRequiredViewAsType(source, R.id.tv_add_friend_tips, "field 'tvAddFriendTips'", RxRunTextView.class);
    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btnAgree'", Button.class);
    target.btnReject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'btnReject'", Button.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    UserIdeasActivity.MyHolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddFriendTips = null;
    target.btnAgree = null;
    target.btnReject = null;
    target.tvLabel = null;
  }
}
