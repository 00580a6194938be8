/*
 * Connects the personal-info layout to fields of PersonalInfoSubActivity and routes its button
 * clicks back to that activity. The two-argument constructor looks up each view by id under the
 * given root and assigns it to the matching field on the target. It also keeps the five clickable
 * views in its own fields, so that unbind can remove their listeners later. The one-argument
 * constructor uses the activity window's decor view as the root. unbind may run only once: it
 * clears the target reference, nulls each field it set and detaches the listeners, and a second
 * call throws IllegalStateException.
 */
package com.jalrarel.ui.personinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.jdqm.tapelibrary.TapeView;
import com.jalrarel.legend.bt.R;

public class PersonalInfoSubActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private PersonalInfoSubActivity target;

  /**
   * Held only so unbind can remove the listener on the finish view; the four fields below do the
   * same for the confirm buttons.
   */
  private View viewTvFinish;

  private View viewBtnSexOk;

  private View viewBtnHeightOk;

  private View viewBtnWeightOk;

  private View viewBtnBirthdayOk;

  public PersonalInfoSubActivity_ViewBinding(PersonalInfoSubActivity target) {
    // Binds against the whole window content, so every id used below must exist somewhere in the
    // activity's current layout.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoSubActivity_ViewBinding(final PersonalInfoSubActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type. A layout change that drops or retypes one of these views therefore fails
    // here rather than later.
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheelview, "field 'mWheelView'", WheelView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The finish view is looked up once as a plain View, so the same object can be cast into the
    // field and also receive the click listener.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onMBtnRightClicked'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    viewTvFinish = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // re-enables them, so a quick double tap calls onMBtnRightClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMBtnRightClicked();
      }
    });
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", AppCompatEditText.class);
    target.mLlNickName = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'mLlNickName'", LinearLayout.class);
    target.mEdtSign = Utils.findRequiredViewAsType(source, R.id.edt_sign, "field 'mEdtSign'", EditText.class);
    target.mLlSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'mLlSign'", LinearLayout.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'mTvHeight'", TextView.class);
    target.mTapeHeight = Utils.findRequiredViewAsType(source, R.id.tapeHeight, "field 'mTapeHeight'", TapeView.class);
    target.mLlHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'mLlHeight'", LinearLayout.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'mTvWeight'", TextView.class);
    target.mTapeWeight = Utils.findRequiredViewAsType(source, R.id.tapeWeight, "field 'mTapeWeight'", TapeView.class);
    target.mLlWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'mLlWeight'", LinearLayout.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mLlBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'mLlBirthday'", LinearLayout.class);
    target.mRadiobtnMan = Utils.findRequiredViewAsType(source, R.id.radiobtn_man, "field 'mRadiobtnMan'", RadioButton.class);
    target.mRadiobtnWman = Utils.findRequiredViewAsType(source, R.id.radiobtn_wman, "field 'mRadiobtnWman'", RadioButton.class);
    target.mLlSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'mLlSex'", LinearLayout.class);
    // The nickname edit field comes from the tv_nickname id, not from ll_nickname, which is bound
    // to the container mLlNickName.
    target.mEdtNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mEdtNickname'", AppCompatEditText.class);
    // The four confirm buttons are not stored on the activity. All of them call the same
    // onUserInfoClicked with the clicked view, which is the only thing that tells the handler
    // which button was pressed.
    view = Utils.findRequiredView(source, R.id.btn_sex_ok, "method 'onUserInfoClicked'");
    viewBtnSexOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUserInfoClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_height_ok, "method 'onUserInfoClicked'");
    viewBtnHeightOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUserInfoClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weight_ok, "method 'onUserInfoClicked'");
    viewBtnWeightOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUserInfoClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_birthday_ok, "method 'onUserInfoClicked'");
    viewBtnBirthdayOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUserInfoClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoSubActivity target = this.target;
    // Copying target to a local lets the instance field be nulled before the clearing, so a second
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelView = null;
    target.mToolbarTitle = null;
    target.mTvFinish = null;
    target.mEdtPhone = null;
    target.mLlNickName = null;
    target.mEdtSign = null;
    target.mLlSign = null;
    target.mTvSex = null;
    target.mRadioGroup = null;
    target.mTvHeight = null;
    target.mTapeHeight = null;
    target.mLlHeight = null;
    target.mTvWeight = null;
    target.mTapeWeight = null;
    target.mLlWeight = null;
    target.mTvDate = null;
    target.mLlBirthday = null;
    target.mRadiobtnMan = null;
    target.mRadiobtnWman = null;
    target.mLlSex = null;
    target.mEdtNickname = null;

    // Removing the listeners drops the anonymous classes' references to the activity, which they
    // captured through the final target parameter.
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewBtnSexOk.setOnClickListener(null);
    viewBtnSexOk = null;
    viewBtnHeightOk.setOnClickListener(null);
    viewBtnHeightOk = null;
    viewBtnWeightOk.setOnClickListener(null);
    viewBtnWeightOk = null;
    viewBtnBirthdayOk.setOnClickListener(null);
    viewBtnBirthdayOk = null;
  }
}
