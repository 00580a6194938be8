/*
 * Binds MotionFragment's annotated fields to views found under the given root and attaches
 * debouncing click listeners that call its two click methods. unbind reverses every step: it nulls
 * the fields and removes the listeners. A binding serves one view, and unbind can run only once.
 */
package com.jalrarel.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.google.android.material.tabs.TabLayout;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.RxRunTextView;
import com.jalrarel.ui.widget.VertiBigSmallTextView;

public class MotionFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a second unbind can be detected.
   */
  private MotionFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View cardHistoryView;
  private View frmStartSportView;

  public MotionFragment_ViewBinding(final MotionFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type fails with an exception that names the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mTvSportResult = Utils.findRequiredViewAsType(source, R.id.tv_sport_result, "field 'mTvSportResult'", VertiBigSmallTextView.class);
    // The view is found and cast in separate steps because the same view also receives a click
    // listener.
    view = Utils.findRequiredView(source, R.id.card_history, "field 'mCardHistory' and method 'onMCardHistoryClicked'");
    target.mCardHistory = Utils.castView(view, R.id.card_history, "field 'mCardHistory'", CardView.class);
    cardHistoryView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap cannot open the history
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMCardHistoryClicked();
      }
    });
    target.mTvStartSport = Utils.findRequiredViewAsType(source, R.id.tv_start_sport, "field 'mTvStartSport'", RxRunTextView.class);
    view = Utils.findRequiredView(source, R.id.frm_start_sport, "field 'mFrmStartSport' and method 'onMFrmStartSportClicked'");
    target.mFrmStartSport = Utils.castView(view, R.id.frm_start_sport, "field 'mFrmStartSport'", FrameLayout.class);
    frmStartSportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMFrmStartSportClicked();
      }
    });
    target.mFrmContainer = Utils.findRequiredViewAsType(source, R.id.frm_container, "field 'mFrmContainer'", FrameLayout.class);
    target.mImgSportMode = Utils.findRequiredViewAsType(source, R.id.img_sport_mode, "field 'mImgSportMode'", ImageView.class);
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
  }

  @Override
  public void unbind() {
    MotionFragment target = this.target;
    // A second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTabLayout = null;
    target.mTvSportResult = null;
    target.mCardHistory = null;
    target.mTvStartSport = null;
    target.mFrmStartSport = null;
    target.mFrmContainer = null;
    target.mImgSportMode = null;
    target.mapview = null;

    // The anonymous listeners hold the fragment, so removing them releases it from the views.
    cardHistoryView.setOnClickListener(null);
    cardHistoryView = null;
    frmStartSportView.setOnClickListener(null);
    frmStartSportView = null;
  }
}
