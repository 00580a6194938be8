/*
 * Wires the habit details screen's layout views into the activity's fields and attaches debounced
 * click handlers to three of them, then undoes both in unbind. The constructor looks up each id
 * under the source view with ButterKnife's required lookups, which throw if a view is missing or
 * has the wrong type. The recard button, the sign-status text and the rank row also get listeners
 * that forward to the activity's handler methods. Those three views are kept in fields so unbind
 * can detach their listeners. unbind works once per binding; a second call throws.
 */
package com.jalrarel.ui.habbit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ldf.calendar.view.MonthPager;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.BigSmallTextView;

public class HealthHabbitDetailsActivity_ViewBinding implements Unbinder {
  private HealthHabbitDetailsActivity target;

  /**
   * Keeps the recard button so unbind can remove its click listener.
   */
  private View view2131296347;

  /**
   * Keeps the sign-status text so unbind can remove its click listener.
   */
  private View view2131297165;

  /**
   * Keeps the rank row so unbind can remove its click listener.
   */
  private View view2131297322;

  public HealthHabbitDetailsActivity_ViewBinding(HealthHabbitDetailsActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public HealthHabbitDetailsActivity_ViewBinding(final HealthHabbitDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", RelativeLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvContinueDaysLabel = Utils.findRequiredViewAsType(source, R.id.tv_continue_days_label, "field 'mTvContinueDaysLabel'", TextView.class);
    target.mTvContinueDays = Utils.findRequiredViewAsType(source, R.id.tv_continue_days, "field 'mTvContinueDays'", BigSmallTextView.class);
    target.mTvTotalDaysLabel = Utils.findRequiredViewAsType(source, R.id.tv_total_days_label, "field 'mTvTotalDaysLabel'", TextView.class);
    target.mTvTotalDays = Utils.findRequiredViewAsType(source, R.id.tv_total_days, "field 'mTvTotalDays'", BigSmallTextView.class);
    target.mImgRankMore = Utils.findRequiredViewAsType(source, R.id.img_rank_more, "field 'mImgRankMore'", ImageView.class);
    target.mTvSignedNum = Utils.findRequiredViewAsType(source, R.id.tv_signed_num, "field 'mTvSignedNum'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", MonthPager.class);
    // The untyped lookup comes first because the same view is both cast into the field and given a
    // listener; the description names the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.btn_recard, "field 'mBtnRecard' and method 'onMBtnRecardClicked'");
    target.mBtnRecard = Utils.castView(view, R.id.btn_recard, "field 'mBtnRecard'", Button.class);
    view2131296347 = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so one quick double tap calls
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRecardClicked();
      }
    });
    // The field mTvCurrentTimes is bound to the tv_calendar id, not to an id matching its name.
    target.mTvCurrentTimes = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'mTvCurrentTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_status, "field 'mTvSignStatus' and method 'onMBtnSgnClicked'");
    target.mTvSignStatus = Utils.castView(view, R.id.tv_sign_status, "field 'mTvSignStatus'", TextView.class);
    view2131297165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnSgnClicked();
      }
    });
    // A tap anywhere on the rank row calls onMImgRankMoreClicked; mImgRankMore itself gets no
    // listener here.
    view = Utils.findRequiredView(source, R.id.ll_habbit_rank, "field 'mLlHabbitRank' and method 'onMImgRankMoreClicked'");
    target.mLlHabbitRank = Utils.castView(view, R.id.ll_habbit_rank, "field 'mLlHabbitRank'", LinearLayout.class);
    view2131297322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMImgRankMoreClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HealthHabbitDetailsActivity target = this.target;
    // Reading target and then clearing it makes a second unbind throw instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mToolbarBack = null;
    target.mToolbarTitle = null;
    target.mImgLeft = null;
    target.mImgRight = null;
    target.mTvFinish = null;
    target.mToolbar = null;
    target.mTvContinueDaysLabel = null;
    target.mTvContinueDays = null;
    target.mTvTotalDaysLabel = null;
    target.mTvTotalDays = null;
    target.mImgRankMore = null;
    target.mTvSignedNum = null;
    target.mCalendarView = null;
    target.mBtnRecard = null;
    target.mTvCurrentTimes = null;
    target.mTvSignStatus = null;
    target.mLlHabbitRank = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable.
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131297165.setOnClickListener(null);
    view2131297165 = null;
    view2131297322.setOnClickListener(null);
    view2131297322 = null;
  }
}
