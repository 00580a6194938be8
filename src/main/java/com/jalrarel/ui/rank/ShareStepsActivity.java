/*
 * Builds a share card from a server-reported "beaten" count plus locally stored step data, and
 * lets the user save that card to the image gallery. initData styles the toolbar and starts the
 * request, and the observer's onNext then fills the quotation, nickname, avatar, today's and this
 * week's steps and a styled percentage line. Either failure path swaps the loading row for a
 * failure message instead. The save button, wired through the generated binding class, renders the
 * scroll view to a bitmap and writes it through MediaStore as a PNG.
 */
package com.jalrarel.ui.rank;

import android.content.ContentValues;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.SportDetailsModel;
import com.jalrarel.api.model.geendao.StepModel;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.widget.RxRunTextView;
import com.jalrarel.ui.widget.customfont.HYkFontsTextView;
import com.jalrarel.utils.GlideUitls;
import com.jalrarel.utils.HttpErrorTips;
import com.jalrarel.utils.MyTimeUtils;
import com.jalrarel.utils.NumberUtils;
import com.jalrarel.utils.ScreenShoot;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.OutputStream;
import java.util.List;
import java.util.Random;

public class ShareStepsActivity extends NewBaseActivity {


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_yulu)
    HYkFontsTextView mTvYulu;
    @BindView(R.id.circle_avator)
    CircleImageView mCircleAvator;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_steps)
    TextView mTvSteps;
    @BindView(R.id.tv_week_steps)
    TextView mTvWeekSteps;
    @BindView(R.id.tv_loadding)
    TextView mTvLoadding;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    @BindView(R.id.tv_load_failed)
    TextView mTvLoadFailed;
    @BindView(R.id.rl_loaddata)
    RelativeLayout mRlLoaddata;
    @BindView(R.id.toolbar_title)
    RxRunTextView mToolbarTitle;
    @BindView(R.id.tv_beat_person)
    TextView mTvBeatPerson;
    @BindView(R.id.srcollView)
    ScrollView mSrcollView;
    @BindView(R.id.ll_today_steps)
    View mLlTodaySteps;
    @BindView(R.id.ll_week_steps)
    View mLlWeekSteps;
    @BindView(R.id.ll_share_main)
    RelativeLayout mLlShareMain;

    /**
     * Placeholder searched for in the raw defeat_persons_percent string; its index there is where
     * the formatted percentage begins, because formatting copies the text before it unchanged.
     */
    private final String mWildcard = "%1$s";

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_steps;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mImgBack.setImageResource(R.mipmap.rkg_back);
        mToolbarTitle.setTextColor(Color.WHITE);
        setTitle(R.string.share);
        httpBeatPersonNum();
    }

    @Override
    public void initListener() {

    }


    /**
     * On a successful response, onNext fills the whole card from that response and the local
     * database; an unsuccessful response or an error shows the failure tip.
     */
    private void httpBeatPersonNum() {
        HttpHelper.getInstance().getBeatCount(new Observer<BaseResponse<Integer>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<Integer> integerBaseResponse) {
                if (integerBaseResponse.isSuccess()) {
                    // The response can arrive after the user has left, so once the activity is
                    // destroyed the bound views are not touched.
                    if (!isDestroyed()) {
                        mRlLoaddata.setVisibility(View.GONE);
                        String[] quotations = getResources().getStringArray(R.array.share_quotations);
                        Random random = new Random();
                        int num = random.nextInt(quotations.length);
                        mTvYulu.setText(quotations[num]);
                        StepModel step = DBHelper.getTodayMMSteps();
                        int todaynum = 0;
                        // A missing record for today counts as zero steps.
                        if (step == null) {
                            todaynum = 0;
                        } else {
                            todaynum = step.getTotalSteps();
                        }
                        mTvSteps.setText(String.valueOf(todaynum));
                        mTvNickname.setText(DBHelper.getUserInfo().getNickname());
                        GlideUitls.loadLocal(mContext, DBHelper.getUserInfo().getAvatar(), mCircleAvator);
                        // The server integer is scaled down by 1000 before formatting, e.g. 875
                        // becomes 0.875, which NumberUtils.keepPrecision formats before "%" is
                        // appended.
                        String percent = NumberUtils.keepPrecision(integerBaseResponse.getData() / 1000f, 3, 3) + "%";
                        String format = getString(R.string.defeat_persons_percent);
                        String text = getString(R.string.defeat_persons_percent, percent);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

                        // For a format such as "Beat %1$s of users", start is 5, and with percent
                        // "0.875%" (6 chars) end is 11, so the font, color and 24dp size cover
                        // only the percentage.
                        int start = format.indexOf(mWildcard);
                        int end = start + percent.length();
                        CustomTypefaceSpan face = new CustomTypefaceSpan(Typeface.createFromAsset(getAssets(),
                                "fonts/DFPHaiBaoW12.ttf"));
                        ssb.setSpan(face, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.share_defeat_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new AbsoluteSizeSpan(24, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvBeatPerson.setText(ssb);

                        // Adds up the step counts of each sport-detail record from the current
                        // week's first day to its last; a null list leaves the sum at 0.
                        List<SportDetailsModel> weekSport = DBHelper.getSportsDetailsByDateDuration(MyTimeUtils.getCurWeekFirtDay(), MyTimeUtils.getCurWeekLastDay(TimeUtils.getNowDate()));
                        int sumWeekSteps = 0;
                        if (weekSport != null) {
                            for (SportDetailsModel sportDetailsModel : weekSport) {
                                sumWeekSteps = sumWeekSteps + sportDetailsModel.getStep();
                            }
                        }
                        // If today's count exceeds the week's stored total (e.g. 5000 today
                        // against 3000 in the week's records), the week row is hidden rather than
                        // showing the smaller figure.
                        if (todaynum > sumWeekSteps) {
                            mLlWeekSteps.setVisibility(View.GONE);
                        } else {
                            mTvWeekSteps.setText("" + sumWeekSteps);
                        }
                    } else {
                        return;
                    }
                } else {
                    // A response marked unsuccessful shows the server-supplied error;
                    // network-level failures reach onError instead.
                    showLoadFailedTips();
                    HttpErrorTips.showHttpError(integerBaseResponse.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "===============:" + e.toString());
                showLoadFailedTips();
                ToastUtils.showLong(R.string.network_error);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Swaps the progress row for the failure text; mRlLoaddata is left visible, since only the
     * success path hides it.
     */
    private void showLoadFailedTips() {
        mLlLoad.setVisibility(View.GONE);
        mTvLoadFailed.setVisibility(View.VISIBLE);
    }

    /**
     * Span that draws and measures with a Typeface object loaded from assets; the empty family
     * passed to super is never used because both state hooks are overridden.
     */
    class CustomTypefaceSpan extends TypefaceSpan {
        private final Typeface newType;

        private CustomTypefaceSpan(Typeface newType) {
            super("");
            this.newType = newType;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            apply(ds, newType);
        }

        /**
         * Applying the same typeface while measuring keeps laid-out widths equal to what is drawn.
         */
        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint, newType);
        }

        private void apply(Paint paint, Typeface tf) {
            Typeface tf1 = paint.getTypeface();

            int style = tf1 == null ? 0 : tf1.getStyle();

            // Holds the styles the paint asks for that the new typeface lacks, e.g. a bold paint
            // (1) with a regular font (0) gives 1, so bold is synthesized as fake-bold text and
            // italic as a -0.25 skew.
            int fake = style & ~tf.getStyle();

            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            Shader shader = paint.getShader();
            paint.setTypeface(tf);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_save)
    public void onMBtnSaveClicked() {

        // The whole scroll view content is captured, not just the visible part. A success message
        // appears only when the PNG is written to the album (ImageUtils.save2Album asks MediaStore
        // for MIME image/*, which it refuses).
        Bitmap bitmap = ScreenShoot.getScrollViewBitmap(mSrcollView);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // A null uri means the provider refused the insert, so saved stays false and the failure
        // toast is shown.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        boolean saved = false;
        if (uri != null) {
            try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                // PNG is lossless, so the quality of 100 is ignored; compress returns false if
                // writing fails, and try-with-resources closes the stream either way.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                Log.e(TAG, "save picture: " + e);
            }
            // Removes the inserted row so that a failed write leaves no empty entry in the
            // gallery.
            if (!saved) {
                getContentResolver().delete(uri, null, null);
            }
        }
        if (saved) {
            ToastUtils.showLong(R.string.save_success);
        } else {
            ToastUtils.showLong(R.string.save_failed);
        }
    }
}
