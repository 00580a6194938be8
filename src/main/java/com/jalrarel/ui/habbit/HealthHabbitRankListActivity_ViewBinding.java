/*
 * Looks up the rank screen's toolbar parts, the current user's avatar, nickname and rank labels, a
 * spacer and the rank list, and assigns them to HealthHabbitRankListActivity's fields. No click
 * handlers are attached, so unbind only checks that it has not already run and then nulls the
 * thirteen fields.
 */
package com.jalrarel.ui.habbit;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HealthHabbitRankListActivity_ViewBinding implements Unbinder {
  private HealthHabbitRankListActivity target;

  public HealthHabbitRankListActivity_ViewBinding(HealthHabbitRankListActivity target) {
    // Searches the decor view, so the content must already be set. Any required id missing from
    // that layout makes construction throw with the field's name.
    this(target, target.getWindow().getDecorView());
  }

  public HealthHabbitRankListActivity_ViewBinding(HealthHabbitRankListActivity target, View source) {
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", RelativeLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The avatar must be a CircleImageView, or the typed lookup throws.
    target.mImgCurAvator = Utils.findRequiredViewAsType(source, R.id.img_cur_avator, "field 'mImgCurAvator'", CircleImageView.class);
    target.mTvCurNickname = Utils.findRequiredViewAsType(source, R.id.tv_cur_nickname, "field 'mTvCurNickname'", TextView.class);
    // mSpace is looked up without a type, so any view with this id is accepted.
    target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mTvCurRanknumText = Utils.findRequiredViewAsType(source, R.id.tv_cur_ranknum_text, "field 'mTvCurRanknumText'", TextView.class);
    target.mTvCurRankNum = Utils.findRequiredViewAsType(source, R.id.tv_cur_rank_num, "field 'mTvCurRankNum'", TextView.class);
    target.mRankList = Utils.findRequiredViewAsType(source, R.id.rankList, "field 'mRankList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HealthHabbitRankListActivity target = this.target;
    // The first unbind set target to null, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mToolbarBack = null;
    target.mToolbarTitle = null;
    target.mImgLeft = null;
    target.mImgRight = null;
    target.mTvFinish = null;
    target.mToolbar = null;
    target.mImgCurAvator = null;
    target.mTvCurNickname = null;
    target.mSpace = null;
    target.mTvCurRanknumText = null;
    target.mTvCurRankNum = null;
    target.mRankList = null;
  }
}
