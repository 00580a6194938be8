/*
 * Exercises the sleep and step endpoints of the HttpHelper singleton from a test screen. The
 * upload handlers build one fixed Sleep or HistoryStep record dated today as yyyyMMdd, then wrap
 * it in a BaseBody tagged with the same devid as the record and send it. The load handlers fetch
 * lists and check isSuccess. Every response and error goes to the log at error level. The public
 * methods all take a View, the signature used by click handlers named in layout XML.
 */
package com.jalrarel.ui.test;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.sever.body.BaseBody;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.HistoryStep;
import com.jalrarel.litepal.Sleep;

import io.reactivex.observers.ResourceObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ApiTestActivity extends AppCompatActivity {

    private final String TAG = "ApiTestActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_test);
    }

    /**
     * The devid is set on both the record and the wrapping body, and the date string uses yyyyMMdd
     * with Locale.CHINA, so the upload carries the same device id and date format at both levels.
     */
    public void OnclickBp1(View view) {
        Sleep sleep = new Sleep("00:00:00", "12:24:32", 3, 60, 50);
        sleep.setDevid("12:34:15:58");
        sleep.setDate(TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd", Locale.CHINA)));
        List<Sleep> list = new ArrayList<>();
        BaseBody<Sleep> sleepBaseBody = new BaseBody<>();
        list.add(sleep);
        sleepBaseBody.setList(list);
        sleepBaseBody.setDevid("12:34:15:58");

        // The observer's only output is logging: onNext logs the parsed response, onError logs the
        // exception, and onComplete does nothing.
        HttpHelper.getInstance().uploadSleep(sleepBaseBody, new ResourceObserver<BaseResponse<String>>() {
            @Override
            public void onNext(BaseResponse<String> response) {
                Log.e(TAG, response.toString());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, e.toString());

            }
        });
    }

    /**
     * Fetches stored sleep records and reads the data only when the response reports success;
     * failures reach onError and are logged.
     */
    public void OnclickBp2(View view) {
        HttpHelper.getInstance().loadSleep(new ResourceObserver<BaseResponse<List<Sleep>>>() {
            @Override
            public void onNext(BaseResponse<List<Sleep>> response) {
                if (response.isSuccess()) {
                    response.getData();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, e.toString());

            }
        });
    }

    /**
     * Builds the same single-record BaseBody shape as OnclickBp1, but with a HistoryStep dated
     * today and the same fixed devid.
     */
    public void OnclickStep1(View view) {

        HistoryStep historyStep = new HistoryStep(1, 100, 50, 30, "" + TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd", Locale.CHINA)));
        historyStep.setDevid("12:34:15:58");
        List<HistoryStep> list = new ArrayList<>();
        BaseBody<HistoryStep> stepBaseBody = new BaseBody<>();
        list.add(historyStep);
        stepBaseBody.setList(list);
        stepBaseBody.setDevid("12:34:15:58");

        HttpHelper.getInstance().uploadSteps(stepBaseBody, new ResourceObserver<BaseResponse<String>>() {
            @Override
            public void onNext(BaseResponse<String> response) {
                Log.e(TAG, response.toString());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, e.toString());

            }
        });
    }

    /**
     * Fetches stored step history and reads the data only when isSuccess is true; transport errors
     * are logged in onError.
     */
    public void OnclickStep2(View view) {
        HttpHelper.getInstance().loadSteps(new ResourceObserver<BaseResponse<List<HistoryStep>>>() {
            @Override
            public void onNext(BaseResponse<List<HistoryStep>> response) {
                if (response.isSuccess()) {
                    response.getData();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, e.toString());

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void OnclickHr1(View view) {
    }

    public void OnclickHr2(View view) {
    }
}
