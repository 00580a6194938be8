/*
 * Runs one recorded workout: once GPS is confirmed on, a countdown plays, then LocationService is
 * bound and its callbacks drive the session. On connection a PathRecord is created and stored, or
 * the record left by an abnormal exit is reloaded along with its track. Each accepted position is
 * stored as a TrackModel, and the record's distance, duration and calories are saved. The stored
 * track is then smoothed and its last point goes to the subclass through onGpsLocation. Per-second
 * ticks update elapsed time and pace. Stopping uploads the record with all its points and finishes
 * on success; otherwise it offers a retry, or an exit that deletes the local record.
 */
package com.jalrarel.ui.motion;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.maps.model.LatLng;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.motion.PathRecord;
import com.jalrarel.api.model.geendao.motion.TrackModel;
import com.jalrarel.eventbus.SportUpdateEvent;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.motion.location.LocationService;
import com.jalrarel.ui.motion.view.CaptureLayout;
import com.jalrarel.ui.motion.view.listener.CaptureListener;
import com.jalrarel.ui.motion.view.listener.TypeListener;
import com.jalrarel.ui.widget.CircleProgressView;
import com.jalrarel.ui.widget.SignalView;
import com.jalrarel.ui.widget.VertiBigSmallTextView;
import com.jalrarel.ui.widget.gps.GpsStatusListener;
import com.jalrarel.utils.CommonUtils;
import com.jalrarel.utils.CountTimerUtil;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.EventBusUtils;
import com.jalrarel.utils.HttpErrorTips;
import com.jalrarel.utils.LocationTools;
import com.jalrarel.utils.MapUtils;
import com.jalrarel.utils.MotionUtils;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.MyTimeUtils;
import com.jalrarel.utils.NumberUtils;
import com.jalrarel.utils.PathSmoothTool;
import com.jalrarel.utils.UnitConvertUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 运动基类Activity
 */
public abstract class SportActivity extends NewBaseActivity implements SportStateImp {
    @BindView(R.id.tv_number_anim)
    TextView tvNumberAnim;
    @BindView(R.id.tvSpeed)
    VertiBigSmallTextView tvSpeed;
    @BindView(R.id.cm_passtime)
    VertiBigSmallTextView cmPasstime;
    @BindView(R.id.tvCal)
    VertiBigSmallTextView mTvCal;
    @BindView(R.id.tvMileage)
    VertiBigSmallTextView tvMileage;
    @BindView(R.id.frm_mapview)
    FrameLayout mFrameMapLayout;
    @BindView(R.id.signalView)
    SignalView mSignalView;
    @BindView(R.id.capture_layout)
    CaptureLayout mCaptureLayout;
    @BindView(R.id.circle_progress_bar)
    CircleProgressView mCirclePb;
    @BindView(R.id.fl_count_timer)
    FrameLayout flCountTimer;
    @BindView(R.id.ll_front_layer)
    LinearLayout mLlFrontLayer;
    @BindView(R.id.tv_font_pei_su)
    VertiBigSmallTextView mTvFontPeiSu;
    @BindView(R.id.tv_font_xiao_hao)
    VertiBigSmallTextView mTvFontXiaoHao;
    @BindView(R.id.tv_sport_status)
    TextView mTvSportStatus;
    @BindView(R.id.tv_font_pass_time)
    VertiBigSmallTextView mTvFontPasstime;
    @BindView(R.id.tv_front_unite)
    TextView mTvFrontUnite;
    @BindView(R.id.tv_front_mileage)
    TextView mTvFrontMileage;
    @BindView(R.id.sport_content)
    RelativeLayout sportContent;

    /**
     * Holds the dialog last built by showTipDialog, so its button listeners can dismiss it.
     */
    private Dialog tipDialog = null;
    /**
     * Hooks for showTipDialog's two buttons; the dialog is dismissed right after either one runs.
     */
    private interface TipCallBack {
        void confirm();

        void cancle();
    }

    /**
     * Labels for the chosen sport type, set in initData: the mileage unit text and the "doing" and
     * "paused" status texts.
     */
    private SportStatusConvert.SportContent mCurStatus;

    /**
     * True only while recording; both onPosition handlers drop fixes while it is false, so pausing
     * or stopping freezes distance and track.
     */
    private boolean ISSTARTUP = false;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; pause, continue, stop and
     * unBindService skip the service while it is null.
     */
    private LocationService mLocationService;
    /**
     * Main-thread handler, used only for the delayed countdown restart after returning from the
     * GPS settings screen.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    //信号强度对应
    private int thr1_2 = 4, thr2_3 = 7, mCurGpsSignal = 0;

    //运动类型
    private int mSportType;

    /**
     * The four signal levels given to SignalView, chosen from the used-satellite count in
     * onSignalStrength.
     */
    public final int ZERO = 0, ONE = 1, TWO = 2, THREE = 3;
    /**
     * Session record, created or reloaded in onServiceConnected; saveRecord, updateLocation and
     * the tick handler dereference it without a null check.
     */
    private PathRecord mRecord;
    /**
     * Counts positions that produced a smoothed point, plus the points restored after an abnormal
     * exit; saveRecord needs more than 10.
     */
    private int mTrackSize = 0;
    /**
     * Smooths the full stored track on every accepted fix before the newest point is drawn.
     */
    protected PathSmoothTool mPathSmoothTool = null;
    /**
     * Toggled only by the lock and unlock buttons of the capture layout.
     */
    private boolean isLocked = false;
    /**
     * Decides whether back closes the map or only shows the long-press hint.
     */
    private boolean isShowMap = false;
    /**
     * Elapsed seconds from the last service tick, or the restored duration; each accepted fix
     * stamps it on the record and pace is derived from it.
     */
    private long mSeconds = 0;
    //语音播报，设置里打开时才有
    private TextToSpeech mTts;
    /**
     * Highest whole distance unit already announced by text-to-speech; starts at 0, so the first
     * announcement is made at 1.
     */
    private int mSpokenKm = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sportmap;
    }

    @Override
    public void initData(Bundle bundle) {
        // The preference decides whether the screen stays on during the session; onDestroy turns
        // it off again.
        sportContent.setKeepScreenOn(MySPUtils.isKeepScreen());
        if (MySPUtils.isVoicePlay()) {
            // Speech engine exists only when voice playback is enabled; updateLocation checks for
            // null before speaking.
            mTts = new TextToSpeech(mContext, null);
        }
        // Missing extra falls back to sport type 1, which also selects the labels and the calorie
        // calculation.
        mSportType = getIntent().getIntExtra("sport_type", 1);
        mCurStatus = SportStatusConvert.convert(mSportType);
        tvMileage.setSmallFontText(mCurStatus.getTotalMileage());
        mTvSportStatus.setText(mCurStatus.sportStatusDoing);
        mTvFrontUnite.setText(mCurStatus.getTotalMileage());
        mPathSmoothTool = new PathSmoothTool();
        // Intensity 4 is the setting pathOptimize uses for every fix in this session.
        mPathSmoothTool.setIntensity(4);
        // A fresh session binds only after the countdown ends; a recovered session binds at once
        // with no countdown.
        if (!isExeceptExit()) {
            //1.倒计时动画
            //2.储存记录，计时|计算卡路里|更新速度|距离|位置绘制
            startCountTimer();
        } else {
            bindService();
        }
        tvSpeed.setTvLabelText(UnitConvertUtils.getConvertMileUnite());
        mTvFontPeiSu.setTvLabelText(tvSpeed.getTvLabelText());
    }

    private void startCountTimer() {
        // With GPS off, checkGpsStatus shows a dialog instead; its "open" path returns through
        // onActivityResult, which calls this method again.
        if (checkGpsStatus()) {
            CountTimerUtil.start(tvNumberAnim, new CountTimerUtil.AnimationState() {
                @Override
                public void start() {

                }

                @Override
                public void end() {
                    // Binding at the end of the animation makes recording start only after the
                    // countdown finishes.
                    bindService();
                }

                @Override
                public void repeat() {

                }
            });
        }
    }

    private void startSport() {
        // Set before sportStart, so the first positions the service reports are accepted rather
        // than dropped.
        ISSTARTUP = true;
        cmPasstime.setBigFontText("00:00");
        mTvFontPasstime.setBigFontText("00:00");
        mCirclePb.setProgress(0);
        // Only reached from onServiceConnected, so mLocationService is already set here.
        mLocationService.sportStart();
    }

    @Override
    public void initListener() {
        mCaptureLayout.setCaptureListener(new CaptureListener() {
            @Override
            public void takePictures() {
            }

            @Override
            public void recordShort(long time) {
            }

            @Override
            public void recordStart() {
            }

            @Override
            public void recordEnd(long time) {
                // Finishing the hold on the capture button stops the session and goes straight to
                // saving.
                stopSport();
            }

            @Override
            public void recordZoom(float zoom) {
            }

            @Override
            public void recordError() {

            }
        });

        mCaptureLayout.setTypeListener(new TypeListener() {
            @Override
            public void cancel() {
                // Cancelling the capture layout's pause state resumes recording.
                coninueSport();
            }

            @Override
            public void confirm() {

            }

            @Override
            public void pause() {
                pauseSport();
            }

            @Override
            public void map() {
                enterMap();
            }

            @Override
            public void lock() {
                // The flag is only recorded here.
                if (!isLocked) {
                    isLocked = true;
                }
            }

            @Override
            public void unlock() {
                if (isLocked) {
                    isLocked = false;
                }
            }
        });
    }

    private void enterMap() {
        isShowMap = true;
        // Hiding the stats layer uncovers the map view added through setMapview.
        mLlFrontLayer.setVisibility(View.GONE);
    }

    private void exitMap() {
        isShowMap = false;
        mLlFrontLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void coninueSport() {
        // Resumes accepting fixes, lets the subclass restart its location source, then tells the
        // service to continue counting.
        ISSTARTUP = true;
        startUpLocation();
        if (mLocationService != null) {
            mLocationService.sportContinue();
        }
        mTvSportStatus.setText(mCurStatus.sportStatusDoing);
    }

    @Override
    public void pauseSport() {
        // Clearing the flag makes both onPosition handlers ignore fixes until coninueSport runs.
        ISSTARTUP = false;
        if (mLocationService != null) {
            mLocationService.sportPause();
        }
        mTvSportStatus.setText(mCurStatus.sportStatusPause);
    }

    @Override
    public void stopSport() {
        ISSTARTUP = false;
        if (mLocationService != null) {
            mLocationService.sportStop();
        }
        // saveRecord reads mRecord directly, so stop is only reachable after the service has
        // connected and set it.
        saveRecord();
    }

    private void noSaveExit() {
        // Deletes the locally stored record, so an abandoned session leaves no history entry.
        if (mRecord != null) {
            DBHelper.deletePathRecord(mRecord);
        }
        finish();
    }

    private void saveRecord() {
        // Both limits are strict: 61 s with 11 track points uploads, while exactly 60 s or exactly
        // 10 points goes to the "track too short" dialog.
        if (mRecord.getDuration() > 60 && getTrackSize() > 10) {//超过一分钟且轨迹点足够，可以保存数据
            // Loads every stored track point into the record so the upload carries the full path.
            // Cleared first, so a retry does not send the points twice.
            getPathRecod().getPosList().clear();
            getPathRecod().getPosList().addAll(DBHelper.getTracksByRecodId(getPathRecod().getId()));
            // The record with its full point list is serialized to JSON and uploaded; the observer
            // shows a saving dialog while the request runs.
            HttpHelper.getInstance().saveSportRecord(CommonUtils.convertJson(getPathRecod()), new Observer<BaseResponse<String>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    DialogHelper.showDialog(mContext, R.string.saving_data);
                }

                @Override
                public void onNext(BaseResponse<String> baseResponse) {
                    if (baseResponse.isSuccess()) {
                        // The user id is attached and the record saved locally only after the
                        // server accepts it; the event then tells listeners which sport type
                        // changed.
                        getPathRecod().setUserId(DBHelper.getUserId());
                        DBHelper.saveSportRecord(getPathRecod());
                        Log.i(TAG, "保存数据:" + getPathRecod().toString());
                        ToastUtils.showShort(R.string.save_data_success);
                        EventBusUtils.post(new SportUpdateEvent(mSportType));
                        finish();
                    } else {
                        // A rejected response leads to the same retry-or-exit dialog as a network
                        // error.
                        saveRecordFailed();
                        HttpErrorTips.showHttpError(baseResponse.getError());
                        Log.e(TAG, "保存失败:" + baseResponse.getError().toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.file(TAG, "保存失败:" + e.toString());
                    saveRecordFailed();
                    DialogHelper.hideDialog();
                    ToastUtils.showShort(e.toString());
                }

                @Override
                public void onComplete() {
                    DialogHelper.hideDialog();
                }
            });
        } else {
            // Short session: "continue" only closes this non-cancelable dialog, while "exit"
            // deletes the local record and finishes.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(getString(R.string.tips_txt));
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.track_is_short));
            builder.setNeutralButton(getString(R.string._continue), (dialog, which) -> {
                dialog.dismiss();
            });
            builder.setPositiveButton(getString(R.string.exit), (dialog, which) -> {
                dialog.dismiss();
                noSaveExit();
            });
            builder.show();
        }
    }


    private void saveRecordFailed() {
        // Non-cancelable choice after a failed upload: OK runs saveRecord again, which reloads the
        // points from the database; exit deletes the record.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.tips_txt));
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.resave_data));
        builder.setNeutralButton(getString(R.string.exit), (dialog, which) -> {
            dialog.dismiss();
            noSaveExit();
        });
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            saveRecord();
        });
        builder.show();
    }

    protected void updateLocation() {
        // Divides the stored distance by 1000; pace, displayed mileage, calories and voice prompts
        // all come from this value.
        double distance = getPathRecod().getDistance() / 1000;
        LogUtils.i(TAG, "total distance:" + distance);
        // Both guards keep pace finite: with 0 seconds or a distance of 0.001 or less, the else
        // branch shows zeros instead.
        if (mSeconds > 0 && distance > 0.001) {
            // Seconds per distance unit: for example 900 s over 2.5 gives a pace of 360, which
            // formatPeiSpeed turns into display text.
            int pace = (int) (mSeconds / distance);//配速，单位s
            getPathRecod().setPace(pace);
            tvSpeed.setBigFontText(MyTimeUtils.formatPeiSpeed(pace));
            mTvFontPeiSu.setBigFontText(tvSpeed.getTvBigText());
            // The value is converted to the user's unit and rounded to two decimals; the front
            // layer copies the same text.
            tvMileage.setBigFontText("" + NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(distance), 2));
            mTvFrontMileage.setText(tvMileage.getTvBigText());
            // Calories come from the distance and sport type, as the record took them on this
            // fix.
            int calory = (int) MotionUtils.calculationCalorie(distance, mSportType);
            // Kept in mCalorie, which the GpsStatusListener's onPosition writes into the record on
            // its next fix.
            mCalorie = calory;
            mTvCal.setBigFontText(String.valueOf(calory));
            mTvFontXiaoHao.setBigFontText(mTvCal.getTvBigText());
            // 语音播报：每满一公里报一次
            if (mTts != null && (int) distance > mSpokenKm) {
                mSpokenKm = (int) distance;
                // QUEUE_ADD lets a new announcement wait until any earlier speech has finished.
                mTts.speak(getString(R.string.sport_voice_km, mSpokenKm), TextToSpeech.QUEUE_ADD, null, null);
            }
        } else {
            // Resets the record's pace and shows zero speed, mileage and calories until time and
            // distance are both available.
            getPathRecod().setPace(0);
            tvSpeed.setBigFontText("00'00\"");
            mTvFontPeiSu.setBigFontText(tvSpeed.getTvBigText());
            tvMileage.setBigFontText("0.00");
            mTvFrontMileage.setText(tvMileage.getTvBigText());
            mTvCal.setBigFontText("0");
            mTvFontXiaoHao.setBigFontText(mTvCal.getTvBigText());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Always returns true, so every key is consumed here; back either closes the map or shows
        // the long-press hint, and never finishes the activity.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (isShowMap) {
                exitMap();
            } else {
                backTips();
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Goes to the same handling as the key path, so back never leaves the screen directly.
        backTips();
    }

    private void backTips() {
        if (isShowMap) {
            exitMap();
        } else {
            // The toast only hints that a long press exits; nothing here finishes the activity.
            ToastUtils.showLong(R.string.long_press_exit);
        }
    }

    private void showExitDialog() {
        // Confirming deletes the local record and finishes; cancelling just closes the dialog.
        showTipDialog(getString(R.string.sport_confirm_exit), getString(R.string.exit_will_delete_the_sport), new TipCallBack() {
            @Override
            public void confirm() {
                noSaveExit();
            }

            @Override
            public void cancle() {

            }
        });
    }

    private void showTipDialog(String title, String tips, TipCallBack callBack) {
        // A new dialog is built on every call, and the field keeps the latest one for the button
        // listeners.
        tipDialog = new Dialog(mContext, R.style.matchDialog);
        View leaveDialogboxWindow = LayoutInflater.from(mContext).inflate(R.layout.tip_dialog_layout, null);
        TextView tvTitle = leaveDialogboxWindow.findViewById(R.id.title);
        tvTitle.setText(title);
        TextView tip = leaveDialogboxWindow.findViewById(R.id.tips);
        tip.setText(tips);
        // Each button runs its callback first and then dismisses the dialog.
        leaveDialogboxWindow.findViewById(R.id.cancelTV).setOnClickListener(v -> {
            callBack.cancle();
            tipDialog.dismiss();
        });
        leaveDialogboxWindow.findViewById(R.id.confirmTV).setOnClickListener(v -> {
            callBack.confirm();
            tipDialog.dismiss();
        });
        tipDialog.setContentView(leaveDialogboxWindow);
        tipDialog.show();
    }

    /**
     * Subclass hook called by coninueSport before the service resumes, to restart its own location
     * updates.
     */
    protected abstract void startUpLocation();

    /**
     * Receives the newest smoothed point, after the coordinate conversion in onPosition, together
     * with the fix's bearing.
     */
    protected abstract void onGpsLocation(TrackModel trackModel, float direction);

    /**
     * Distance from the new point to the last point already stored for this record; it must be
     * called before the new point is saved, or it measures the point against itself.
     */
    protected double getDistance(TrackModel mNewMode) {
        List<TrackModel> poslist = DBHelper.getTracksByRecodId(getPathRecod().getId());
        // With no stored points, the first fix adds 0 to the total.
        if (poslist == null || poslist.size() == 0) {
            return 0;
        }
        if (poslist != null) {
            if (poslist.size() > 0) {
                TrackModel mOldMode = poslist.get(poslist.size() - 1);
                // MapUtils computes the distance between the new point and the last stored one;
                // its unit is whatever the record's distance accumulates.
                double distance = MapUtils.getDistance(mNewMode.getLat(), mNewMode.getLon(), mOldMode.getLat(), mOldMode.getLon());
                return distance;
            }
        }
        return 0;
    }

    /**
     * Subclasses add their map view here; it fills the frame hidden behind the stats layer until
     * enterMap runs.
     */
    protected void setMapview(View view) {
        mFrameMapLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called during recovery after the stored points are counted, so the subclass can redraw the
     * earlier track.
     */
    protected abstract void onShowExceptionTracks();

    @Override
    protected void onDestroy() {
        // Releases the screen-on flag, the countdown animation, the service binding and the speech
        // engine before the base class tears down.
        sportContent.setKeepScreenOn(false);
        if (tvNumberAnim != null) {
            tvNumberAnim.clearAnimation();
        }
        unBindService();
        if (mTts != null) {
            mTts.shutdown();
        }
        super.onDestroy();
    }

    private void setSignalStrength(int num) {
        mSignalView.setSignalValue(num);
    }

    /**
     * Returns mRecord, which is null until the service has connected.
     */
    protected PathRecord getPathRecod() {
        return mRecord;
    }

    protected int getTrackSize() {
        return mTrackSize;
    }

    /**
     * Last calorie value computed by updateLocation; the GpsStatusListener's onPosition stores it
     * on the record.
     */
    private int mCalorie;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a LocationService binder is accepted; any other binder leaves the service unset
            // and registers no callbacks.
            if (service instanceof LocationService.LocalBinder) {
                mLocationService = ((LocationService.LocalBinder) service).getService();
                if (!isExeceptExit()) {
                    flCountTimer.setVisibility(View.GONE);
                    // Fresh session: the record is stamped with the current date, saved, then
                    // reloaded by the returned id, so mRecord carries the database id that track
                    // points use as their key.
                    if (mRecord == null) {
                        mRecord = new PathRecord();
                    }
                    mRecord.setDate(TimeUtils.getNowDate());
                    mRecord = DBHelper.getPathRecordById(DBHelper.saveSportRecord(mRecord));
                    startSport();
                } else {
                    flCountTimer.setVisibility(View.GONE);
                    // Recovery: the record left by the abnormal exit is loaded, and its stored
                    // points set the initial track count.
                    mRecord = DBHelper.getExceptionExitPathRecord();
                    List<TrackModel> poslist = DBHelper.getTracksByRecodId(mRecord.getId());
                    mTrackSize = CollectionUtils.size(poslist);
                    // The map redraws the track recorded before the abnormal exit.
                    onShowExceptionTracks();
                    // The service resumes counting from the restored duration, and mSeconds
                    // matches it so pace stays right before the first tick.
                    mLocationService.setmSeconds(mRecord.getDuration());
                    mSeconds = mRecord.getDuration();
                    startSport();
                    // Fills the distance, pace and calorie displays from the restored record right
                    // away, before any new fix arrives.
                    updateLocation();
                }
                // From here on, the service's signal, position and per-second callbacks drive the
                // screen and the stored record.
                mLocationService.setInterfaceLocationed(new LocationService.InterfaceLocationed() {
                    @Override
                    public void onStart() {
                        Log.i(TAG, "gps status onstart");
                    }

                    @Override
                    public void onStop() {
                        Log.i(TAG, "gps status onStop");
                    }

                    @Override
                    public void onFixed() {
                        Log.i(TAG, "gps status onFixed");
                    }

                    @Override
                    public void onUnFixed() {
                        Log.i(TAG, "gps status onUnFixed");
                    }

                    @Override
                    public void onSignalStrength(int inUser, int count) {
                        Log.i(TAG, "gps onSignalStrength inUser:" + inUser + ":count:" + count);
                        // Maps used satellites to bars: 0 or fewer gives 0, 1 to 4 gives 1, 5 to 7
                        // gives 2, and 8 or more gives 3; for example, 6 gives 2.
                        mCurGpsSignal = inUser;
                        if (inUser <= 0) {
                            setSignalStrength(ZERO);
                        } else if (inUser <= thr1_2) {
                            setSignalStrength(ONE);
                        } else if (inUser <= thr2_3) {
                            setSignalStrength(TWO);
                        } else {
                            setSignalStrength(THREE);
                        }
                    }

                    @Override
                    public void onPosition(Location location) {
                        // Paused or stopped sessions ignore fixes entirely, so nothing is stored
                        // or drawn.
                        if (!ISSTARTUP) {
                            Log.i(TAG, "已经暂停，不更新");
                            return;
                        }
                        // Fixes are dropped while the last signal report had no satellites in use;
                        // a toast is shown instead.
                        if (mCurGpsSignal <= 0) {
                            ToastUtils.showShort(R.string.gps_is_weak);
                            return;
                        }
                        TrackModel mTrackModel = new TrackModel(TimeUtils.getNowDate(), location.getLatitude(), location.getLongitude());
                        // Both getDistance calls run before saveTrackModel, so each measures
                        // against the previous stored point; saving first would add 0.
                        LogUtils.i(TAG, "realDist:" + getDistance(mTrackModel));
                        getPathRecod().setDistance(getPathRecod().getDistance() + getDistance(mTrackModel));
                        getPathRecod().setMode(mSportType);
                        getPathRecod().setDuration(mSeconds);
                        // Calories are recomputed from the updated total distance divided by 1000
                        // and the sport type.
                        getPathRecod().setCalory((int) MotionUtils.calculationCalorie(getPathRecod().getDistance() / 1000, mSportType));
                        // The record is saved before the point, and the point is keyed by the
                        // record's id, so getTracksByRecodId returns it next.
                        DBHelper.saveSportRecord(getPathRecod());
                        mTrackModel.setKeyId(getPathRecod().getId());
                        DBHelper.saveTrackModel(mTrackModel);
                        List<TrackModel> poslist = DBHelper.getTracksByRecodId(mRecord.getId());
                        //路径优化
                        List<TrackModel> mlistloc = mPathSmoothTool.pathOptimize(poslist);
                        // The count and the redraw advance only when smoothing returns points;
                        // otherwise the fix is stored but not drawn.
                        if (!mlistloc.isEmpty()) {
                            mTrackSize++;
                            TrackModel trackModel = mlistloc.get(mlistloc.size() - 1);
                            // When MapUtils.outOfChina returns false, the point is converted with
                            // earthToHuoXin before drawing; the stored track keeps the raw
                            // coordinates.
                            if (!MapUtils.outOfChina(trackModel.getLat(), trackModel.getLon())) {
                                LatLng latLng = MapUtils.earthToHuoXin(new LatLng(trackModel.getLat(), trackModel.getLon()));
                                trackModel = new TrackModel(TimeUtils.getNowDate(), latLng.latitude, latLng.longitude);
                            }
                            onGpsLocation(trackModel, location.getBearing());
                            updateLocation();
                        }
                    }

                    @Override
                    public void onSecondRefresh(long seconds) {
                        // The service's tick sets mSeconds, which the next accepted fix stamps on
                        // the record as its duration.
                        mSeconds = seconds;
                        String strSeconds = MyTimeUtils.formatseconds(seconds);
                        cmPasstime.setBigFontText(strSeconds);
                        mTvFontPasstime.setBigFontText(strSeconds);
                        mTvFontPasstime.setSmallFontText(getString(R.string.duration));
                        mTvFontXiaoHao.setSmallFontText(getString(R.string.xiao_hao));
                        // The circular progress takes the raw second count as its progress value.
                        mCirclePb.setProgress((int) seconds);
                        mRecord.setDuration(seconds);
                        double dist = mRecord.getDistance() / 1000;
                        // Same pace rule as updateLocation, so the pace keeps updating on ticks
                        // even when no new fix arrives.
                        if (seconds > 0 && dist > 0.001) {
                            int pace = (int) (seconds / dist);//配速，单位s
                            mRecord.setPace(pace);
                            tvSpeed.setBigFontText(MyTimeUtils.formatPeiSpeed(pace));
                            mTvFontPeiSu.setBigFontText(tvSpeed.getTvBigText());
                            mTvFontPeiSu.setSmallFontText(getString(R.string.pei_su));
                        }
                        // Saving on every tick keeps the stored duration current, so a recovered
                        // session resumes from about the last second.
                        DBHelper.saveSportRecord(mRecord);
                    }
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the service reference makes unBindService and the pause, continue and stop
            // paths skip it.
            mLocationService = null;
        }
    };

    protected void unBindService() {
        // Unbinds only while a connection is held, so an unbound or disconnected session does not
        // unbind again.
        if (mLocationService != null) {
            ServiceUtils.unbindService(mServiceConnection);
        }
    }

    private void bindService() {
        // BIND_AUTO_CREATE creates the service if it is not running; onServiceConnected then
        // starts or recovers the session.
        ServiceUtils.bindService(new Intent(mContext, LocationService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Listener with the same handling as the service callbacks, except that the calorie value
     * written on each fix is mCalorie from the previous updateLocation.
     */
    private GpsStatusListener mGpsStatusListener = new GpsStatusListener() {

        @Override
        public void onStart() {
            Log.i(TAG, "gps status onstart");
        }

        @Override
        public void onStop() {
            Log.i(TAG, "gps status onStop");
        }

        @Override
        public void onFixed() {
            Log.i(TAG, "gps status onFixed");
        }

        @Override
        public void onUnFixed() {
            Log.i(TAG, "gps status onUnFixed");
        }

        @Override
        public void onSignalStrength(int inUser, int count) {
            Log.i(TAG, "gps onSignalStrength inUser:" + inUser + ":count:" + count);
            mCurGpsSignal = inUser;
            if (inUser <= 0) {
                setSignalStrength(ZERO);
            } else if (inUser <= thr1_2) {
                setSignalStrength(ONE);
            } else if (inUser <= thr2_3) {
                setSignalStrength(TWO);
            } else {
                setSignalStrength(THREE);
            }
        }

        @Override
        public void onPosition(Location location) {
            if (!ISSTARTUP) {
                Log.i(TAG, "已经暂停，不更新");
                return;
            }
            if (mCurGpsSignal <= 0) {
                ToastUtils.showShort(R.string.gps_is_weak);
                return;
            }
            TrackModel mTrackModel = new TrackModel(TimeUtils.getNowDate(), location.getLatitude(), location.getLongitude());
            LogUtils.i(TAG, "realDist:" + getDistance(mTrackModel));
            getPathRecod().setDistance(getPathRecod().getDistance() + getDistance(mTrackModel));
            getPathRecod().setMode(mSportType);
            getPathRecod().setDuration(mSeconds);
            // Unlike the service path, calories here lag by one fix, since updateLocation
            // refreshes mCalorie only after this save.
            getPathRecod().setCalory(mCalorie);
            DBHelper.saveSportRecord(getPathRecod());
            mTrackModel.setKeyId(getPathRecod().getId());
            DBHelper.saveTrackModel(mTrackModel);
            List<TrackModel> poslist = DBHelper.getTracksByRecodId(mRecord.getId());
            //路径优化
            List<TrackModel> mlistloc = mPathSmoothTool.pathOptimize(poslist);
            if (!mlistloc.isEmpty()) {
                mTrackSize++;
                TrackModel trackModel = mlistloc.get(mlistloc.size() - 1);
                if (!MapUtils.outOfChina(trackModel.getLat(), trackModel.getLon())) {
                    LatLng latLng = MapUtils.earthToHuoXin(new LatLng(trackModel.getLat(), trackModel.getLon()));
                    trackModel = new TrackModel(TimeUtils.getNowDate(), latLng.latitude, latLng.longitude);
                }
                onGpsLocation(trackModel, location.getBearing());
                updateLocation();
            }
        }
    };

    //返回是否开启了gps
    protected boolean checkGpsStatus() {
        // Returns the GPS state at once; when GPS is off, the dialog result arrives later through
        // openGpsSettings or finish.
        boolean isOpen = LocationTools.isGpsEnabled(mContext);
        if (!isOpen) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(R.string.gps_no_open);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.open, (dialog, which) -> {
                dialog.dismiss();
                openGpsSettings();
            });
            builder.setNegativeButton(R.string.exit, (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            builder.show();
        }
        return isOpen;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 21 matches openGpsSettings; after 3 s the countdown is tried again, and it rechecks
        // whether GPS was actually turned on.
        if (requestCode == 21) {
            mHandler.postDelayed(() -> {
                // The delayed task can run after the activity is gone, so it skips the countdown
                // once the activity is destroyed.
                if (!isDestroyed()) {
                    startCountTimer();
                }
            }, 3000);
        }
    }

    public void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Opens the system location settings with request code 21, so onActivityResult can
        // recognise the return.
        startActivityForResult(intent, 21);
    }

    protected boolean isExeceptExit() {
        // True when the screen is opened to recover a session that ended abnormally; this selects
        // recovery instead of countdown in initData and onServiceConnected.
        return getIntent().getBooleanExtra("isExpExit", false);
    }
}
