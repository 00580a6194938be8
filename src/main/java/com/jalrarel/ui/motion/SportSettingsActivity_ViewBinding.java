/*
 * Binds the five views of the sport settings layout to SportSettingsActivity fields and nulls them
 * again on unbind, which may run only once. The one-argument constructor looks up the views under
 * the activity's decor view, so the content view must already be set.
 */
package com.jalrarel.ui.motion;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class SportSettingsActivity_ViewBinding implements Unbinder {
  private SportSettingsActivity target;

  public SportSettingsActivity_ViewBinding(SportSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportSettingsActivity_ViewBinding(SportSettingsActivity target, View source) {
    this.target = target;

    target.mSwitchVoice = Utils.findRequiredViewAsType(source, R.id.switch_voice, "field 'mSwitchVoice'", SwitchCompat.class);
    target.mSwitchScreen = Utils.findRequiredViewAsType(source, R.id.switch_screen, "field 'mSwitchScreen'", SwitchCompat.class);
    // Uses the same com.facebook.R id as the activity's @BindView for this field.
    target.mButton = Utils.findRequiredViewAsType(source, com.facebook.R.id.button, "field 'mButton'", RadioGroup.class);
    target.mRadioAmap = Utils.findRequiredViewAsType(source, R.id.radio_amap, "field 'mRadioAmap'", AppCompatRadioButton.class);
    target.mRadioGmap = Utils.findRequiredViewAsType(source, R.id.radio_gmap, "field 'mRadioGmap'", AppCompatRadioButton.class);
  }

  @Override
  public void unbind() {
    SportSettingsActivity target = this.target;
    // Throws on a second unbind instead of repeating it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same five fields the constructor filled.
    target.mSwitchVoice = null;
    target.mSwitchScreen = null;
    target.mButton = null;
    target.mRadioAmap = null;
    target.mRadioGmap = null;
  }
}
