/*
 * Shows the list of watch faces fetched from the server and installs a chosen one on the connected
 * watch. initData empties the local theme folder and requests the list, which is split on
 * isOriginal into a default list and a recommended list and handed to one or two ViewPager
 * fragments. The public loadDetailsData fetches a theme's details into mCurData, then either opens
 * ClockDialDetailsActivity or downloads the theme zip, unzips it and hands mCurData to
 * BleFilesTool for transfer. Transfer callbacks reach UpdateStatusChangeListener, which posts
 * messages to mHandler so that handleMsg drives the progress dialog on the handler's thread.
 * mImgDownloadMannager is created in initListener, so a direct install depends on that method
 * having run.
 */
package com.jalrarel.ui.clockDial;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.google.android.material.tabs.TabLayout;
import com.jalrarel.Constant;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.WatchThemeDetailsResponse;
import com.jalrarel.api.model.WatchThemeResponse;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.adapter.base.BaseFragmentAdapter;
import com.jalrarel.ui.clockDial.fragment.ClockDialMoRenFragment;
import com.jalrarel.ui.clockDial.fragment.ClockDialTuiJianFragment;
import com.jalrarel.ui.widget.RxRunTextView;
import com.jalrarel.utils.BleFilesTool;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.DownloadMannager;
import com.jalrarel.utils.NumberUtils;
import com.jalrarel.utils.PathUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 时钟表盘页面
 */
public class ClockDialListActivity extends NewBaseActivity {


    /**
     * Also serves as a one-entry cache: a repeat loadDetailsData with the same id reuses it and
     * skips the details request.
     */
    private WatchThemeDetailsResponse mCurData; // 当前要加载的表盘数据
    List<Fragment> mFragments = new ArrayList<>();
    private BaseFragmentAdapter mAdapterViewPager;
    private Disposable mDisposable;
    /**
     * Registered with the shared BleFilesTool in initListener and removed in onDestroy, so
     * transfer events stop reaching this screen once it is destroyed.
     */
    UpdateStatusChangeListener mUpdateStatusChangeListener = new UpdateStatusChangeListener();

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
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    ViewPager mViewPager;
    /**
     * Reset on each loadDetailsData from the theme id; it is both the download target and the file
     * that gets unzipped.
     */
    private String mLocalZipPath;
    private DownloadMannager mImgDownloadMannager;
    /**
     * Codes for the messages that UpdateStatusChangeListener posts to mHandler; handleMsg maps
     * them to showing or closing the progress dialog.
     */
    final int MSG_START = 0;//升级开始
    final int MSG_SUCCESS = 1;//升级成功
    final int MSG_FAILED = 2;//升级失败
    final int MSG_UPGRADDING = 3;//升级中

    /**
     * Start and progress messages carry the progress value in arg1 and the file index in arg2;
     * success and failure only close the dialog, since their toasts are shown by the listener.
     */
    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case MSG_START:
            case MSG_UPGRADDING:
                showProgressDialog(msg.arg1, msg.arg2);
                break;
            case MSG_SUCCESS:
            case MSG_FAILED:
                hideDialog();
                break;
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_clock_dial_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.clock_dial_settings);
        // Empties the theme download folder so that zips from earlier downloads do not stay
        // behind.
        FileUtils.deleteAllInDir(PathUtils.getWatchThemePath());
        httpData();
    }

    private void httpData() {
        HttpHelper.getInstance().queryWatchThemeList(new Observer<BaseResponse<List<WatchThemeResponse>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that onDestroy can hand it to DialogHelper.hideDialog and stop a list
                // request that is still running.
                mDisposable = d;
                DialogHelper.showLoadDialog(mContext);
            }

            @Override
            public void onNext(BaseResponse<List<WatchThemeResponse>> listBaseResponse) {
                if (listBaseResponse.isSuccess()) {
                    // Because isOriginal is a boolean, each theme lands in exactly one of the two
                    // lists.
                    List<WatchThemeResponse> defaultList = diffOriginOfCutsom(listBaseResponse.getData(), true);

                    List<WatchThemeResponse> recommendList = diffOriginOfCutsom(listBaseResponse.getData(), false);

                    // With at least one default theme, two tabs are built: default first,
                    // recommended second. With none, a single recommended page is shown, even if
                    // that list is also empty.
                    if (!CollectionUtils.isEmpty(defaultList)) {
                        mTabLayout.setVisibility(View.VISIBLE);
                        mFragments.add(ClockDialMoRenFragment.newInstance());
                        mFragments.add(ClockDialTuiJianFragment.newInstance());
                        ((NewBaseFragment)mFragments.get(0)).setData(defaultList);
                        ((NewBaseFragment)mFragments.get(1)).setData(recommendList);
                        mAdapterViewPager = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments);
                        mViewPager.setAdapter(mAdapterViewPager);
                        String[] stringArray = getResources().getStringArray(R.array.clock_dial_titles);
                        for (int i = 0; i < stringArray.length; i++) {
                            mTabLayout.addTab(mTabLayout.newTab().setText(stringArray[i]));
                        }
                        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so
                        // the loop below sets the string-array titles again. The array must have
                        // no more entries than there are fragments, or getTabAt returns null.
                        mTabLayout.setupWithViewPager(mViewPager);
                        for (int j = 0; j < stringArray.length; j++) {
                            mTabLayout.getTabAt(j).setText(stringArray[j]);
                        }
                    }else {
                        // Single-page path: the tab layout's visibility is left as the layout sets
                        // it.
                        mFragments.add(ClockDialTuiJianFragment.newInstance());
                        ((NewBaseFragment)mFragments.get(0)).setData(recommendList);
                        mAdapterViewPager = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments);
                        mViewPager.setAdapter(mAdapterViewPager);
                    }

                } else {
                    // On a failed response no fragments are added, so the pager stays empty.
                    ToastUtils.showShort(listBaseResponse.getError().toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                // onComplete does not follow onError, so the loading dialog is closed here as
                // well.
                ToastUtils.showShort(e.toString());
                DialogHelper.hideDialog();
            }

            @Override
            public void onComplete() {
                DialogHelper.hideDialog();
            }
        });
    }

    @Override
    public void initListener() {
        // Created here rather than in initData; enterDetailsPageOrUpgrade needs it before any
        // direct install.
        mImgDownloadMannager = new DownloadMannager();
        mImgDownloadMannager.setDownLoadListener(new DownloadMannager.DownLoadListener() {
            @Override
            public void onStartDownload() {
                DialogHelper.showDialog(mContext, getString(R.string.loadding_data));
            }

            @Override
            public void onSuccess(String filePath) {
                DialogHelper.hideDialog();
                // Unzips from mLocalZipPath, not from the filePath argument, then starts the
                // transfer of mCurData. Any failure in unzipping shows a toast and no transfer
                // starts.
                try {
                    // 解压文件包到工作目录下
                    ZipUtils.unzipFile(mLocalZipPath, Constant.WATCH_THEME_UNZIP_PATH);
                    BleFilesTool.getInstance().startSendFiles(mCurData);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(getString(R.string.loading_failed) + ":" + e.getMessage());
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtils.showShort(getString(R.string.loading_failed) + ":" + errorMsg);
                DialogHelper.hideDialog();
            }
        });
        // Progress, success and failure of the watch transfer arrive through this listener.
        BleFilesTool.getInstance().addStatusChangeListener(mUpdateStatusChangeListener);
    }

    /**
     * Returns a new list holding the themes whose isOriginal flag equals the argument, in their
     * original order.
     */
    private List<WatchThemeResponse> diffOriginOfCutsom(List<WatchThemeResponse> watchThemeResponseList, boolean isOriginal) {
        List<WatchThemeResponse> defaultList = new ArrayList<WatchThemeResponse>();
        for (WatchThemeResponse watchThemeResponse : watchThemeResponseList) {
            // 是否是默认主题
            if (watchThemeResponse.isOriginal() == isOriginal) {
                defaultList.add(watchThemeResponse);
            }
        }
        return defaultList;
    }

    // ================================ 表盘详情加载逻辑 ================================
    public void loadDetailsData(final long id, final boolean isCustomTheme) {
        // For example, id 42 gives the theme folder path followed by "42.zip".
        mLocalZipPath = PathUtils.getWatchThemePath() + id + ".zip";

        // Same theme as last time: its details are reused and no request is sent.
        if (null != mCurData && id == mCurData.getId()) {
            Log.e(TAG, "文件已存在，不需要再次加载");
            enterDetailsPageOrUpgrade();
        } else {
            HttpHelper.getInstance().queryWatchThemeDetails(id, new Observer<BaseResponse<WatchThemeDetailsResponse>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    DialogHelper.showLoadDialog(mContext);
                }

                @Override
                public void onNext(BaseResponse<WatchThemeDetailsResponse> listBaseResponse) {
                    if (listBaseResponse.isSuccess()) {
                        mCurData = listBaseResponse.getData();
                        // The custom-theme flag travels with mCurData into the details page or the
                        // transfer.
                        mCurData.setCutomTheme(isCustomTheme);
                        enterDetailsPageOrUpgrade();
                        Log.e(TAG, mCurData.toString());
                    } else {
                        ToastUtils.showShort(listBaseResponse.getError().toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showShort(e.toString());
                    DialogHelper.hideDialog();
                }

                @Override
                public void onComplete() {
                    DialogHelper.hideDialog();
                }
            });
        }
    }

    /**
     * 进入详情页面或者直接升级
     */
    private void enterDetailsPageOrUpgrade() {
        // 通过图片数量判断是进入详情页面还是直接升级
        if (CollectionUtils.size(mCurData.getMaterialList()) > 2) {
            // The theme is decided by its material image count. With three or more images, the
            // details page opens with mCurData under the "data" extra. With two or fewer,
            // including a null list, which CollectionUtils.size counts as 0, the theme is
            // installed directly.
            Intent linToDetails = new Intent(mContext, ClockDialDetailsActivity.class);
            linToDetails.putExtra("data", mCurData);
            startActivity(linToDetails);
        } else {
            if (MyPeripheral.getInstance().isConnectedStatus()) {
                // Clears the folder before the download, so only this theme's zip exists when it
                // is unzipped.
                FileUtils.deleteAllInDir(PathUtils.getWatchThemePath());
                mImgDownloadMannager.startDownLoad(mCurData.getBinFile().getUrl(), mLocalZipPath);
            } else {//未连接
                ToastUtils.showShort(R.string.unconnected);
            }
        }
    }

        // ======================================== 表盘传输逻辑 ========================================
    /**
     * 表盘传输监听状态
     */
    class UpdateStatusChangeListener implements BleFilesTool.MuiltFileUpdateStatusListener {

        /**
         * Each callback builds a Message and sends it through mHandler, so the dialog work runs in
         * handleMsg rather than on the caller's thread.
         */
        @Override
        public void onStartFiles(int totalFileNum) {
            Log.e(TAG, "onStartUpgrade");
            Message message = new Message();
            message.what = MSG_START;
            // arg1 0 and arg2 1 make the dialog open at "1/total" with 0.0%.
            message.arg1 = 0;
            message.arg2 = 1;
            mHandler.sendMessage(message);
        }

        @Override
        public void onFileUpdateChange(int alreadyFileNum, int fileProgress) {
            Log.e(TAG, "alreadyFileNum:" + alreadyFileNum + ";totalFileNum:;fileProgress:" + fileProgress);
            Message msg = new Message();
            msg.what = MSG_UPGRADDING;
            msg.arg1 = fileProgress;
            msg.arg2 = alreadyFileNum;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onAllFilesFinish() {
            Log.e(TAG, "upgradeSuccess");
            Message msg = new Message();
            msg.what = MSG_SUCCESS;
            mHandler.sendMessage(msg);
            ToastUtils.showShort(R.string.upgrade_success);
        }

        @Override
        public void onUpgradeFailed(int errorCode) {
            Log.e(TAG, "errorCode:" + errorCode);
            Message msg = new Message();
            msg.what = MSG_FAILED;
            mHandler.sendMessage(msg);

            // 1006 shows the not-connected message and 1008 the low-battery message; any other
            // code is put into the generic failure text.
            if (1006 == errorCode) {
                ToastUtils.showShort(R.string.unconnected);
            } else if (1008 == errorCode) {
                ToastUtils.showShort(R.string.battery_low_not_dial_clock);
            } else {
                ToastUtils.showShort(getString(R.string.upgrade_failed, errorCode));
            }
        }
    }

    private AlertDialog mUpgradeDialog;
    ProgressBar mDialogProgressbar;
    private TextView mTitleTextView1;
    private TextView mTitleTextView2;
    public void showProgressDialog(int percent, int index) {
        // The dialog is built once and reused for every transfer. It cannot be cancelled, so only
        // a success or failure message closes it.
        if (mUpgradeDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setCancelable(false);
            mUpgradeDialog = builder.create();
        }
        if (!mUpgradeDialog.isShowing()) {
            mUpgradeDialog.show();
        }
        // The progress layout is inflated and its views are looked up only the first time; later
        // calls reuse the cached views.
        if (mDialogProgressbar == null || mTitleTextView1 == null || mTitleTextView2 == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_progress, null);
            mUpgradeDialog.addContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            mDialogProgressbar = mUpgradeDialog.findViewById(R.id.progressBar);
            mTitleTextView1 = mUpgradeDialog.findViewById(R.id.tv_title1);
            mTitleTextView2 = mUpgradeDialog.findViewById(R.id.tv_title2);
        }
        // The value is read as tenths of a percent: 456 becomes 45.6%, while the progress bar
        // receives the raw 456.
        float p = (float) percent / 10;
        p = NumberUtils.keepPrecision(p, 1);
        // Shows the current file index over the file count reported by BleFilesTool, e.g. "2/3".
        String s1 = index + "/" + BleFilesTool.getInstance().getMaxFileSize();
        mTitleTextView1.setText(s1);
        mTitleTextView2.setText(getString(R.string.upgradding) + "(" + p + "%)");
        mDialogProgressbar.setProgress(percent);
    }

    private void hideDialog() {

        if (mUpgradeDialog != null) {
            mUpgradeDialog.dismiss();
        }

    }

   @Override
    protected void onDestroy() {
        // Stops the theme-list request if it is still running and closes its loading dialog.
        DialogHelper.hideDialog(mDisposable);
        super.onDestroy();
        // The listener must be removed from the shared BleFilesTool, or it would keep posting to
        // this destroyed activity.
        BleFilesTool.getInstance().removeListener(mUpdateStatusChangeListener);
        mUpdateStatusChangeListener = null;
    }

    @OnClick(R.id.img_back)
    public void onMImgBackClicked() {
        onBackPressed();
    }
}
