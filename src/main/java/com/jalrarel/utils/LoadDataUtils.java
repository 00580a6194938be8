/*
 * Pulls four kinds of health records from the server and saves them locally through LitepalHelper.
 * startLoadData fires four independent requests at once, and each one gets its own LoadObserver
 * subclass that stamps every row with the current user id before saving. The requests are neither
 * ordered nor joined, so each category can arrive at a different time, or fail alone. Errors and
 * unsuccessful responses are only logged and never shown to the user.
 */
package com.jalrarel.utils;

import android.util.Log;

import com.blankj.utilcode.util.CollectionUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.litepal.BloodPressure;
import com.jalrarel.litepal.HeartRate;
import com.jalrarel.litepal.HistoryStep;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.litepal.Sleep;

import io.reactivex.observers.ResourceObserver;

import java.util.List;

/**
 * 换了设备后, 把服务器上这个用户和设备的健康数据拉到本地
 */
public class LoadDataUtils {
    private static final String TAG = "LoadDataUtils";

    /**
     * Blood pressure, heart rate, history steps and sleep are loaded for the device id of the
     * stored user info. Rows from the server are marked with the user id, so they count as
     * uploaded and are not sent again.
     */
    public static void startLoadData() {
        // Read once before any request and captured by all four save methods; appending "" turns
        // the id into text.
        String userId = DBHelper.getUserId() + "";
        HttpHelper.getInstance().loadHeartBlood(new LoadObserver<BloodPressure>("blood pressure") {
            @Override void save(List<BloodPressure> data) {
                for (BloodPressure bloodPressure : data) bloodPressure.setUserId(userId);
                LitepalHelper.saveBloodPressure(data);
            }
        });
        HttpHelper.getInstance().loadHeartRate(new LoadObserver<HeartRate>("heart rate") {
            @Override void save(List<HeartRate> data) {
                for (HeartRate heartRate : data) heartRate.setUserId(userId);
                LitepalHelper.saveHeartRate(data);
            }
        });
        HttpHelper.getInstance().loadSteps(new LoadObserver<HistoryStep>("history steps") {
            @Override void save(List<HistoryStep> data) {
                for (HistoryStep historyStep : data) historyStep.setUserId(userId);
                LitepalHelper.saveOrUpdateStep(data);
            }
        });
        HttpHelper.getInstance().loadSleep(new LoadObserver<Sleep>("sleep") {
            @Override void save(List<Sleep> data) {
                for (Sleep sleep : data) sleep.setUserId(userId);
                LitepalHelper.saveOrUpdateSleep(data);
            }
        });
    }

    /**
     * Shared response handling; the subclasses only supply save, which onNext calls with a
     * non-empty list. name only labels log lines.
     */
    private abstract static class LoadObserver<T> extends ResourceObserver<BaseResponse<List<T>>> {
        private final String name;

        LoadObserver(String name) {
            this.name = name;
        }

        abstract void save(List<T> data);

        @Override public void onNext(BaseResponse<List<T>> response) {
            if (response.isSuccess()) {
                List<T> data = response.getData();
                // CollectionUtils treats a null list as size 0 and empty, so a missing data field
                // is logged as 0 and nothing is saved.
                Log.i(TAG, "load " + name + ":" + CollectionUtils.size(data));
                if (!CollectionUtils.isEmpty(data)) {
                    save(data);
                }
            } else {
                // Passing false keeps this background load silent: the error is logged but no
                // toast appears.
                HttpErrorTips.showHttpError(response.getError(), false);
            }
        }

        @Override public void onError(Throwable e) {
            // Network and parse failures are only logged, and nothing retries them.
            Log.e(TAG, "load " + name + " error:" + e.toString());
        }

        /**
         * Saving happens in onNext, so completion has nothing left to do.
         */
        @Override public void onComplete() {

        }
    }
}
