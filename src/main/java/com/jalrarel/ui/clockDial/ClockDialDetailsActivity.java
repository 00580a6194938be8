/*
 * Shows the material images of the watch theme passed in as intent extra "data". The send button
 * downloads the theme's bin-file zip, unzips it and hands the theme to the BleFilesTool singleton
 * for transfer. A sending attempt starts only when MyPeripheral reports a connection. The download
 * listener drives a loading dialog. The transfer listener, registered in initListener and removed
 * in onDestroy, posts to the UI thread and drives a non-cancelable progress dialog that is built
 * on first use.
 */
package com.jalrarel.ui.clockDial;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.bumptech.glide.Glide;
import com.jalrarel.Constant;
import com.jalrarel.api.model.WatchThemeDetailsResponse;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.utils.BleFilesTool;
import com.jalrarel.utils.DialogHelper;
import com.jalrarel.utils.DownloadMannager;
import com.jalrarel.utils.PathUtils;

import java.io.IOException;

/**
 * 表盘详情：显示表盘的素材图，确认后下载表盘包、解压并发送到手表（extra "data"）
 */
public class ClockDialDetailsActivity extends NewBaseActivity {
    private WatchThemeDetailsResponse mData;
    private String mLocalZipPath;
    private DownloadMannager mDownloadMannager;
    /**
     * Built lazily by showProgress and then reused, and the bar and label fields below belong to
     * its view.
     */
    private AlertDialog mProgressDialog;
    private ProgressBar mProgressBar;
    private TextView mTvProgress;

    /**
     * Shows the transfer's progress on this page. The result's toast comes from
     * ClockDialListActivity's own listener, as this page is only opened from that list.
     */
    private BleFilesTool.MuiltFileUpdateStatusListener mStatusListener = new BleFilesTool.MuiltFileUpdateStatusListener() {
        @Override
        public void onStartFiles(int totalFileNum) {
            // A starting transfer shows the dialog at zero progress as file 1.
            runOnUiThread(() -> showProgress(0, 1));
        }

        @Override
        public void onFileUpdateChange(int alreadyFileNum, int fileProgress) {
            // The two values are swapped into showProgress's (percent, index) order.
            runOnUiThread(() -> showProgress(fileProgress, alreadyFileNum));
        }

        @Override
        public void onAllFilesFinish() {
            // Finish and failure both only close the progress dialog, and this listener shows no
            // message for either.
            runOnUiThread(() -> hideProgress());
        }

        @Override
        public void onUpgradeFailed(int errorCode) {
            runOnUiThread(() -> hideProgress());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock_dial_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mData = (WatchThemeDetailsResponse) getIntent().getSerializableExtra("data");
        setTitle(mData.getName());
        // For a theme with id 42 this is the theme folder followed by "42.zip". The folder is
        // emptied before each download, so only the current zip stays there.
        mLocalZipPath = PathUtils.getWatchThemePath() + mData.getId() + ".zip";
        LinearLayout materials = findViewById(R.id.ll_materials);
        // Each material gets one inflated image view, created without attaching so that addView
        // places it. Glide shows the placeholder until the URL loads.
        for (WatchThemeDetailsResponse.ThemeFile file : mData.getMaterialList()) {
            ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_clock_dial_material, materials, false);
            Glide.with(this).load(file.getUrl()).placeholder(R.mipmap.clock_dial_item).into(imageView);
            materials.addView(imageView);
        }
    }

    @Override
    public void initListener() {
        mDownloadMannager = new DownloadMannager();
        mDownloadMannager.setDownLoadListener(new DownloadMannager.DownLoadListener() {
            @Override
            public void onStartDownload() {
                DialogHelper.showDialog(mContext, getString(R.string.loadding_data));
            }

            @Override
            public void onSuccess(String filePath) {
                DialogHelper.hideDialog();
                try {
                    // The unzip into the shared unzip folder must finish before startSendFiles,
                    // which receives the theme model rather than a path. That folder was emptied
                    // on click, so no earlier theme's files remain in it.
                    ZipUtils.unzipFile(filePath, Constant.WATCH_THEME_UNZIP_PATH);
                    BleFilesTool.getInstance().startSendFiles(mData);
                } catch (IOException e) {
                    // If unzipping fails, the flow ends here and no transfer starts.
                    ToastUtils.showShort(getString(R.string.loading_failed) + ":" + e.getMessage());
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                DialogHelper.hideDialog();
                ToastUtils.showShort(getString(R.string.loading_failed) + ":" + errorMsg);
            }
        });
        BleFilesTool.getInstance().addStatusChangeListener(mStatusListener);
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            if (MyPeripheral.getInstance().isConnectedStatus()) {
                // Both folders are cleared before every download, so the files from an earlier
                // theme are not mixed with this one.
                FileUtils.deleteAllInDir(PathUtils.getWatchThemePath());
                FileUtils.deleteAllInDir(Constant.WATCH_THEME_UNZIP_PATH);
                mDownloadMannager.startDownLoad(mData.getBinFile().getUrl(), mLocalZipPath);
            } else {
                ToastUtils.showShort(R.string.unconnected);
            }
        });
    }

    /**
     * percent 为千分比，index 为正在发送的第几个文件
     */
    private void showProgress(int percent, int index) {
        // The dialog is built only once, so mProgressBar and mTvProgress are set only after this
        // first call.
        if (mProgressDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_progress, null);
            mProgressBar = view.findViewById(R.id.progressBar);
            mTvProgress = view.findViewById(R.id.tv_title1);
            mProgressDialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        // Reads, for example, "2/5" for the second file when getMaxFileSize returns 5.
        mTvProgress.setText(index + "/" + BleFilesTool.getInstance().getMaxFileSize());
        mProgressBar.setProgress(percent);
    }

    private void hideProgress() {
        // Finish or failure may arrive before any progress call has built the dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleFilesTool.getInstance().removeListener(mStatusListener);
    }
}
