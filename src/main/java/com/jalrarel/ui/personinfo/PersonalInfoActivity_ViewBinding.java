/*
 * Connects PersonalInfoActivity to its profile screen. It looks up text views and rows by id,
 * writes them into the activity's fields, and attaches a click listener to each tappable row that
 * calls the matching activity method. Some rows are both stored in a field and clickable, while
 * others are only clickable and never reach the activity. Every clickable view is also kept in a
 * private field here so that unbind can detach its listener. unbind then nulls every activity
 * field it set and those private views, and may run only once.
 */
package com.jalrarel.ui.personinfo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the profile rows onto PersonalInfoActivity's fields and sends each row's click to its
 * handler. The debouncing listener drops rapid repeat taps.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value tells unbind it has already run.
   */
  private PersonalInfoActivity target;

  /**
   * This and the other view fields below exist only so unbind can remove the click listeners set
   * in the constructor.
   */
  private View viewLlALineSign;

  private View viewLlPhoneNum;

  private View viewBtnRecmt;

  private View viewLlTargetSleep;

  private View viewLlNoMoveWarn;

  private View viewLlDisUnit;

  private View viewLlWeightUnit;

  private View viewLlHeightUnit;

  private View viewLlTempUnit;

  private View viewCircleHeader;

  private View viewLlNickname;

  private View viewLlSex;

  private View viewLlBirthday;

  private View viewLlHeight;

  private View viewLlWeight;

  private View viewLlTargetSteps;

  private View viewBtnLogout;

  /**
   * Looks ids up under the window's decor view, so the activity must already have set its content
   * view.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the activity field where
    // there is one, stored for unbind, and then given its listener.
    View view;
    // A missing id or a view of the wrong class throws IllegalStateException, and its message
    // quotes the text given here.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvDisUnit = Utils.findRequiredViewAsType(source, R.id.tv_dis_unit, "field 'mTvDisUnit'", TextView.class);
    target.mTvHeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_height_unit, "field 'mTvHeightUnit'", TextView.class);
    target.mTvWeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_weight_unit, "field 'mTvWeightUnit'", TextView.class);
    target.mTvNoMoveWarn = Utils.findRequiredViewAsType(source, R.id.tv_no_move_warn, "field 'mTvNoMoveWarn'", TextView.class);
    target.mTvTargetSleep = Utils.findRequiredViewAsType(source, R.id.tv_target_sleep, "field 'mTvTargetSleep'", TextView.class);
    target.mTvTargetSteps = Utils.findRequiredViewAsType(source, R.id.tv_target_steps, "field 'mTvTargetSteps'", TextView.class);
    target.mTvALineSign = Utils.findRequiredViewAsType(source, R.id.tv_a_line_sign, "field 'mTvALineSign'", TextView.class);
    // Requested as a plain View, so any view type may carry this id.
    target.mSpace = Utils.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", View.class);
    // The description names both the field and the handler, since a missing ll_dis_unit breaks
    // both.
    view = Utils.findRequiredView(source, R.id.ll_dis_unit, "field 'mLlDisUnit' and method 'onMLlDisUnitClicked'");
    // castView checks the view already found against LinearLayout and throws IllegalStateException
    // if it is another class.
    target.mLlDisUnit = Utils.castView(view, R.id.ll_dis_unit, "field 'mLlDisUnit'", LinearLayout.class);
    viewLlDisUnit = view;
    // Each row gets its own listener object; only doClick differs, naming the activity method to
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler takes no argument, so the clicked view p0 is ignored.
        target.onMLlDisUnitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_height_unit, "field 'mLlHeightUnit' and method 'onMLlHeightUnitClicked'");
    target.mLlHeightUnit = Utils.castView(view, R.id.ll_height_unit, "field 'mLlHeightUnit'", LinearLayout.class);
    viewLlHeightUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlHeightUnitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight_unit, "field 'mLlWeightUnit' and method 'onMLlWeightUnitClicked'");
    target.mLlWeightUnit = Utils.castView(view, R.id.ll_weight_unit, "field 'mLlWeightUnit'", LinearLayout.class);
    viewLlWeightUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlWeightUnitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_temp_unit, "field 'mLlTempUnit' and method 'onMLlTempUnitClicked'");
    target.mLlTempUnit = Utils.castView(view, R.id.ll_temp_unit, "field 'mLlTempUnit'", LinearLayout.class);
    viewLlTempUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlTempUnitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nickname, "field 'mLlNickname' and method 'onMLlNicknameClicked'");
    target.mLlNickname = Utils.castView(view, R.id.ll_nickname, "field 'mLlNickname'", LinearLayout.class);
    viewLlNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlNicknameClicked();
      }
    });
    // The header row is stored but gets no listener, so it needs no private view field.
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_target_steps, "field 'mLlTargetSteps' and method 'onMLlTargetStepsClicked'");
    target.mLlTargetSteps = Utils.castView(view, R.id.ll_target_steps, "field 'mLlTargetSteps'", LinearLayout.class);
    viewLlTargetSteps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike most handlers, this one receives the tapped view, as do the sex, birthday, height
        // and weight rows below.
        target.onMLlTargetStepsClicked(p0);
      }
    });
    // The logout button is bound as Button, so a non-Button view with this id in the layout would
    // throw at bind time.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onMBtnLogoutClicked'");
    target.mBtnLogout = Utils.castView(view, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnLogoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_header, "field 'mCircleHeader' and method 'onEnterPictureSelector'");
    // Bound as CircleImageView, so the layout must use that class for circle_header.
    target.mCircleHeader = Utils.castView(view, R.id.circle_header, "field 'mCircleHeader'", CircleImageView.class);
    viewCircleHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterPictureSelector();
      }
    });
    // The temperature unit text is stored with the other labels; its row ll_temp_unit was wired
    // above.
    target.mTvTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_temp_unit, "field 'mTvTempUnit'", TextView.class);
    // This button's handler is the generic onViewClicked, not a name derived from its id.
    view = Utils.findRequiredView(source, R.id.btn_recmt, "field 'mBtnRecmt' and method 'onViewClicked'");
    target.mBtnRecmt = Utils.castView(view, R.id.btn_recmt, "field 'mBtnRecmt'", Button.class);
    viewBtnRecmt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // From here on the rows are only clickable; the activity keeps no field for them, so each view
    // lives only in its private field.
    view = Utils.findRequiredView(source, R.id.ll_a_line_sign, "method 'onMLlALineSignClicked'");
    viewLlALineSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlALineSignClicked();
      }
    });
    // The phone number row is only clickable; the number text itself is shown through mTvPhoneNum,
    // bound above.
    view = Utils.findRequiredView(source, R.id.ll_phone_num, "method 'onMLlPhoneNumClicked'");
    viewLlPhoneNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlPhoneNumClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_target_sleep, "method 'onMLlTagetSleepClicked'");
    viewLlTargetSleep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlTagetSleepClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_no_move_warn, "method 'onMLlNoMoveWarnClicked'");
    viewLlNoMoveWarn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlNoMoveWarnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onMLlSexClicked'");
    viewLlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that received the click, here the ll_sex row itself.
        target.onMLlSexClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onMLlBirthdayClicked'");
    viewLlBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlBirthdayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_height, "method 'onMLlHeightClicked'");
    viewLlHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlHeightClicked(p0);
      }
    });
    // This is the last binding; any row added later needs a matching private view field and
    // clearing in unbind.
    view = Utils.findRequiredView(source, R.id.ll_weight, "method 'onMLlWeightClicked'");
    viewLlWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlWeightClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor: it first clears the activity's view fields, then detaches and drops
   * each click listener.
   */
  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Calling unbind twice fails here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views that were only clickable, such as ll_sex, have no activity field and are not listed
    // here.
    target.mToolbarTitle = null;
    target.mTvSex = null;
    target.mTvNickname = null;
    target.mTvPhoneNum = null;
    target.mTvBirthday = null;
    target.mTvHeight = null;
    target.mTvWeight = null;
    target.mTvDisUnit = null;
    target.mTvHeightUnit = null;
    target.mTvWeightUnit = null;
    target.mTvNoMoveWarn = null;
    target.mTvTargetSleep = null;
    target.mTvTargetSteps = null;
    target.mTvALineSign = null;
    target.mSpace = null;
    target.mLlDisUnit = null;
    target.mLlHeightUnit = null;
    target.mLlWeightUnit = null;
    target.mLlTempUnit = null;
    target.mLlNickname = null;
    target.mLlHeader = null;
    target.mLlTargetSteps = null;
    target.mBtnLogout = null;
    target.mCircleHeader = null;
    target.mTvTempUnit = null;
    target.mBtnRecmt = null;

    // Removing the listener stops a late tap on a still-attached view from calling into the
    // activity after unbind.
    viewLlALineSign.setOnClickListener(null);
    viewLlALineSign = null;
    viewLlPhoneNum.setOnClickListener(null);
    viewLlPhoneNum = null;
    viewBtnRecmt.setOnClickListener(null);
    viewBtnRecmt = null;
    viewLlTargetSleep.setOnClickListener(null);
    viewLlTargetSleep = null;
    viewLlNoMoveWarn.setOnClickListener(null);
    viewLlNoMoveWarn = null;
    viewLlDisUnit.setOnClickListener(null);
    viewLlDisUnit = null;
    viewLlWeightUnit.setOnClickListener(null);
    viewLlWeightUnit = null;
    viewLlHeightUnit.setOnClickListener(null);
    viewLlHeightUnit = null;
    viewLlTempUnit.setOnClickListener(null);
    viewLlTempUnit = null;
    viewCircleHeader.setOnClickListener(null);
    viewCircleHeader = null;
    viewLlNickname.setOnClickListener(null);
    viewLlNickname = null;
    viewLlSex.setOnClickListener(null);
    viewLlSex = null;
    viewLlBirthday.setOnClickListener(null);
    viewLlBirthday = null;
    viewLlHeight.setOnClickListener(null);
    viewLlHeight = null;
    viewLlWeight.setOnClickListener(null);
    viewLlWeight = null;
    viewLlTargetSteps.setOnClickListener(null);
    viewLlTargetSteps = null;
    viewBtnLogout.setOnClickListener(null);
    // After this the binder holds no views and no activity, and every view it wired has no click
    // listener.
    viewBtnLogout = null;
  }
}
