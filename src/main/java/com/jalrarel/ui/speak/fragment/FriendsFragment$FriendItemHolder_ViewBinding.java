/*
 * Fills a friend row holder's avatar, name, id and step fields from the row view when constructed,
 * and unbind sets all four back to null. Each lookup passes a description naming the field, and it
 * requires a view of the given class to exist under that id.
 */
package com.jalrarel.ui.speak.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendsFragment$FriendItemHolder_ViewBinding implements Unbinder {
  private FriendsFragment.FriendItemHolder target;

  public FriendsFragment$FriendItemHolder_ViewBinding(FriendsFragment.FriendItemHolder target,
      View source) {
    this.target = target;

    // The source is the row's item view, so each id must be present in the row layout.
    target.imgVator = Utils.findRequiredViewAsType(source, R.id.img_vator, "field 'imgVator'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIds = Utils.findRequiredViewAsType(source, R.id.tv_ids, "field 'tvIds'", TextView.class);
    target.tvSteps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tvSteps'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendsFragment.FriendItemHolder target = this.target;
    // Calling unbind twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVator = null;
    target.tvName = null;
    target.tvIds = null;
    target.tvSteps = null;
  }
}
