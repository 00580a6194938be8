/*
 * Binds HomeFragmentNew's views and click handlers to the layout it is given, and later releases
 * them. The constructor looks up each id in source, stores the view in the fragment's matching
 * field and, for clickable views, attaches a listener that calls a handler method on the fragment.
 * unbind undoes both halves, and it can run only once per binding. Several views share one
 * handler: three views open onMCpvClicked, and two open onMTvHabbitMoreClicked. The *ClickView
 * fields remember every view that received a listener, so that unbind can reach them again.
 */
package com.jalrarel.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.BigSmallTextView;
import com.jalrarel.ui.widget.CardItemView;
import com.jalrarel.ui.widget.CircleProgressView;
import com.jalrarel.ui.widget.HalfPieChart;
import com.jalrarel.ui.widget.VerticalTextProgressBar;

public class HomeFragmentNew_ViewBinding implements Unbinder {
  private HomeFragmentNew target;

  /**
   * Each *ClickView field holds a view that got a click listener in the constructor. unbind
   * detaches those listeners through these fields, including for views that have no field on the
   * fragment.
   */
  private View cpvClickView;

  private View tvStepsClickView;

  private View tvDistTargetStepsClickView;

  private View imgBtnRankClickView;

  private View homeFgLl1ClickView;

  private View homeFgLl2ClickView;

  private View homeFgLl3ClickView;

  private View homeFgLl4ClickView;

  private View homeFgLl5ClickView;

  private View homeFgLl6ClickView;

  private View rlChatClickView;

  private View tvHabbitMoreClickView;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw IllegalStateException when the id is
   * missing from source. The description string, such as "field 'mHrLChart'", is what names the
   * missing member in that error. castView also fails when the view is not of the expected class.
   */
  public HomeFragmentNew_ViewBinding(HomeFragmentNew target, View source) {
    this.target = target;

    target.mHrLChart = Utils.findRequiredViewAsType(source, R.id.hrLChart, "field 'mHrLChart'", LineChart.class);
    View view;
    // The cpv, tv_steps and tv_dist_target_steps views are all wired to onMCpvClicked. Tapping the
    // progress ring, the step count or the distance-to-target text therefore runs the same
    // handler.
    view = Utils.findRequiredView(source, R.id.cpv, "field 'mCpv' and method 'onMCpvClicked'");
    target.mCpv = Utils.castView(view, R.id.cpv, "field 'mCpv'", CircleProgressView.class);
    cpvClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled. This anonymous listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCpvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_steps, "field 'mTvSteps' and method 'onMCpvClicked'");
    target.mTvSteps = Utils.castView(view, R.id.tv_steps, "field 'mTvSteps'", BigSmallTextView.class);
    tvStepsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCpvClicked();
      }
    });
    // These views are only displayed and never clicked, so they are stored without a listener or a
    // *ClickView entry.
    target.mTvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'mTvKm'", BigSmallTextView.class);
    target.mTvKcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'mTvKcal'", BigSmallTextView.class);
    target.mTvHours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'mTvHours'", BigSmallTextView.class);
    target.mTvMins = Utils.findRequiredViewAsType(source, R.id.tv_mins, "field 'mTvMins'", BigSmallTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dist_target_steps, "field 'mTvDistTargetSteps' and method 'onMCpvClicked'");
    target.mTvDistTargetSteps = Utils.castView(view, R.id.tv_dist_target_steps, "field 'mTvDistTargetSteps'", AppCompatTextView.class);
    tvDistTargetStepsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMCpvClicked();
      }
    });
    target.mTvTiZhi = Utils.findRequiredViewAsType(source, R.id.tv_ti_zhi, "field 'mTvTiZhi'", BigSmallTextView.class);
    target.mTvHealthScore = Utils.findRequiredViewAsType(source, R.id.tv_health_score, "field 'mTvHealthScore'", BigSmallTextView.class);
    target.mTvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'mTvBmi'", BigSmallTextView.class);
    target.mCardHabbit1 = Utils.findRequiredViewAsType(source, R.id.card_habbit_1, "field 'mCardHabbit1'", CardItemView.class);
    target.mCardHabbit2 = Utils.findRequiredViewAsType(source, R.id.card_habbit_2, "field 'mCardHabbit2'", CardItemView.class);
    target.mHfBlood = Utils.findRequiredViewAsType(source, R.id.hf_blood, "field 'mHfBlood'", HalfPieChart.class);
    target.mTvPbDeep = Utils.findRequiredViewAsType(source, R.id.tv_pb_deep, "field 'mTvPbDeep'", VerticalTextProgressBar.class);
    target.mTvPbLight = Utils.findRequiredViewAsType(source, R.id.tv_pb_light, "field 'mTvPbLight'", VerticalTextProgressBar.class);
    target.mTvPbWake = Utils.findRequiredViewAsType(source, R.id.tv_pb_wake, "field 'mTvPbWake'", VerticalTextProgressBar.class);
    // mImgBtnRank is a plain View field, so no castView type check is needed here.
    view = Utils.findRequiredView(source, R.id.img_btn_rank, "field 'mImgBtnRank' and method 'onMImgBtnRankClicked'");
    target.mImgBtnRank = view;
    imgBtnRankClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMImgBtnRankClicked();
      }
    });
    target.mCard1 = Utils.findRequiredViewAsType(source, R.id.card1, "field 'mCard1'", CardView.class);
    target.mCard2 = Utils.findRequiredViewAsType(source, R.id.card2, "field 'mCard2'", CardView.class);
    target.mCard3 = Utils.findRequiredViewAsType(source, R.id.card3, "field 'mCard3'", CardView.class);
    target.mCard4 = Utils.findRequiredViewAsType(source, R.id.card4, "field 'mCard4'", CardView.class);
    target.mCard5 = Utils.findRequiredViewAsType(source, R.id.card5, "field 'mCard5'", CardView.class);
    target.mCard6 = Utils.findRequiredViewAsType(source, R.id.card6, "field 'mCard6'", CardView.class);
    // Each of the six home_fg_ll rows opens its own detail handler. Row 3 shares
    // onMTvHabbitMoreClicked with tv_habbit_more, which is bound at the end.
    view = Utils.findRequiredView(source, R.id.home_fg_ll1, "field 'mHomeFgLl1' and method 'onMTvHealthMoreClicked'");
    target.mHomeFgLl1 = view;
    homeFgLl1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvHealthMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_fg_ll2, "field 'mHomeFgLl2' and method 'onMTvHrateMoreClicked'");
    target.mHomeFgLl2 = view;
    homeFgLl2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvHrateMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_fg_ll3, "field 'mHomeFgLl3' and method 'onMTvHabbitMoreClicked'");
    target.mHomeFgLl3 = view;
    homeFgLl3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvHabbitMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_fg_ll4, "field 'mHomeFgLl4' and method 'onMTvBpressureMoreClicked'");
    target.mHomeFgLl4 = view;
    homeFgLl4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvBpressureMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_fg_ll5, "field 'mHomeFgLl5' and method 'onMTvSleepMoreClicked'");
    target.mHomeFgLl5 = view;
    homeFgLl5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvSleepMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_fg_ll6, "field 'mHomeFgLl6' and method 'onMTvSportRecordClicked'");
    target.mHomeFgLl6 = view;
    homeFgLl6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvSportRecordClicked();
      }
    });
    target.mTvSportsCal = Utils.findRequiredViewAsType(source, R.id.tv_sports_cal, "field 'mTvSportsCal'", TextView.class);
    target.mTvSportsDuration = Utils.findRequiredViewAsType(source, R.id.tv_sports_duration, "field 'mTvSportsDuration'", TextView.class);
    target.mTvSportsTimes = Utils.findRequiredViewAsType(source, R.id.tv_sports_times, "field 'mTvSportsTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_chat, "field 'mRlChat' and method 'onMRlChatClicked'");
    target.mRlChat = view;
    rlChatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMRlChatClicked();
      }
    });
    // tv_habbit_more is bound only for its click and has no field on the fragment. The only
    // reference to it is tvHabbitMoreClickView, which unbind uses to clear the listener.
    view = Utils.findRequiredView(source, R.id.tv_habbit_more, "method 'onMTvHabbitMoreClicked'");
    tvHabbitMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvHabbitMoreClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // this.target is copied and then nulled before any clearing. A second call to unbind therefore
    // throws instead of dereferencing the click view fields that have already been set to null.
    HomeFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the old view hierarchy be collected while the
    // fragment object itself lives on.
    target.mHrLChart = null;
    target.mCpv = null;
    target.mTvSteps = null;
    target.mTvKm = null;
    target.mTvKcal = null;
    target.mTvHours = null;
    target.mTvMins = null;
    target.mTvDistTargetSteps = null;
    target.mTvTiZhi = null;
    target.mTvHealthScore = null;
    target.mTvBmi = null;
    target.mCardHabbit1 = null;
    target.mCardHabbit2 = null;
    target.mHfBlood = null;
    target.mTvPbDeep = null;
    target.mTvPbLight = null;
    target.mTvPbWake = null;
    target.mImgBtnRank = null;
    target.mCard1 = null;
    target.mCard2 = null;
    target.mCard3 = null;
    target.mCard4 = null;
    target.mCard5 = null;
    target.mCard6 = null;
    target.mHomeFgLl1 = null;
    target.mHomeFgLl2 = null;
    target.mHomeFgLl3 = null;
    target.mHomeFgLl4 = null;
    target.mHomeFgLl5 = null;
    target.mHomeFgLl6 = null;
    target.mTvSportsCal = null;
    target.mTvSportsDuration = null;
    target.mTvSportsTimes = null;
    target.mRlChat = null;

    // The listeners capture the fragment, so removing them cuts the link from the views back to
    // it. Each click view reference is then dropped as well.
    cpvClickView.setOnClickListener(null);
    cpvClickView = null;
    tvStepsClickView.setOnClickListener(null);
    tvStepsClickView = null;
    tvDistTargetStepsClickView.setOnClickListener(null);
    tvDistTargetStepsClickView = null;
    imgBtnRankClickView.setOnClickListener(null);
    imgBtnRankClickView = null;
    homeFgLl1ClickView.setOnClickListener(null);
    homeFgLl1ClickView = null;
    homeFgLl2ClickView.setOnClickListener(null);
    homeFgLl2ClickView = null;
    homeFgLl3ClickView.setOnClickListener(null);
    homeFgLl3ClickView = null;
    homeFgLl4ClickView.setOnClickListener(null);
    homeFgLl4ClickView = null;
    homeFgLl5ClickView.setOnClickListener(null);
    homeFgLl5ClickView = null;
    homeFgLl6ClickView.setOnClickListener(null);
    homeFgLl6ClickView = null;
    rlChatClickView.setOnClickListener(null);
    rlChatClickView = null;
    tvHabbitMoreClickView.setOnClickListener(null);
    tvHabbitMoreClickView = null;
  }
}
