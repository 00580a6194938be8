/*
 * Connects MineFragment's @BindView fields and @OnClick handlers to its layout, and disconnects
 * them again on unbind. The constructor finds each id in source, stores the view in the fragment
 * and attaches listeners that call the fragment's handlers. The *ClickView fields keep those
 * clickable views so unbind can remove the listeners, and unbind works only once.
 */
package com.jalrarel.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.CustomCircleImageView;
import com.jalrarel.ui.widget.VertiBigSmallTextView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Three of these (tvPersonInfoClickView, tvFeedbackClickView, tvAboutMeClickView) belong to
   * views with no fragment field, so this object is their only holder.
   */
  private View imgAvatorClickView;

  private View tvModifyPwdClickView;

  private View btnLogoutClickView;

  private View tvPersonInfoClickView;

  private View tvFeedbackClickView;

  private View tvAboutMeClickView;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // img_avator and tv_person_info both call onMTvPersonInfoClicked, matching the two ids listed
    // in that handler's @OnClick.
    view = Utils.findRequiredView(source, R.id.img_avator, "field 'mImgAvator' and method 'onMTvPersonInfoClicked'");
    target.mImgAvator = Utils.castView(view, R.id.img_avator, "field 'mImgAvator'", CustomCircleImageView.class);
    imgAvatorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvPersonInfoClicked();
      }
    });
    target.mTvNameId = Utils.findRequiredViewAsType(source, R.id.tv_name_id, "field 'mTvNameId'", VertiBigSmallTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify_pwd, "field 'mTvModifyPwd' and method 'onMTvModifyPwdClicked'");
    target.mTvModifyPwd = Utils.castView(view, R.id.tv_modify_pwd, "field 'mTvModifyPwd'", TextView.class);
    tvModifyPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvModifyPwdClicked();
      }
    });
    // spaceMPsd is a plain View, so it is fetched without a type cast.
    target.spaceMPsd = Utils.findRequiredView(source, R.id.space_modify_psd, "field 'spaceMPsd'");
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onMBtnLogoutClicked'");
    target.mBtnLogout = Utils.castView(view, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    btnLogoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnLogoutClicked();
      }
    });
    target.mTvWeekKm = Utils.findRequiredViewAsType(source, R.id.tv_week_km, "field 'mTvWeekKm'", VertiBigSmallTextView.class);
    target.mTvWeekSteps = Utils.findRequiredViewAsType(source, R.id.tv_week_steps, "field 'mTvWeekSteps'", VertiBigSmallTextView.class);
    target.mTvWeekBestRecord = Utils.findRequiredViewAsType(source, R.id.tv_week_best_record, "field 'mTvWeekBestRecord'", VertiBigSmallTextView.class);
    // These last three views are bound only for clicks; the lookup still throws if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_person_info, "method 'onMTvPersonInfoClicked'");
    tvPersonInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvPersonInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onMTvFeedbackClicked'");
    tvFeedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvFeedbackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_me, "method 'onMTvAboutMeClicked'");
    tvAboutMeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvAboutMeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target first makes a second unbind throw instead of touching fields that are
    // already cleared.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgAvator = null;
    target.mTvNameId = null;
    target.mTvModifyPwd = null;
    target.spaceMPsd = null;
    target.mBtnLogout = null;
    target.mTvWeekKm = null;
    target.mTvWeekSteps = null;
    target.mTvWeekBestRecord = null;

    // The debouncing listeners capture the fragment, so they are removed before the click view
    // references are dropped.
    imgAvatorClickView.setOnClickListener(null);
    imgAvatorClickView = null;
    tvModifyPwdClickView.setOnClickListener(null);
    tvModifyPwdClickView = null;
    btnLogoutClickView.setOnClickListener(null);
    btnLogoutClickView = null;
    tvPersonInfoClickView.setOnClickListener(null);
    tvPersonInfoClickView = null;
    tvFeedbackClickView.setOnClickListener(null);
    tvFeedbackClickView = null;
    tvAboutMeClickView.setOnClickListener(null);
    tvAboutMeClickView = null;
  }
}
