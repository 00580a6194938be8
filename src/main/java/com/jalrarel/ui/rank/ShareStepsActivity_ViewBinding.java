/*
 * Connects ShareStepsActivity to its layout. The constructor looks up each view by id in the
 * source view, stores it in the activity's field, and attaches a click listener that calls
 * onMBtnSaveClicked; unbind reverses all of it. The one-argument constructor uses the window's
 * decor view as that source, so the content view must already be set. unbind clears the target
 * first, so a second call throws instead of running twice.
 */
package com.jalrarel.ui.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.RxRunTextView;
import com.jalrarel.ui.widget.customfont.HYkFontsTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareStepsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a repeated unbind is detected.
     */
    private ShareStepsActivity target;

    /**
     * Keeps the save button so that unbind can detach its listener.
     */
    private View view7f0900a6;

    public ShareStepsActivity_ViewBinding(ShareStepsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShareStepsActivity_ViewBinding(final ShareStepsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so the layout and the fields must stay in step.
        target.mTvYulu = Utils.findRequiredViewAsType(source, R.id.tv_yulu, "field 'mTvYulu'", HYkFontsTextView.class);
        target.mCircleAvator = Utils.findRequiredViewAsType(source, R.id.circle_avator, "field 'mCircleAvator'", CircleImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvSteps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'mTvSteps'", TextView.class);
        target.mTvWeekSteps = Utils.findRequiredViewAsType(source, R.id.tv_week_steps, "field 'mTvWeekSteps'", TextView.class);
        target.mTvLoadding = Utils.findRequiredViewAsType(source, R.id.tv_loadding, "field 'mTvLoadding'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mLlLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'mLlLoad'", LinearLayout.class);
        target.mTvLoadFailed = Utils.findRequiredViewAsType(source, R.id.tv_load_failed, "field 'mTvLoadFailed'", TextView.class);
        target.mRlLoaddata = Utils.findRequiredViewAsType(source, R.id.rl_loaddata, "field 'mRlLoaddata'", RelativeLayout.class);
        target.mLlShareMain = Utils.findRequiredViewAsType(source, R.id.ll_share_main, "field 'mLlShareMain'", RelativeLayout.class);
        target.mTvBeatPerson = Utils.findRequiredViewAsType(source, R.id.tv_beat_person, "field 'mTvBeatPerson'", TextView.class);
        target.mSrcollView = Utils.findRequiredViewAsType(source, R.id.srcollView, "field 'mSrcollView'", ScrollView.class);
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", RxRunTextView.class);
        // These two fields are plain View, so only the view's presence is checked, not its type.
        target.mLlTodaySteps = Utils.findRequiredView(source, R.id.ll_today_steps, "field 'mLlTodaySteps'");
        target.mLlWeekSteps = Utils.findRequiredView(source, R.id.ll_week_steps, "field 'mLlWeekSteps'");
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onMBtnSaveClicked'");
        view7f0900a6 = view;
        // DebouncingOnClickListener ignores a click that follows too quickly after the previous
        // one, so a double tap does not save the image twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnSaveClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ShareStepsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvYulu = null;
        target.mCircleAvator = null;
        target.mTvNickname = null;
        target.mTvSteps = null;
        target.mTvWeekSteps = null;
        target.mTvLoadding = null;
        target.mProgressBar = null;
        target.mLlLoad = null;
        target.mTvLoadFailed = null;
        target.mRlLoaddata = null;
        target.mLlShareMain = null;
        target.mTvBeatPerson = null;
        target.mSrcollView = null;
        target.mImgBack = null;
        target.mToolbarTitle = null;
        target.mLlTodaySteps = null;
        target.mLlWeekSteps = null;

        // Detaching the listener stops a later tap from calling into an activity whose view fields
        // are already null.
        view7f0900a6.setOnClickListener(null);
        view7f0900a6 = null;
    }
}
