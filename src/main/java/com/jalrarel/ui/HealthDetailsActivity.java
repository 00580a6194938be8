/*
 * Shows a body report computed by SportCalculator: BMI, a body fat rate derived from that BMI, and
 * a health index combining both. calulate writes the numbers and their descriptions into text
 * views and range seek bars, then animates the arc progress bar up to the index. Its views are
 * filled by HealthDetailsActivity_ViewBinding. The measure button opens PersonalInfoActivity with
 * request code 19; when it returns, the report is recomputed and the result code is passed on to
 * this activity's caller.
 */
package com.jalrarel.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.personinfo.PersonalInfoActivity;
import com.jalrarel.ui.widget.ArcProgressBar;
import com.jalrarel.ui.widget.RxRunTextView;
import com.jalrarel.ui.widget.seekbar.RangeSeekBar;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.SportCalculator;

public class HealthDetailsActivity extends NewBaseActivity {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.toolbar_back)
    RelativeLayout mToolbarBack;
    @BindView(R.id.toolbar_title)
    RxRunTextView mToolbarTitle;
    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.img_btn_right)
    ImageButton mClImgBtnRight;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.arcProgressBar)
    ArcProgressBar mArcProgressBar;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_weight_desp)
    TextView mTvWeightDesp;
    @BindView(R.id.seekbar_weight_index)
    RangeSeekBar mSeekbarWeightIndex;
    @BindView(R.id.tv_fat_rate)
    TextView mTvFatRate;
    @BindView(R.id.tv_fat_rate_desp)
    TextView mTvFatRateDesp;
    @BindView(R.id.seekbar_fat_rate)
    RangeSeekBar mSeekbarFatRate;
    @BindView(R.id.ll_health)
    LinearLayout mLlHealth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.health);
        calulate();

    }

    private void calulate() {
        int gender = MySPUtils.getGender();
        // Only gender 0 switches the fat-rate tick labels to the women's array; any other value
        // keeps the labels from the layout.
        if(gender==0){
            mSeekbarFatRate.setTickMarkTextArray(getResources().getStringArray(R.array.BodyWoMenFatIndexMarkArray));
            mSeekbarFatRate.invalidate();
        }
        float bmi = SportCalculator.calculateBMI();
        mTvWeight.setText(String.valueOf(bmi));
        mTvWeightDesp.setText(String.format("(%1$s)", SportCalculator.getBMIDesp(bmi)));
        // The same BMI value drives the text and the seek bar position, so both always agree.
        mSeekbarWeightIndex.setValue(bmi);

        // The fat rate comes from the BMI just computed, not from a separate measurement.
        float fatRate = SportCalculator.calculateFatRate(bmi);
        mTvFatRate.setText(String.valueOf(fatRate));
        // The text puts a percent sign before the parenthesised description, for example
        // "%(desc)".
        mTvFatRateDesp.setText("%" + String.format("(%1$s)", SportCalculator.getFatRateDesp(fatRate)));
        mSeekbarFatRate.setValue(fatRate);

        int healthIndex = SportCalculator.calculateHealthIndex(bmi,fatRate);
        // This sets the final score at once, but the animator below overwrites it starting from 0.
        mArcProgressBar.setProgressDesc(String.valueOf(healthIndex));
        // With a maximum of 100, the score is read directly as a percentage of the arc.
        mArcProgressBar.setMaxProgress(100);
        scoreAnimator(healthIndex);
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.btn_start_measure)
    public void onMBtnStartMeasureClicked() {
        Intent intent = new Intent(mContext, PersonalInfoActivity.class);
        intent.putExtra("isMeasure",true);
        startActivityForResult(intent,19);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the request started by the measure button and recomputes whatever the
        // result code is, since the profile may have changed.
        if(requestCode==19){
            calulate();
            // Forwards the child's result code, so the activity that opened this one learns the
            // outcome of the measurement.
            setResult(resultCode);
        }
    }

    /**
     * 健康评分动画
     */
    public void scoreAnimator(int score) {
        // Counts from 0 to score over one second, slowing down near the end; each frame truncates
        // to int, so for a score of 80 the label and arc rise through whole numbers 0 to 80.
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0, score);
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float animatedValue = (float) animation.getAnimatedValue();
            mArcProgressBar.setProgressDesc(String.valueOf((int)animatedValue));
            mArcProgressBar.setProgress((int)animatedValue);
        });
        valueAnimator.start();
    }
}
