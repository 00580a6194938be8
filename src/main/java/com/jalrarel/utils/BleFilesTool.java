/*
 * Sends every file in the unzipped watch-theme directory to the device one after another, handing
 * each file to the BleFileSendTools singleton inside one reused WatchThemeDetailsResponse.
 * startSendFiles fills a queue and records its size, and nextFile takes one file per round. The
 * inner listener calls nextFile again on each per-file success, so the sender's callbacks drive
 * the loop. Registered listeners see progress as the total minus the files still queued. isUpgrade
 * blocks a second batch until the current one finishes, fails or finds nothing to send.
 */
package com.jalrarel.utils;

import android.os.Handler;
import android.util.Log;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.jalrarel.Constant;
import com.jalrarel.api.model.WatchThemeDetailsResponse;
import com.jalrarel.ble.MyPeripheral;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class BleFilesTool {

    private final String TAG = "BleSendMultipleTools";

    BleFileSendTools mSendTools;

    Handler mHandler;

    Queue<File> mFileQueues = new ArrayDeque<>();

    /**
     * Number of files queued for the current batch; reset() sets it to 0, and nextFile reads 0 as
     * "nothing was queued".
     */
    private int mMaxFileSize = 0;

    /**
     * Set at the start of a batch and cleared only by reset(); while it is true, startSendFiles
     * just logs.
     */
    boolean isUpgrade = false;

    List<MuiltFileUpdateStatusListener> mListeners = new ArrayList<>();

    private WatchThemeDetailsResponse mCurData;

    /**
     * Registers a single listener with the sender singleton, which is how per-file results reach
     * this class.
     */
    public BleFilesTool() {
        mSendTools = BleFileSendTools.getInstance();
        mSendTools.addStatusChangeListener(new UpdateStatusListener());
        mHandler = new Handler();
    }

    private static final BleFilesTool ourInstance = new BleFilesTool();

    public static BleFilesTool getInstance() {
        return ourInstance;
    }


    public void startSendFiles(WatchThemeDetailsResponse response) {
        if (!isUpgrade) {
            isUpgrade = true;
            // Runs before the directory is listed, so a duplicate 255.png is not queued.
            checkBgFile();
            mFileQueues.clear();
            mCurData = response;
            List<File> files = FileUtils.listFilesInDir(Constant.WATCH_THEME_UNZIP_PATH);
            // device type 1 only receives the background image
            if (MyPeripheral.getInstance().getDeviceType() == 1) {
                // Only 255.jpg is queued here, and whether it exists is not checked at this point.
                File file = FileUtils.getFileByPath(Constant.WATCH_THEME_UNZIP_PATH + File.separator + "255.jpg");
                mFileQueues.add(file);
            } else {
                mFileQueues.addAll(files);
            }

            // The total is taken before the first poll; for example, 3 files give 3, and progress
            // is counted against it.
            mMaxFileSize = CollectionUtils.size(mFileQueues);
            // With an empty queue, nextFile reports failure 1004 and resets.
            nextFile();

        } else {
            Log.e(TAG, "upgradding file");
        }

    }

    /**
     * Deletes 255.png only when 255.jpg also exists, so the JPEG is the background that gets sent;
     * a lone PNG or lone JPEG is left alone.
     */
    private void checkBgFile() {
        String reName = Constant.WATCH_THEME_UNZIP_PATH + File.separator + "255";
        if (FileUtils.isFileExists(reName + ".jpg") && FileUtils.isFileExists(reName + ".png")) {
            FileUtils.delete(reName + ".png");
        }
    }


    public interface MuiltFileUpdateStatusListener {

        void onStartFiles(int totalFiles);

        void onFileUpdateChange(int finishFiles, int status);

        void onAllFilesFinish();

        void onUpgradeFailed(int code);
    }

    /**
     * Notifies the listeners, then resets; leftover queue entries are cleared by the next
     * startSendFiles.
     */
    private void upgradeFail(int status) {
        if (!mListeners.isEmpty()) {
            for (MuiltFileUpdateStatusListener listener : mListeners) {
                listener.onUpgradeFailed(status);
            }
        }
        reset();
    }

    private void upgradeTotalFileFinish() {
        if (!mListeners.isEmpty()) {
            for (MuiltFileUpdateStatusListener listener : mListeners) {
                listener.onAllFilesFinish();
            }
        }
        reset();
    }


    public void addStatusChangeListener(MuiltFileUpdateStatusListener listener) {
        mListeners.add(listener);
    }


    public void removeListener(MuiltFileUpdateStatusListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * The file name without its extension must parse as an integer, for example "12.png" gives 12;
     * any other name fails the batch with 1010. The byte cast keeps the low 8 bits, so 255 becomes
     * -1.
     */
    private void nextFile() {
        Log.e(TAG, "start next file:" + mFileQueues.size());
        if (!mFileQueues.isEmpty()) {
            File file = mFileQueues.poll();
            int fileConfigCode;
            try {
                fileConfigCode = Integer.valueOf(FileUtils.getFileNameNoExtension(file.getName()));
            } catch (NumberFormatException e) {
                upgradeFail(1010);
                return;
            }
            mCurData.setPicBinpath(file.getAbsolutePath());
            mCurData.setFileConfigCode((byte) fileConfigCode);
            // 1 when ImageUtils detects JPEG content, otherwise 0.
            mCurData.setConfigInfo((byte) (ImageUtils.getImageType(file) == ImageUtils.ImageType.TYPE_JPG ? 1 : 0));
            BleFileSendTools.getInstance().startFile(mCurData);

        } else {
            // An empty queue after queued files means success; an empty queue when nothing was
            // queued means 1004.
            if (mMaxFileSize > 0) {
                upgradeTotalFileFinish();
            } else {
                upgradeFail(1004);
            }
        }
    }


    private class UpdateStatusListener implements BleFileSendTools.UpdateStatusChangeListener {

        @Override
        public void onStartUpgrade() {
            // Fires onStartFiles only for the first file, because after the first poll the queue
            // holds max-1; for example, 3 files leave 2.
            if (!mListeners.isEmpty() && mFileQueues.size() == mMaxFileSize - 1) {
                for (MuiltFileUpdateStatusListener listener : mListeners) {
                    listener.onStartFiles(mMaxFileSize);
                }
            }
        }

        @Override
        public void onStatusChange(int status) {
            if (!mListeners.isEmpty()) {
                for (MuiltFileUpdateStatusListener listener : mListeners) {
                    // The count includes the file in progress; for example, with 3 files and the
                    // second sending, 1 is queued, so 2 is reported.
                    listener.onFileUpdateChange(mMaxFileSize - mFileQueues.size(), status);
                }
            }
        }

        @Override
        public void onUpgradeSuccess() {
            // Each per-file success starts the next send, until the queue is empty.
            nextFile();
        }

        @Override
        public void onUpgradeFailed(int status) {
            upgradeFail(status);
        }
    }

    private void reset() {
        isUpgrade = false;
        mMaxFileSize = 0;
    }

    public int getMaxFileSize() {
        return mMaxFileSize;
    }
}
