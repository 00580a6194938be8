/*
 * Binds the views of a SportActivity layout to that activity's fields and clears them again. The
 * constructor finds each of the eighteen views by id under the given source view and stores it in
 * the matching field of the target. unbind nulls those same fields and forgets the target, so it
 * can run only once per binding. The one-argument constructor searches the activity's whole
 * window.
 */
package com.jalrarel.ui.motion;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.motion.view.CaptureLayout;
import com.jalrarel.ui.widget.CircleProgressView;
import com.jalrarel.ui.widget.SignalView;
import com.jalrarel.ui.widget.VertiBigSmallTextView;

public class SportActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private SportActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the lookups below fail.
   */
  public SportActivity_ViewBinding(SportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportActivity_ViewBinding(SportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted field name goes into that error message.
    target.sportContent = Utils.findRequiredViewAsType(source, R.id.sport_content, "field 'sportContent'", RelativeLayout.class);
    target.flCountTimer = Utils.findRequiredViewAsType(source, R.id.fl_count_timer, "field 'flCountTimer'", FrameLayout.class);
    target.tvNumberAnim = Utils.findRequiredViewAsType(source, R.id.tv_number_anim, "field 'tvNumberAnim'", TextView.class);
    target.mFrameMapLayout = Utils.findRequiredViewAsType(source, R.id.frm_mapview, "field 'mFrameMapLayout'", FrameLayout.class);
    target.mCirclePb = Utils.findRequiredViewAsType(source, R.id.circle_progress_bar, "field 'mCirclePb'", CircleProgressView.class);
    target.mCaptureLayout = Utils.findRequiredViewAsType(source, R.id.capture_layout, "field 'mCaptureLayout'", CaptureLayout.class);
    target.mLlFrontLayer = Utils.findRequiredViewAsType(source, R.id.ll_front_layer, "field 'mLlFrontLayer'", LinearLayout.class);
    target.cmPasstime = Utils.findRequiredViewAsType(source, R.id.cm_passtime, "field 'cmPasstime'", VertiBigSmallTextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tvMileage, "field 'tvMileage'", VertiBigSmallTextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", VertiBigSmallTextView.class);
    target.mTvCal = Utils.findRequiredViewAsType(source, R.id.tvCal, "field 'mTvCal'", VertiBigSmallTextView.class);
    target.mTvFrontMileage = Utils.findRequiredViewAsType(source, R.id.tv_front_mileage, "field 'mTvFrontMileage'", TextView.class);
    target.mTvFrontUnite = Utils.findRequiredViewAsType(source, R.id.tv_front_unite, "field 'mTvFrontUnite'", TextView.class);
    target.mTvFontPeiSu = Utils.findRequiredViewAsType(source, R.id.tv_font_pei_su, "field 'mTvFontPeiSu'", VertiBigSmallTextView.class);
    target.mTvFontPasstime = Utils.findRequiredViewAsType(source, R.id.tv_font_pass_time, "field 'mTvFontPasstime'", VertiBigSmallTextView.class);
    target.mTvFontXiaoHao = Utils.findRequiredViewAsType(source, R.id.tv_font_xiao_hao, "field 'mTvFontXiaoHao'", VertiBigSmallTextView.class);
    target.mTvSportStatus = Utils.findRequiredViewAsType(source, R.id.tv_sport_status, "field 'mTvSportStatus'", TextView.class);
    target.mSignalView = Utils.findRequiredViewAsType(source, R.id.signalView, "field 'mSignalView'", SignalView.class);
  }

  @Override
  public void unbind() {
    SportActivity target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the binding already counts as released while the
    // target's fields are nulled.
    this.target = null;

    // Dropping each reference lets the views be collected once the activity lets go of them.
    target.sportContent = null;
    target.flCountTimer = null;
    target.tvNumberAnim = null;
    target.mFrameMapLayout = null;
    target.mCirclePb = null;
    target.mCaptureLayout = null;
    target.mLlFrontLayer = null;
    target.cmPasstime = null;
    target.tvMileage = null;
    target.tvSpeed = null;
    target.mTvCal = null;
    target.mTvFrontMileage = null;
    target.mTvFrontUnite = null;
    target.mTvFontPeiSu = null;
    target.mTvFontPasstime = null;
    target.mTvFontXiaoHao = null;
    target.mTvSportStatus = null;
    target.mSignalView = null;
  }
}
