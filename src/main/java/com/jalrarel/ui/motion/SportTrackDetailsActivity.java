/*
 * Shows one stored sport record: its figures in a details card and its track on a map view that a
 * subclass supplies. initData reads the record by the intent's id and fills the labels. Subclasses
 * call loadTrack once they can draw. It takes track points from the local database, or fetches
 * them over HTTP and then saves them, and passes them to recoverLineTracks. The share button asks
 * the subclass for a map screenshot, and the subclass then calls share to send the card as an
 * image. The back button and the back key both go through exit.
 */
package com.jalrarel.ui.motion;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.motion.PathRecord;
import com.jalrarel.api.model.geendao.motion.TrackModel;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.utils.CommonUtils;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.HttpErrorTips;
import com.jalrarel.utils.MyTimeUtils;
import com.jalrarel.utils.NumberUtils;
import com.jalrarel.utils.PathSmoothTool;
import com.jalrarel.utils.UnitConvertUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses must provide getMapView, recoverLineTracks and onMapScreenShot; getMapView is called
 * inside initData, so the map view has to exist before super.initData runs.
 */
public abstract class SportTrackDetailsActivity extends NewBaseActivity {
    @BindView(R.id.frm_mapview)
    FrameLayout mFrmMapview;
    @BindView(R.id.tv_mode)
    TextView mTvMode;
    @BindView(R.id.total_km)
    TextView mTotalKm;
    @BindView(R.id.km)
    TextView mKm;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_av_speed)
    TextView mTvAvSpeed;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.tv_km_cal)
    TextView mTvKmCal;
    @BindView(R.id.ll_his_sport_details)
    LinearLayout mLlHisSportDetails;
    @BindView(R.id.shortcut)
    ImageView mImgShortcut;
    @BindView(R.id.cardview_details)
    CardView mCardviewDetails;
    @BindView(R.id.btn_share)
    Button mBtnShare;
    /**
     * Built in initData with intensity 4; subclasses run track points through it before drawing.
     */
    protected PathSmoothTool mPathSmoothTool = null;
    /**
     * Loaded once in initData; every later read goes through getPathRecod.
     */
    private PathRecord mRecord;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The subclass's map view is placed into the frame first, before any record data is
        // touched.
        mFrmMapview.addView(getMapView());
        // A missing "recordId" extra falls back to -1 for the lookup; the record must be set here
        // because each label below reads it.
        mRecord = DBHelper.getPathRecordById(getIntent().getLongExtra("recordId", -1));
        mPathSmoothTool = new PathSmoothTool();
        mPathSmoothTool.setIntensity(4);
        mTvMode.setText(CommonUtils.getLabelBySportMode(getPathRecod().getMode()));
        // The distance is divided by 1000 before unit conversion and rounding to two decimals,
        // e.g. 5234 becomes 5.234, then the converted value is kept to 2 places.
        mTotalKm.setText("" + NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(getPathRecod().getDistance() / 1000.0), 2));
        // A fixed pattern with an English locale keeps the date text the same whatever the device
        // language.
        mTvDate.setText(TimeUtils.date2String(getPathRecod().getDate(), new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)));
        mTvName.setText(DBHelper.getUserInfo().getNickname());
        mTvAvSpeed.setText(MyTimeUtils.formatPeiSpeed(getPathRecod().getPace()));
        mTvDuration.setText(MyTimeUtils.formatseconds(getPathRecod().getDuration()));
        mTvKmCal.setText("" + getPathRecod().getCalory());
        // Unit label from the same UnitConvertUtils that converted the distance above, so number
        // and unit agree.
        mKm.setText(UnitConvertUtils.getConvertMileUnite());
        // Share takes the map's screenshot first; the subclass shows it (and shares it).
        mBtnShare.setOnClickListener(v -> onMapScreenShot());
    }

    @Override
    public void initListener() {

    }

    /**
     * Local points win; the network is only asked when the database holds no points for this
     * record id, e.g. on the first open of a record synced from the server.
     */
    protected void loadTrack() {
        List<TrackModel> list = DBHelper.getTracksByRecodId(getPathRecod().getId());
        if (list.size() > 0) {
            recoverLineTracks(list);
        } else {
            httpLoadTracks();
        }
    }

    /**
     * The loading dialog opens on subscribe and closes on error or completion; a failed response
     * shows the server error, and a success without data is only written to the log file.
     */
    private void httpLoadTracks() {
        HttpHelper.getInstance().loadHistorySportDetails(getPathRecod().getId(), new Observer<BaseResponse<PathRecord>>() {


            @Override
            public void onSubscribe(Disposable d) {
                DialogHelper.showDialog(mContext, R.string.loadding_data);
            }

            @Override
            public void onNext(BaseResponse<PathRecord> t) {
                if (t.isSuccess()) {
                    if (t.getData() != null) {
                        Log.i(TAG, "data details:" + t.getData().toString());
                        List<TrackModel> list = t.getData().getPosList();
                        recoverLineTracks(list);
                        // Points are drawn first and then stored, so the next visit finds them
                        // locally and skips this request.
                        saveTracks(list);
                    } else {
                        LogUtils.file(TAG, "RecordId:" + getPathRecod().getId());
                    }
                } else {
                    HttpErrorTips.showHttpError(t.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i(TAG, "data details:" + e.toString());
                DialogHelper.hideDialog();
                ToastUtils.showShort(R.string.loading_failed);
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });
    }

    protected abstract View getMapView();

    protected abstract void recoverLineTracks(List<TrackModel> list);

    protected PathRecord getPathRecod() {
        return mRecord;
    }

    /**
     * Runs on a plain background thread; each point is tagged with the record id as its key so
     * getTracksByRecodId can find it later.
     */
    private void saveTracks(List<TrackModel> list) {
        new Thread(() -> {
            for (TrackModel model : list) {
                model.setKeyId(getPathRecod().getId());
                DBHelper.saveTrackModel(model);
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Subclasses grab the map image here and are expected to call share once they have it.
     */
    protected abstract void onMapScreenShot();

    /**
     * Shares the details card, with the map's screenshot on it, as an image through the system's
     * share sheet.
     */
    protected void share() {
        // The card is rendered as it is on screen, including the screenshot image the subclass
        // made visible.
        Bitmap bitmap = ImageUtils.view2Bitmap(mCardviewDetails);
        // insertImage returns null when the image cannot be stored, and the share is then dropped
        // with a toast.
        String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "sport", null);
        if (uri == null) {
            ToastUtils.showShort(R.string.shotcut_failed);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        startActivity(Intent.createChooser(intent, getString(R.string.sport_share)));
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        exit();
    }

    /**
     * With "isHistoryEnter" absent or true the page just closes; with false it opens the history
     * list first, so the user lands there instead of on the previous screen.
     */
    private void exit() {
        if (!getIntent().getBooleanExtra("isHistoryEnter", true)) {
            startHistoryPage();
        } else {
            finish();
        }
    }

    private void startHistoryPage() {
        Intent intent = new Intent(mContext, SportHistoryActivity.class);
        // The history list is opened for the same sport mode as this record.
        intent.putExtra("mode", getPathRecod().getMode());
        startActivity(intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the screenshot when the page comes back, e.g. after the share sheet closes, so the
        // live map shows again.
        mImgShortcut.setVisibility(View.GONE);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_track_details;
    }
}
