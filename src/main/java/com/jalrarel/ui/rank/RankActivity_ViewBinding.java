/*
 * Connects RankActivity's annotated fields to views found by id. When only the activity is given,
 * the activity window's decor view is the root. Each lookup requires the view to exist with the
 * stated type. No click listeners are set here; the activity attaches the finish view's click
 * itself in initListener. unbind clears the target reference and all thirteen fields, and a second
 * call throws IllegalStateException.
 */
package com.jalrarel.ui.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.RxRunTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  public RankActivity_ViewBinding(RankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankActivity_ViewBinding(RankActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // img_two_times feeds mImgSecTimes, which the response handler fills from the second list
    // entry.
    target.mImgSecTimes = Utils.findRequiredViewAsType(source, R.id.img_two_times, "field 'mImgSecTimes'", CircleImageView.class);
    target.mImgOneTimes = Utils.findRequiredViewAsType(source, R.id.img_one_times, "field 'mImgOneTimes'", CircleImageView.class);
    target.mImgThreeTimes = Utils.findRequiredViewAsType(source, R.id.img_three_times, "field 'mImgThreeTimes'", CircleImageView.class);
    target.mTvNicknameTwo = Utils.findRequiredViewAsType(source, R.id.tv_nickname_two, "field 'mTvNicknameTwo'", TextView.class);
    target.mTvRankNumTwo = Utils.findRequiredViewAsType(source, R.id.tv_rank_num_two, "field 'mTvRankNumTwo'", TextView.class);
    target.mTvNicknameOne = Utils.findRequiredViewAsType(source, R.id.tv_nickname_one, "field 'mTvNicknameOne'", TextView.class);
    target.mTvRankNumOne = Utils.findRequiredViewAsType(source, R.id.tv_rank_num_one, "field 'mTvRankNumOne'", TextView.class);
    target.mTvNicknameThree = Utils.findRequiredViewAsType(source, R.id.tv_nickname_three, "field 'mTvNicknameThree'", TextView.class);
    target.mTvRankNumThree = Utils.findRequiredViewAsType(source, R.id.tv_rank_num_three, "field 'mTvRankNumThree'", TextView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    // The view is cast to RxRunTextView, so toolbar_title in this layout must be that class, while
    // the personal-info binding reads the same id as a plain TextView.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", RxRunTextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    RankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before clearing the fields is what makes a repeated unbind fail at the
    // null check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mImgSecTimes = null;
    target.mImgOneTimes = null;
    target.mImgThreeTimes = null;
    target.mTvNicknameTwo = null;
    target.mTvRankNumTwo = null;
    target.mTvNicknameOne = null;
    target.mTvRankNumOne = null;
    target.mTvNicknameThree = null;
    target.mTvRankNumThree = null;
    target.mTvFinish = null;
    target.mToolbarTitle = null;
    target.mImgBack = null;
  }
}
