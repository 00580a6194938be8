/*
 * Uploads pending health records in four independent batches: heart rate, blood pressure, step
 * history and sleep. onStartCommand reads each pending list from LitepalHelper. For each non-empty
 * list it increments mPending and starts an HttpHelper upload with its own UploadObserver. On a
 * successful response, the observer stamps every record in that batch with the user id and saves
 * it. On completion or error the observer decrements mPending, and the service stops itself when
 * the count reaches zero or when no batch was started.
 */
package com.jalrarel.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.blankj.utilcode.util.CollectionUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.sever.body.BaseBody;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.litepal.BloodPressure;
import com.jalrarel.litepal.HeartRate;
import com.jalrarel.litepal.HistoryStep;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.litepal.Sleep;

import io.reactivex.observers.ResourceObserver;

import java.util.List;

/**
 * 把还没上传的健康数据(userId 为空的记录)上传到服务器, 传完后停止.
 * 上传成功的记录标上用户 id 保存, 以后不会再传.
 */
public class UploadDataService extends Service {
    private final String TAG = "UploadDataService";

    /**
     * Counts the uploads this run has started that have not yet finished; while it is above zero,
     * a new start request is ignored.
     */
    private int mPending;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mPending > 0) {
            Log.i(TAG, "uploading, skip");
            return START_NOT_STICKY;
        }
        // All four batches are sent under this one devid from the stored user info.
        String devid = DBHelper.getUserInfo().getDevid();

        List<HeartRate> heartRates = LitepalHelper.getNoDeviceIdHeartRate();
        if (!CollectionUtils.isEmpty(heartRates)) {
            mPending++;
            HttpHelper.getInstance().uploadHeartRate(getBody(devid, heartRates), new UploadObserver("heart rate") {
                // The list captured here is the same one that is saved afterwards, so the userId
                // set on each record is what gets persisted.
                @Override void onUploaded(String userId) {
                    for (HeartRate heartRate : heartRates) heartRate.setUserId(userId);
                    LitepalHelper.saveHeartRate(heartRates);
                }
            });
        }

        List<BloodPressure> bloodPressures = LitepalHelper.getNoDeviceIdMeasureDetails();
        if (!CollectionUtils.isEmpty(bloodPressures)) {
            mPending++;
            HttpHelper.getInstance().uploadBlood(getBody(devid, bloodPressures), new UploadObserver("blood pressure") {
                @Override void onUploaded(String userId) {
                    for (BloodPressure bloodPressure : bloodPressures) bloodPressure.setUserId(userId);
                    LitepalHelper.saveBloodPressure(bloodPressures);
                }
            });
        }

        List<HistoryStep> historySteps = LitepalHelper.getNoDeviceIdHistorySteps();
        if (!CollectionUtils.isEmpty(historySteps)) {
            mPending++;
            HttpHelper.getInstance().uploadSteps(getBody(devid, historySteps), new UploadObserver("history steps") {
                @Override void onUploaded(String userId) {
                    for (HistoryStep historyStep : historySteps) historyStep.setUserId(userId);
                    LitepalHelper.saveOrUpdateStep(historySteps);
                }
            });
        }

        List<Sleep> sleeps = LitepalHelper.getNoDeviceIdSleepData();
        if (!CollectionUtils.isEmpty(sleeps)) {
            mPending++;
            HttpHelper.getInstance().uploadSleep(getBody(devid, sleeps), new UploadObserver("sleep") {
                @Override void onUploaded(String userId) {
                    for (Sleep sleep : sleeps) sleep.setUserId(userId);
                    LitepalHelper.saveOrUpdateSleep(sleeps);
                }
            });
        }

        // When no batch was started, no observer will ever call finishOne, so the service has to
        // stop itself here.
        if (mPending == 0) {
            Log.i(TAG, "nothing to upload");
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private <T> BaseBody<T> getBody(String devid, List<T> list) {
        BaseBody<T> body = new BaseBody<>();
        body.setDevid(devid);
        body.setList(list);
        return body;
    }

    /**
     * Results arrive on the main thread, so mPending is only touched there.
     */
    private abstract class UploadObserver extends ResourceObserver<BaseResponse<String>> {
        private final String name;

        UploadObserver(String name) {
            this.name = name;
        }

        abstract void onUploaded(String userId);

        @Override public void onNext(BaseResponse<String> response) {
            Log.i(TAG, "upload " + name + ":" + response.toString());
            if (response.isSuccess()) {
                // The user id comes from DBHelper, not from the response, and + "" turns it into a
                // string. A response that is not a success leaves the records with an empty
                // userId.
                onUploaded(DBHelper.getUserId() + "");
            }
        }

        @Override public void onError(Throwable e) {
            Log.e(TAG, "upload " + name + " error:" + e.toString());
            finishOne();
        }

        @Override public void onComplete() {
            finishOne();
        }

        private void finishOne() {
            // RxJava delivers exactly one of onError or onComplete per upload, so each batch calls
            // this once. For example, three batches start mPending at 3, and the third call stops
            // the service.
            if (--mPending == 0) {
                stopSelf();
            }
        }
    }
}
