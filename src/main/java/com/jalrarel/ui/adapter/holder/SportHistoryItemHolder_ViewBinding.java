/*
 * Binds the nine row views of a SportHistoryItemHolder to the fields that setData writes to, by
 * looking up each id in the source view with a type check. After construction the holder can be
 * filled, and unbind nulls every field and the target reference exactly once.
 */
package com.jalrarel.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class SportHistoryItemHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and it doubles as the already-unbound flag.
   */
  private SportHistoryItemHolder target;

  public SportHistoryItemHolder_ViewBinding(SportHistoryItemHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw with the quoted field name,
    // so a layout change that drops any of these ids fails here rather than later in setData.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mImgMode = Utils.findRequiredViewAsType(source, R.id.img_mode, "field 'mImgMode'", ImageView.class);
    target.mTvTotalKm = Utils.findRequiredViewAsType(source, R.id.tv_total_km, "field 'mTvTotalKm'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mTvAvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_av_speed, "field 'mTvAvSpeed'", TextView.class);
    target.mTvKcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'mTvKcal'", TextView.class);
    target.mTvSportBegin = Utils.findRequiredViewAsType(source, R.id.tv_sport_begin, "field 'mTvSportBegin'", TextView.class);
    target.mTvTotalKmLabel = Utils.findRequiredViewAsType(source, R.id.tv_total_km_label, "field 'mTvTotalKmLabel'", TextView.class);
    // The unit label is bound separately from the distance value because setData writes the number
    // and the unit into different views.
    target.mTvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'mTvMode'", TextView.class);
  }

  @Override
  public void unbind() {
    SportHistoryItemHolder target = this.target;
    // A repeated unbind throws rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null means any setData call after unbind fails with a
    // NullPointerException.
    target.mTvDate = null;
    target.mImgMode = null;
    target.mTvTotalKm = null;
    target.mTvTotalTime = null;
    target.mTvAvSpeed = null;
    target.mTvKcal = null;
    target.mTvSportBegin = null;
    target.mTvTotalKmLabel = null;
    target.mTvMode = null;
  }
}
