/*
 * Connects HealthDetailsActivity to its layout in the Butter Knife binding style. The constructor
 * looks up each required view under a root view and stores it in the matching field of the target.
 * It also attaches a debounced click listener that calls onMBtnStartMeasureClicked on the
 * start-measure button. unbind reverses this by clearing the target, every bound field and that
 * listener. A binding may be unbound only once, and the lookups need the layout to be inflated
 * before construction.
 */
package com.jalrarel.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.ArcProgressBar;
import com.jalrarel.ui.widget.RxRunTextView;
import com.jalrarel.ui.widget.seekbar.RangeSeekBar;

public class HealthDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Stays set only between construction and unbind; unbind uses null here to detect a second
     * call.
     */
    private HealthDetailsActivity target;

    /**
     * Keeps the measure button so unbind can detach its listener without looking the view up
     * again.
     */
    private View startMeasureView;

    public HealthDetailsActivity_ViewBinding(HealthDetailsActivity target) {
        // The window's decor view serves as the root, so the activity must have set its content
        // view before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public HealthDetailsActivity_ViewBinding(HealthDetailsActivity target, View source) {
        this.target = target;

        // Each lookup fails straight away if the id is missing or the view has the wrong class;
        // the quoted text names the field in that error.
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", RelativeLayout.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", RxRunTextView.class);
        target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
        target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
        target.mClImgBtnRight = Utils.findRequiredViewAsType(source, R.id.img_btn_right, "field 'mClImgBtnRight'", ImageButton.class);
        target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mArcProgressBar = Utils.findRequiredViewAsType(source, R.id.arcProgressBar, "field 'mArcProgressBar'", ArcProgressBar.class);
        target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
        target.mTvWeightDesp = Utils.findRequiredViewAsType(source, R.id.tv_weight_desp, "field 'mTvWeightDesp'", TextView.class);
        target.mSeekbarWeightIndex = Utils.findRequiredViewAsType(source, R.id.seekbar_weight_index, "field 'mSeekbarWeightIndex'", RangeSeekBar.class);
        target.mTvFatRate = Utils.findRequiredViewAsType(source, R.id.tv_fat_rate, "field 'mTvFatRate'", TextView.class);
        target.mTvFatRateDesp = Utils.findRequiredViewAsType(source, R.id.tv_fat_rate_desp, "field 'mTvFatRateDesp'", TextView.class);
        target.mSeekbarFatRate = Utils.findRequiredViewAsType(source, R.id.seekbar_fat_rate, "field 'mSeekbarFatRate'", RangeSeekBar.class);
        target.mLlHealth = Utils.findRequiredViewAsType(source, R.id.ll_health, "field 'mLlHealth'", LinearLayout.class);

        View view;
        // The method name in the description appears in the error if the button is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.btn_start_measure, "method 'onMBtnStartMeasureClicked'");
        startMeasureView = view;
        // The debouncing listener drops a rapid repeat click, so a double tap does not start
        // PersonalInfoActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMBtnStartMeasureClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HealthDetailsActivity target = this.target;
        // A second unbind fails loudly instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first means any later unbind call reaches the check above.
        this.target = null;

        // Nulls every bound field so the activity no longer references views from the released
        // layout.
        target.mImgBack = null;
        target.mToolbarBack = null;
        target.mToolbarTitle = null;
        target.mImgLeft = null;
        target.mImgRight = null;
        target.mClImgBtnRight = null;
        target.mTvFinish = null;
        target.mToolbar = null;
        target.mArcProgressBar = null;
        target.mTvWeight = null;
        target.mTvWeightDesp = null;
        target.mSeekbarWeightIndex = null;
        target.mTvFatRate = null;
        target.mTvFatRateDesp = null;
        target.mSeekbarFatRate = null;
        target.mLlHealth = null;

        // Removing the listener breaks the link from the button back to the activity through the
        // anonymous listener.
        startMeasureView.setOnClickListener(null);
        startMeasureView = null;
    }
}
