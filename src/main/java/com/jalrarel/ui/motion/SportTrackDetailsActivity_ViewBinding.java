/*
 * Wires the activity's annotated fields to views in its layout and hooks the back button to
 * onViewClicked. The constructor looks up each view under a root view and assigns it to the
 * matching field. unbind nulls those fields and detaches the click listener again; it may only run
 * once per binding.
 */
package com.jalrarel.ui.motion;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class SportTrackDetailsActivity_ViewBinding implements Unbinder {
    private SportTrackDetailsActivity target;
    /**
     * Kept so unbind can remove the click listener it set on the back button.
     */
    private View view7f090090;

    /**
     * Uses the window's decor view as the root, so lookups cover the whole activity layout.
     */
    public SportTrackDetailsActivity_ViewBinding(SportTrackDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SportTrackDetailsActivity_ViewBinding(final SportTrackDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once when the id is absent from the layout or the view has another
        // type, instead of leaving a null field; the quoted text names the field in that error.
        target.mFrmMapview = Utils.findRequiredViewAsType(source, R.id.frm_mapview, "field 'mFrmMapview'", FrameLayout.class);
        target.mTvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'mTvMode'", TextView.class);
        target.mTotalKm = Utils.findRequiredViewAsType(source, R.id.total_km, "field 'mTotalKm'", TextView.class);
        target.mKm = Utils.findRequiredViewAsType(source, R.id.km, "field 'mKm'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_av_speed, "field 'mTvAvSpeed'", TextView.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
        target.mTvKmCal = Utils.findRequiredViewAsType(source, R.id.tv_km_cal, "field 'mTvKmCal'", TextView.class);
        target.mLlHisSportDetails = Utils.findRequiredViewAsType(source, R.id.ll_his_sport_details, "field 'mLlHisSportDetails'", LinearLayout.class);
        target.mImgShortcut = Utils.findRequiredViewAsType(source, R.id.shortcut, "field 'mImgShortcut'", ImageView.class);
        target.mCardviewDetails = Utils.findRequiredViewAsType(source, R.id.cardview_details, "field 'mCardviewDetails'", CardView.class);
        target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", Button.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        view7f090090 = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a fast double tap runs exit only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SportTrackDetailsActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrmMapview = null;
        target.mTvMode = null;
        target.mTotalKm = null;
        target.mKm = null;
        target.mTvDate = null;
        target.mTvName = null;
        target.mTvAvSpeed = null;
        target.mTvDuration = null;
        target.mTvKmCal = null;
        target.mLlHisSportDetails = null;
        target.mImgShortcut = null;
        target.mCardviewDetails = null;
        target.mBtnShare = null;

        // The listener is removed so the button no longer calls back into the activity after
        // unbinding.
        view7f090090.setOnClickListener(null);
        view7f090090 = null;
    }
}
