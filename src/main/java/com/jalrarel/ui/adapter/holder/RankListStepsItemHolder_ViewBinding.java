/*
 * Attaches the views of one ranking row to a RankListStepsItemHolder by looking up each id in the
 * source view and casting it to the field's type, then detaches them on unbind. The constructor
 * fills all six fields, and unbind clears them and the stored target once.
 */
package com.jalrarel.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankListStepsItemHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; null afterwards marks the binding as already
   * cleared.
   */
  private RankListStepsItemHolder target;

  public RankListStepsItemHolder_ViewBinding(RankListStepsItemHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source lacks the id or the view has another type,
    // so the row layout must contain all six ids.
    target.mImgMedal = Utils.findRequiredViewAsType(source, R.id.img_medal, "field 'mImgMedal'", ImageView.class);
    target.mTvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'mTvRankNum'", TextView.class);
    // The layout must use a CircleImageView at img_avator, or the typed lookup fails.
    target.mImgAvator = Utils.findRequiredViewAsType(source, R.id.img_avator, "field 'mImgAvator'", CircleImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvStepsNum = Utils.findRequiredViewAsType(source, R.id.tv_steps_num, "field 'mTvStepsNum'", TextView.class);
    target.mLlRankContainer = Utils.findRequiredViewAsType(source, R.id.ll_rank_container, "field 'mLlRankContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RankListStepsItemHolder target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgMedal = null;
    target.mTvRankNum = null;
    target.mImgAvator = null;
    target.mTvNickname = null;
    target.mTvStepsNum = null;
    target.mLlRankContainer = null;
  }
}
