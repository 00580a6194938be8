/*
 * Hosts the main screen: four fragments share one container and are switched by a bottom
 * navigation view or by image buttons, with the status bar color set per tab. On creation it
 * registers with EventBus and the app's activity list, uploads device info, binds the websocket
 * service, and looks up a stored path record left by an abnormal exit, offering to resume or
 * upload it. That record is kept in mPathRecord, and the dialogs that resume, upload, retry or
 * delete it all read and clear that one field. A single Handler delays the weather lookup and
 * those dialogs, and onDestroy drops whatever it still holds. Each resume re-checks notification
 * access and prompts when it is missing.
 */
package com.jalrarel.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.motion.PathRecord;
import com.jalrarel.eventbus.WatchLostEvent;
import com.jalrarel.eventbus.chat.RequestAddFriendEvent;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.main.MainActivity;
import com.jalrarel.main.MainService;
import com.jalrarel.ui.fragment.HomeFragmentNew;
import com.jalrarel.ui.fragment.MineFragment;
import com.jalrarel.ui.fragment.MotionFragment;
import com.jalrarel.ui.fragment.SettingFragment;
import com.jalrarel.ui.motion.SportAMapActivity;
import com.jalrarel.ui.motion.SportGMapActivity;
import com.jalrarel.utils.AppManager;
import com.jalrarel.utils.AppPermissionUtil;
import com.jalrarel.utils.CommonUtils;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.HttpErrorTips;
import com.jalrarel.utils.NotificationUtil;
import com.jalrarel.utils.WeatherProxy;
import com.jalrarel.websocket.WebSocketHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends FragmentActivity implements View.OnClickListener{
    /**
     * The TAG values are indexes into mFragments, so they hold only while the fragments are added
     * in this order: home 0, motion 1, setting 2, mine 3.
     */
    private  static final int TAG_HR=0;
    private  static final int TAG_MOTION=1;
    private  static final int TAG_SET=2;
    private  static final int TAG_MINE=3;

    ImageButton ibHr;
    ImageButton ibSport;
    ImageButton ibSet;
    ImageButton ibHealth;

    ImageView ivTitle;


    private BottomNavigationView mBottomNavigationViewEx;



    private int mSelectedTag=-1;
    private List<Fragment> mFragments=new ArrayList<>();
    /**
     * Unfinished record found at start-up; shared by the resume, upload, retry and delete paths,
     * and set to null once deleted.
     */
    private PathRecord mPathRecord;

    ProgressBar progressbar;


    /**
     * Created with the activity on the main thread, so posted work runs there; onDestroy clears
     * all pending callbacks.
     */
    public Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 浅色状态栏
        getWindow().getDecorView().setSystemUiVisibility(8192);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Paired with the unregister in onDestroy; without it onMessageEvent never fires.
        EventBus.getDefault().register(this);
        ibHr=findViewById(R.id.ib_hr);
        ibHr.setOnClickListener(this);
        ibSport=findViewById(R.id.ib_sport);
        ibSport.setOnClickListener(this);
        ibSet=findViewById(R.id.ib_set);
        ibSet.setOnClickListener(this);
        ibHealth=findViewById(R.id.ib_health);
        ibHealth.setOnClickListener(this);
        progressbar=findViewById(R.id.progressbar);
        ivTitle=findViewById(R.id.iv_title);

        findViewById(R.id.ll_person_info).setOnClickListener(this);

        AppManager.getAppManager().addActivity(this);
        HttpHelper.getInstance().uploadDeviceInfo();
        // 好友和聊天的推送，未登录时不绑定
        WebSocketHelper.getmInstance().bindWebSocketService();

        mFragments.add(new HomeFragmentNew());
        mFragments.add(new MotionFragment());
        mFragments.add(new SettingFragment());
        mFragments.add(new MineFragment());

        initBottomNavigationView();


        // 检测异常退出
        mPathRecord = DBHelper.getExceptionExitPathRecord();
        // A record counts only when the user is logged in and it has more than 10 stored track
        // points; with exactly 10 nothing is offered.
        if (DBHelper.isLogin() && (mPathRecord != null) && (DBHelper.getTracksByRecodId(mPathRecord.getId()).size() > 10)) {
            // The span between now and the record's date is measured in units of 3600000 ms, one
            // hour; under 5 offers to resume the sport, otherwise only saving or discarding is
            // offered.
            if (TimeUtils.getTimeSpanByNow(mPathRecord.getDate(), 3600000) < 5) {
                // 试图恢复运动
                showExepExitTaskDialog();
            } else {
                // 上传异常退出运动数据
                showUploadPathRecordDialog();
            }
        }

        // The weather position lookup is deferred 5000 ms and is dropped if the activity is
        // destroyed first.
        mHandler.postDelayed(WeatherProxy::getWeatherPosition, 5000);
    }



    private void initBottomNavigationView() {
        mBottomNavigationViewEx = this.findViewById(R.id.bnve);
        // Adds all four fragments to the container at once and shows index TAG_HR; later switches
        // only show and hide them, so each fragment keeps its state.
        FragmentUtils.add(getSupportFragmentManager(),mFragments,R.id.fl_content_sport,TAG_HR);

        // A null tint list lets the menu icons draw in their own colors instead of a tint.
        mBottomNavigationViewEx.setItemIconTintList(null);


        // Each item shows one fragment and hides the rest; only the device tab uses an orange
        // status bar, the others white. Returning true marks the item as selected.
        mBottomNavigationViewEx.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.item_ib_home:

                    FragmentUtils.showHide(TAG_HR,mFragments);
                    BarUtils.setStatusBarColor(HomeActivity.this, Color.WHITE);
                    break;
                case R.id.item_ib_sport:
                    BarUtils.setStatusBarColor(HomeActivity.this, Color.WHITE);
                    FragmentUtils.showHide(TAG_MOTION,mFragments);
                    break;
                case R.id.item_ib_device:
                    BarUtils.setStatusBarColor(HomeActivity.this, Color.parseColor("#F8530E"));
                    FragmentUtils.showHide(TAG_SET,mFragments);
                    break;

                case R.id.item_ib_mine:
                    BarUtils.setStatusBarColor(HomeActivity.this, Color.WHITE);
                    FragmentUtils.showHide(TAG_MINE,mFragments);
                    break;
                default:
                    break;
            }

            return true;
        });
        // Selecting home here fires the listener above, so the first tab and the white status bar
        // are set up through the same path.
        mBottomNavigationViewEx.setSelectedItemId(R.id.item_ib_home);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Below API 18 a different check and prompt are used; both run on every resume, so the
        // prompt returns each time the user comes back without enabling access.
        if (Build.VERSION.SDK_INT < 18) {
            if (!MainService.isNotificationReceiverActived()) {
                showAccessibilityPrompt();
            }
        } else {
            if (!NotificationUtil.isNotificationListenEnabled(this)) {
                showNotifiListnerPrompt();
            }
        }
    }


    /**
     * Offers to open the notification-listener settings through MainActivity's intent; cancel just
     * closes the dialog.
     */
    private void showNotifiListnerPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notificationlistener_prompt_title);
        builder.setMessage(R.string.notificationlistener_prompt_content);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(MainActivity.NOTIFICATION_LISTENER_INTENT);
            }
        });
        builder.create().show();
    }

    /**
     * Same flow as the listener prompt, but opening the accessibility settings used on older
     * platforms.
     */
    private void showAccessibilityPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.accessibility_prompt_title);
        builder.setMessage(R.string.accessibility_prompt_content);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(MainActivity.ACCESSIBILITY_INTENT);
            }
        });
        builder.create().show();
    }

    private void switchFragment(int whichTag) {
        FragmentUtils.showHide(whichTag,mFragments);
    }

    /**
     * The image buttons switch fragments directly without changing the bottom navigation view's
     * selection; the person-info row opens PersonInfoActivity.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId())
        {
            case R.id.ib_hr:
                switchFragment(TAG_HR);
                break;
            case R.id.ib_sport:
                switchFragment(TAG_MOTION);
                break;
            case R.id.ib_set:
                switchFragment(TAG_SET);
                break;
            case R.id.ll_person_info:
                startActivity(new Intent(this,PersonInfoActivity.class));
                break;
            case R.id.ib_health:
                switchFragment(TAG_MINE);
                break;

        }
    }

    /**
     * Replaces the title image with the given drawable resource id.
     */
    public void setIvTitle(int res){
        ivTitle.setImageResource(res);
    }

    /**
     * True only for VISIBLE; INVISIBLE also counts as not shown, while dissmissProgressbar uses
     * GONE.
     */
    public boolean isVisibleProgressBar(){
        return progressbar.getVisibility() == View.VISIBLE;
    }

    public void showProgressbar() {
        progressbar.setVisibility(View.VISIBLE);
    }

    public void dissmissProgressbar() {
        progressbar.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
        EventBus.getDefault().unregister(this);
        // Drops the pending weather lookup and delayed dialogs so none of them runs against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives every Object posted to the default bus, on the main thread; only a WatchLostEvent
     * leads to an action, showing the dialog it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object){
        if (object instanceof WatchLostEvent) {
            ((WatchLostEvent)object).getAlertDialog().show();
        } else if (object instanceof RequestAddFriendEvent) {

        }
    }

    /**
     * Waits 2000 ms, then shows a dialog that back or an outside touch cannot close: stop-and-save
     * uploads the record, continue reopens the sport map screen chosen by the map setting, passing
     * the record's mode and an isExpExit flag.
     */
    private void showExepExitTaskDialog() {
        mHandler.postDelayed(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
            builder.setCancelable(false);
            builder.setTitle(R.string.tips_txt);
            builder.setMessage(R.string.no_finish_sport_task);
            builder.setNegativeButton(R.string.stop_and_save, (dialog, which) ->{
                saveRecord();
            } );
            builder.setPositiveButton(R.string._continue, (dialog, which) -> {
                Intent intent = new Intent(HomeActivity.this, MySPUtils.isGoogleMap() ? SportGMapActivity.class : SportAMapActivity.class);
                intent.putExtra("sport_type", mPathRecord.getMode());
                intent.putExtra("isExpExit", true);
                startActivity(intent);
            });
            builder.setCancelable(false);
            builder.show();
        }, 2000);
    }

    /**
     * Same delayed, non-cancelable dialog for records too old to resume: declining deletes the
     * record from the database and clears mPathRecord, saving uploads it.
     */
    private void showUploadPathRecordDialog() {
        mHandler.postDelayed(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
            builder.setCancelable(false);
            builder.setTitle(R.string.tips_txt);
            builder.setMessage(R.string.no_upload_path_tips);
            builder.setNegativeButton(R.string.no_save, (dialog, which) -> {
                DBHelper.deletePathRecord(mPathRecord);
                mPathRecord = null;
            });
            builder.setPositiveButton(R.string.save, (dialog, which) -> {
                saveRecord();
            });
            builder.setCancelable(false);
            builder.show();
        }, 2000);

    }

    /**
     * Reloads the record's points from the stored tracks, clearing first so repeated attempts do
     * not duplicate them, then uploads the record as JSON.
     */
    private void saveRecord() {
        mPathRecord.getPosList().clear();
        mPathRecord.getPosList().addAll(DBHelper.getTracksByRecodId(mPathRecord.getId()));

        HttpHelper.getInstance().saveSportRecord(CommonUtils.convertJson(mPathRecord), new Observer<BaseResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
               // The progress dialog opens on subscribe and closes in onError, or in onComplete,
               // which follows onNext on a normal stream.
               DialogHelper.showDialog(HomeActivity.this, R.string.saving_data);
            }

            @Override
            public void onNext(BaseResponse<String> response) {
                // Only a success response stamps the current user id and saves the record locally;
                // a failure shows the retry dialog and the server error and writes the error to
                // the log file.
                if (response.isSuccess()) {
                    mPathRecord.setUserId(DBHelper.getUserId());
                    DBHelper.saveSportRecord(mPathRecord);
                    ToastUtils.showShort(R.string.save_data_success);
                } else {
                    saveRecordFailed();
                    HttpErrorTips.showHttpError(response.getError());
                    LogUtils.file("保存失败日志1:"+response.getError().toString());
                }
            }

            @Override
            public void onError(Throwable t) {
                saveRecordFailed();
                DialogHelper.hideDialog();
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });

    }

    /**
     * OK calls saveRecord again, which can land here again on another failure; the loop ends only
     * on success or on exit, which deletes the record and clears mPathRecord.
     */
    private void saveRecordFailed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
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

    private void noSaveExit() {
        DBHelper.deletePathRecord(mPathRecord);
        mPathRecord = null;
    }

    /**
     * If location is already granted the weather lookup runs at once; otherwise a dialog explains
     * why, and OK requests fine and coarse location, fetching weather only when granted. Denial
     * and cancel do nothing further.
     */
    private void showLocatioinPermissionTIps() {
        if (AppPermissionUtil.isGrantedOfLocation()) {
            WeatherProxy.getWeatherPosition();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tips_txt);
        builder.setMessage(getString(R.string.weather_loaction_permission_tips));
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            PermissionUtils.permission("android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION")
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            WeatherProxy.getWeatherPosition();
                        }

                        @Override
                        public void onDenied() {

                        }
                    }).request();
        });

        builder.create().show();
    }

}
