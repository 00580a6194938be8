/*
 * Wraps the app's REST calls behind one shared helper instance. Each method asks NetWorkManager's
 * common service for an RxJava Observable, applies the default transformer and subscribes an
 * Observer. Some methods take the caller's Observer. Others supply an internal Observer that
 * writes the result to local stores (LitePal, DBHelper, shared preferences) or forwards it to the
 * paired watch. Calls that run without a signed-in user send "Bearer " plus a fixed service token,
 * while account-bound calls send the token and id that DBHelper holds, and several methods check
 * login, a stored phone position or an already-uploaded flag before sending anything. All
 * callbacks arrive on the Android main thread.
 */
package com.jalrarel.api;

import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mediatek.wearable.WearableManager;
import com.jalrarel.api.model.AddUserResponse;
import com.jalrarel.api.model.ClockDialInfoBody;
import com.jalrarel.api.model.WatchFriendStepResponse;
import com.jalrarel.api.model.WatchThemeDetailsResponse;
import com.jalrarel.api.model.WatchThemeResponse;
import com.jalrarel.api.model.WatchUserResponse;
import com.jalrarel.api.model.WeatherForecastResponse;
import com.jalrarel.api.model.geendao.BodyInfoDetails;
import com.jalrarel.api.model.geendao.HabbitRankConfigModel;
import com.jalrarel.api.model.geendao.HabbitRankModel;
import com.jalrarel.api.model.geendao.RealStepsModel;
import com.jalrarel.api.model.geendao.SleepDetails;
import com.jalrarel.api.model.geendao.TempModel;
import com.jalrarel.api.model.geendao.UserHabbitConfigModel;
import com.jalrarel.api.model.geendao.UserHabbitCustomModel;
import com.jalrarel.api.model.geendao.UserHabbitDetailsModel;
import com.jalrarel.api.model.geendao.UserHabbitModel;
import com.jalrarel.api.model.geendao.UserHabbitSignModel;
import com.jalrarel.api.model.geendao.motion.PathRecord;
import com.jalrarel.api.model.geendao.sever.Register2Response;
import com.jalrarel.api.model.geendao.sever.body.BaseBody;
import com.jalrarel.api.model.geendao.sever.body.Device;
import com.jalrarel.api.model.geendao.sever.body.FeedbackBody;
import com.jalrarel.api.model.geendao.sever.body.SocialLoginBody;
import com.jalrarel.api.model.geendao.sever.body.UpdateUserInfoBody;
import com.jalrarel.api.model.geendao.sever.reponse.ActiveOfEmail;
import com.jalrarel.api.model.geendao.sever.reponse.AdviceResponse;
import com.jalrarel.api.model.geendao.sever.reponse.AuthorizedQrcodeResponse;
import com.jalrarel.api.model.geendao.sever.reponse.AvatarTokenResponse;
import com.jalrarel.api.model.geendao.sever.reponse.FeedbackResponse;
import com.jalrarel.api.model.geendao.sever.reponse.HisSignResponse;
import com.jalrarel.api.model.geendao.sever.reponse.LoginResponse;
import com.jalrarel.api.model.geendao.sever.reponse.QueryDataReponse;
import com.jalrarel.api.model.geendao.sever.reponse.QueryStepsRankResponse;
import com.jalrarel.api.model.geendao.sever.reponse.RegisterOfEmail;
import com.jalrarel.api.model.geendao.sever.reponse.SignInfoResponse;
import com.jalrarel.api.model.geendao.sever.reponse.StepsRankResponse;
import com.jalrarel.api.model.geendao.sever.reponse.UpdateUserInfoResponse;
import com.jalrarel.api.model.geendao.sever.reponse.UserSignResponse;
import com.jalrarel.api.model.geendao.sever.reponse.Weather2Response;
import com.jalrarel.api.model.websocket.ChatSendMsgBody;
import com.jalrarel.app.thirdparty.MT2511Controller;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.eventbus.UpgradeUsrInfoEvent;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.litepal.BloodPressure;
import com.jalrarel.litepal.Gps;
import com.jalrarel.litepal.HeartRate;
import com.jalrarel.litepal.HistoryStep;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.litepal.Sleep;
import com.jalrarel.ui.login.LoginActivity;
import com.jalrarel.utils.CommonUtils;
import com.jalrarel.utils.EventBusUtils;
import com.jalrarel.utils.HttpErrorTips;
import com.jalrarel.utils.LoadDataUtils;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.MyTimeUtils;
import com.jalrarel.utils.NoFastHttpData;
import com.jalrarel.utils.SpMannager;
import com.jalrarel.utils.WeatherProxy;
import com.jalrarel.utils.chat.ProtocolUtils;
import com.jalrarel.websocket.WebSocketHelper;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Callers reach this class through getInstance; it holds no per-request state, so one instance
 * serves every screen.
 */
public class HttpHelper {
     /**
      * Log tag shared by every method, including the ones logged from inside anonymous observers.
      */
     private final String TAG=HttpHelper.class.getSimpleName();

    /**
     * Credential for requests made before or without a user login (theme, weather, device info,
     * email register/login/reset, social login, QR code, voice); each use prefixes it with "Bearer
     * ".
     */
    private static final String SERVICE_TOKEN = "YOUR_API_TOKEN";

    /**
     * Null until the first getInstance call, then reused for the life of the process.
     */
    private static HttpHelper instance;

    public HttpHelper() {
    }


    /**
     * Lazily builds the instance on the first call and returns that same object on later calls.
     */
    public static HttpHelper getInstance() {
        if (instance == null) {
            instance = new HttpHelper();
        }

        return instance;
    }

    /**
     * Shared scheduling for every request. The first subscribeOn, nearest the source, puts the
     * network work on the IO scheduler. The later subscribeOn(mainThread) only moves the subscribe
     * step below it, so the "start accept" log runs on the main thread. observeOn(mainThread)
     * delivers onNext, onError and onComplete on the UI thread, so observers may touch views
     * directly. The raw response is logged after each onNext, and a line is logged once the stream
     * ends either way.
     */
    private <T> ObservableTransformer<T, T> getDefaultTransformer() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())//发生在IO线程
                .doOnSubscribe(disposable -> Log.i(TAG, "start accept....."))
                .subscribeOn(AndroidSchedulers.mainThread())//发生在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterNext(tRequest -> Log.i(TAG, "原始数据:" + tRequest.toString()))
                .doAfterTerminate(() -> Log.i(TAG, "run....."));
    }



    /**
     * Reads the watch-face filter values stored in LitePal and queries the matching theme list
     * with the service token.
     */
    public void queryWatchThemeList(Observer<BaseResponse<List<WatchThemeResponse>>> observer){
        ClockDialInfoBody clockInfo = LitepalHelper.getClockDialInfo();
        // Without stored dial info the method returns before subscribing, so the caller's observer
        // gets no callback at all, not even onSubscribe or onError.
        if (clockInfo==null){
            Log.e(TAG,"表盘信息不存在");
            return;
        }

        Log.e(TAG,"clockInfo:"+clockInfo.toString());

        NetWorkManager.getInstance().getCommonService().
                queryWatchThemeList("Bearer "+SERVICE_TOKEN,clockInfo.getMainModel(),
                        clockInfo.getMchModel(),clockInfo.getScreenType(),clockInfo.getGrade())
                .compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Fetches one theme by id with the service token; unlike the list query it needs no stored
     * dial info.
     */
    public void queryWatchThemeDetails(long themeId,Observer<BaseResponse<WatchThemeDetailsResponse>> observer){
        NetWorkManager.getInstance().getCommonService().
                queryWatchThemeDetails("Bearer "+SERVICE_TOKEN,themeId)
                .compose(getDefaultTransformer()).subscribe(observer);

    }


    /**
     * Fire-and-forget forecast refresh. It ignores the boolean from the overload, so when no phone
     * position is stored nothing is sent and nothing is reported.
     */
    public void getWeatherForecast() {
        getWeatherForecast(new Observer<BaseResponse<WeatherForecastResponse>>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(BaseResponse<WeatherForecastResponse> baseResponse) {
                Log.e(TAG, "WeatherForecast info:" + baseResponse.toString());
                // Only a successful response with non-null data is used: it is first pushed to the
                // watch through WeatherProxy, then saved in LitePal. Server errors and transport
                // errors are only logged.
                if (baseResponse.isSuccess()) {
                    WeatherForecastResponse weatherForecastResponse = baseResponse.getData();
                    if (weatherForecastResponse != null) {
                        WeatherProxy.syncWeatherInfo(weatherForecastResponse);
                        LitepalHelper.saveWeather(weatherForecastResponse);
                    }

                }
            }

            @Override public void onError(Throwable e) {
                Log.e(TAG, "WeatherForecast onError:" + e.toString());
            }

            @Override public void onComplete() {

            }
        });
    }

    /**
     * Sends the stored phone latitude and longitude with the service token. Returns true once the
     * request is subscribed. Returns false with no request when no position is stored, and then
     * the observer is never called.
     */
    public boolean getWeatherForecast(Observer<BaseResponse<WeatherForecastResponse>> observer) {
        Gps gps = LitepalHelper.getPhonePosition();
        if (gps != null) {
            NetWorkManager.getInstance().getCommonService().
                    getWeatherForecast("Bearer "+SERVICE_TOKEN,gps.getLatitude(),gps.getLongitude())
                    .compose(getDefaultTransformer()).subscribe(observer);
            Log.e(TAG, "getWeatherForecast position:" + gps.toString());
            return true;
        }

        Log.e(TAG, "位置不存在");
        return false;
    }


    /**
     * Second weather endpoint using the same stored position. The internal observer checks only
     * that data is non-null, not isSuccess, then syncs it to the watch without saving it locally;
     * errors are dropped silently. Returns false and sends nothing when no position is stored.
     */
    public boolean getWeather2() {
        Gps gps = LitepalHelper.getPhonePosition();
        if (gps != null) {
            NetWorkManager.getInstance().getCommonService()
                    .getWeather2("Bearer "+SERVICE_TOKEN,gps.getLatitude(),gps.getLongitude())
                    .compose(getDefaultTransformer()).subscribe(new Observer<BaseResponse<Weather2Response>>() {
                @Override public void onSubscribe(Disposable d) {

                }

                @Override public void onNext(BaseResponse<Weather2Response> weather2ResponseBaseResponse) {
                    Weather2Response weather2Response = weather2ResponseBaseResponse.getData();
                    if (weather2Response!=null) {
                        WeatherProxy.syncWeatherInfo(weather2Response);
                    }

                }

                @Override public void onError(Throwable e) {

                }

                @Override public void onComplete() {

                }
            });
            return true;
        }
        return false;
    }


    /**
     * Reports install and device details (unique device id, app name, app version, manufacturer,
     * SDK level as a string) at most once. SpMannager's flag is set only after a successful
     * response, so a failed or unanswered upload is tried again on the next call.
     */
    public void uploadDeviceInfo() {
        if(!SpMannager.isUploadDeviceInfo()) {
            NetWorkManager.getInstance().getCommonService().uploadDeviceInfo("Bearer "+SERVICE_TOKEN, DeviceUtils.getUniqueDeviceId(),
                    AppUtils.getAppName(),
                    AppUtils.getAppVersionName(), DeviceUtils.getManufacturer(), "" + DeviceUtils.getSDKVersionCode()).compose(getDefaultTransformer()).subscribe(new Observer<BaseResponse>() {
                @Override public void onSubscribe(Disposable d) {

                }

                @Override public void onNext(BaseResponse baseResponse) {
                    Log.e(TAG, "uploadDevice result:" + baseResponse.toString());
                    if (baseResponse.isSuccess()) {
                        SpMannager.updateUploadDeviceInfo();
                    }

                }

                @Override public void onError(Throwable e) {
                    Log.e(TAG, "uploadDevice onError:" + e.toString());
                }

                @Override public void onComplete() {

                }
            });
        }
    }




    /**
     * Email registration with the service token. Two fixed integer arguments of 1 are sent;
     * compare registerOfEmail2, which sends a single 2.
     */
    public void registerOfEmail(String email,String password,Observer<BaseResponse<RegisterOfEmail>> observer){
        NetWorkManager.getInstance().getCommonService().
                registerOfEmail("Bearer "+SERVICE_TOKEN,email,password,1,1)
                .compose(getDefaultTransformer()).subscribe(observer);

    }


    /**
     * Email login with the service token; the caller's observer is responsible for storing the
     * returned session.
     */
    public void loginOfEmail(String email,String password,Observer<BaseResponse<LoginResponse>> observer){
        NetWorkManager.getInstance().getCommonService().loginOfEmail("Bearer "+SERVICE_TOKEN,
                email,password)
                .compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Requests a password reset for the given address; the result is handed to the caller as is.
     */
    public void resetPasswordOfEmail(String email,Observer<BaseResponse<String>> observer){
        NetWorkManager.getInstance().getCommonService().resetPasswordOfEmail("Bearer "+SERVICE_TOKEN,
                email)
                .compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Unlike the other email calls, this one sends the user token from DBHelper, so a token must
     * already be stored, for example from registration or login.
     */
    public void activeOfEmail(String code,Observer<BaseResponse<ActiveOfEmail>> observer){
        NetWorkManager.getInstance().getCommonService().activeOfEmail(DBHelper.getUserToken(),
                code)
                .compose(getDefaultTransformer()).subscribe(observer);

    }

    /**
     * Flattens the social login body into separate request fields, with a fixed value of 2 placed
     * after the social source.
     */
    public void socialLogin(SocialLoginBody body,Observer<BaseResponse<LoginResponse>> observer){
        NetWorkManager.getInstance().getCommonService().socialLogin("Bearer "+SERVICE_TOKEN,
                body.getUid(),body.getSocialSource(),2,body.getNickname(),body.getSex(),body.getType(),body.getAvatar())
                .compose(getDefaultTransformer()).subscribe(observer);

    }


    /**
     * Logout with local cleanup. Only a successful server response triggers it, in this order: the
     * WebSocket service is unbound before the user data it may rely on is cleared, every activity
     * is finished, and LoginActivity is started so it is left as the only screen. On a failed
     * response or a network error nothing changes locally and the user stays signed in.
     */
    public void loginOut(){
        loginOut(new Observer<BaseResponse<String>>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(BaseResponse<String> stringBaseResponse) {
                if (stringBaseResponse.isSuccess()){
                    WebSocketHelper.getmInstance().unbindWebSocketService();
                    DBHelper.clearUserData();
                    ActivityUtils.finishAllActivities();
                    ActivityUtils.startActivity(LoginActivity.class);
                }
            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onComplete() {

            }
        });
    }



    /**
     * Sends the logout request with the current user token; local state is left to the caller's
     * observer.
     */
    public void loginOut(Observer<BaseResponse<String>> observer){
        NetWorkManager.getInstance().getCommonService().loginOut(DBHelper.getUserToken())
                .compose(getDefaultTransformer()).subscribe(observer);

    }

    /**
     * Refreshes the cached profile. On success with non-null data it saves the profile through
     * DBHelper and then posts UpgradeUsrInfoEvent so listening screens reload from the saved copy.
     * A server error shows an error tip. Network errors are dropped silently.
     */
    public void queryUserInfo() {
        NetWorkManager.getInstance().getCommonService().queryUserInfo(DBHelper.getUserToken(),DBHelper.getUserId()).compose(getDefaultTransformer())
                .subscribe(new Observer<BaseResponse<QueryDataReponse>>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(BaseResponse<QueryDataReponse> queryDataReponseBaseResponse) {
                        if (queryDataReponseBaseResponse.isSuccess()){
                            QueryDataReponse userInfo=queryDataReponseBaseResponse.getData();
                            if(userInfo!=null) {
                                DBHelper.saveUserInfo(queryDataReponseBaseResponse.getData());
                                EventBusUtils.post(new UpgradeUsrInfoEvent());
                            }
                        }else {
                            HttpErrorTips.showHttpError(queryDataReponseBaseResponse.getError());
                        }
                    }

                    @Override public void onError(Throwable e) {

                    }

                    @Override public void onComplete() {

                    }
                });
    }

    /**
     * Same request as the no-argument version, but nothing is saved or posted; the caller's
     * observer handles the result.
     */
    public void queryUserInfo(Observer<BaseResponse<QueryDataReponse>> observer) {
        NetWorkManager.getInstance().getCommonService().queryUserInfo(DBHelper.getUserToken(),DBHelper.getUserId()).compose(getDefaultTransformer())
                .subscribe(observer);
    }


    /**
     * Sends all fourteen profile fields from the body, plus the token and user id, in the order
     * the service expects. The local profile is not updated here, so the observer must save any
     * change it wants reflected.
     */
    public void updateUserInfo(UpdateUserInfoBody body,Observer<BaseResponse<UpdateUserInfoResponse>> observer) {
        NetWorkManager.getInstance().getCommonService().updateUserInfo(DBHelper.getUserToken(),DBHelper.getUserId(),body.getSign(),body.getNickName(),
                body.getSex(),body.getBirthday(),body.getHeight(),body.getWeight(),body.getTargetSteps(),body.getTargetSleep(),
                body.getSitRemind(),body.getDistanceUnit(),body.getWeightUnit(),body.getHeight_unit(),body.getMobile(),body.getAvatar()).compose(getDefaultTransformer())
                .subscribe(observer);
    }

    /**
     * Sends the old and new passwords for the current user; the result goes to the caller
     * unchanged.
     */
    public void updateUserPassword(String oldPassword,String newPassword,Observer<BaseResponse<String>> observer) {
        NetWorkManager.getInstance().getCommonService().updateUserPassword(DBHelper.getUserToken(),DBHelper.getUserId(),oldPassword,newPassword).compose(getDefaultTransformer())
                .subscribe(observer);
    }

    /**
     * Posts the user's sign text; the response type carries the server's view of the sign.
     */
    public void userSign(String sign,Observer<BaseResponse<UserSignResponse>> observer) {
        NetWorkManager.getInstance().getCommonService().userSign(DBHelper.getUserToken(),DBHelper.getUserId(),sign).compose(getDefaultTransformer())
                .subscribe(observer);
    }



    /**
     * Queries the current user's sign summary.
     */
    public void querySignInfo(Observer<BaseResponse<SignInfoResponse>> observer) {
        NetWorkManager.getInstance().getCommonService().querySignInfo(DBHelper.getUserToken(),DBHelper.getUserId()).
                compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Passes the start and end date strings through unchanged, so the caller must already format
     * them as the server expects.
     */
    public void querySignRecord(String startDate,String endDate,Observer<BaseResponse<List<HisSignResponse>>> observer) {
        NetWorkManager.getInstance().getCommonService().querySignRecord(DBHelper.getUserToken(),DBHelper.getUserId(),startDate,endDate).
                compose(getDefaultTransformer()).subscribe(observer);
    }



    /**
     * Shortcut for rank type 0.
     */
    public void queryStepsRank(Observer<BaseResponse<List<QueryStepsRankResponse>>> observer) {

        queryStepsRank(0,observer);

    }


    /**
     * Stamps the request with today's date, formatted with the server day formatter from
     * MyTimeUtils, so the ranking is always for the current local day.
     */
    public void queryStepsRank(int rankType,Observer<BaseResponse<List<QueryStepsRankResponse>>> observer) {

        NetWorkManager.getInstance().getCommonService().
                queryStepsRank(DBHelper.getUserToken(),DBHelper.getUserId(),TimeUtils.getNowString(MyTimeUtils.getServerDateFormaterToDay()),rankType).
                compose(getDefaultTransformer()).subscribe(observer);

    }

    /**
     * Likes or unlikes a rank entry for today; likeType is passed through unchanged, so its values
     * are defined by the server.
     */
    public void stepRankLike(int rankId,int likeType,Observer<BaseResponse<String>> observer) {
        NetWorkManager.getInstance().getCommonService().
                stepRankLike(DBHelper.getUserToken(),DBHelper.getUserId(),TimeUtils.getNowString(MyTimeUtils.getServerDateFormaterToDay()),rankId,likeType).
                compose(getDefaultTransformer()).subscribe(observer);
    }



    /**
     * Fetches the user's own step-rank summary for today.
     */
    public void getStepRank(Observer<BaseResponse<StepsRankResponse>> observer) {
        NetWorkManager.getInstance().getCommonService().
                getStepRank(DBHelper.getUserToken(),DBHelper.getUserId(),TimeUtils.getNowString(MyTimeUtils.getServerDateFormaterToDay())).
                compose(getDefaultTransformer()).subscribe(observer);
    }



    /**
     * Fetches an upload token for the avatar image, used before uploading a new picture.
     */
    public void getQiniuToken(Observer<BaseResponse<AvatarTokenResponse>> observer) {
        NetWorkManager.getInstance().getCommonService().getQiniuToken(DBHelper.getUserToken()).
                compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Requires a stored phone position as a gate, but only the enabled flag is sent, as "1" or
     * "0". Returns false and never calls the observer when no position is stored.
     */
    public boolean updateRanked(boolean enabled,Observer<BaseResponse<String>> observer) {
        Gps position = LitepalHelper.getPhonePosition();
        if (position!=null) {
            NetWorkManager.getInstance().getCommonService().updateRanked(DBHelper.getUserToken(), DBHelper.getUserId(),enabled?"1":"0").
                    compose(getDefaultTransformer()).subscribe(observer);
            return true;
        }

        return false;
    }



    /**
     * Loads blood pressure history for the device id in the cached user profile, so the profile
     * must already be saved before calling.
     */
    public void loadHeartBlood(Observer<BaseResponse<List<BloodPressure>>> observer) {
        NetWorkManager.getInstance().getCommonService().queryBloodPressure(DBHelper.getUserToken(),DBHelper.getUserInfo().getDevid())
                .compose(getDefaultTransformer()).subscribe(observer);
    }
    /**
     * Uploads a prepared batch of blood pressure records with the user token.
     */
    public void uploadBlood(BaseBody<BloodPressure> bloodBaseBody,Observer<BaseResponse<String>> observer) {
        NetWorkManager.getInstance().getCommonService().uploadBloodPressure(DBHelper.getUserToken(),bloodBaseBody).compose(getDefaultTransformer())
                .subscribe(observer);
    }



    /**
     * Uploads one reading. When no user is logged in it returns before sending, and the reading is
     * neither uploaded nor saved.
     */
    public void uploadBlood(BloodPressure bloodPressure) {
        if (!DBHelper.isLogin()) {
            Log.e(TAG, "no login");
            return;
        }

        // The endpoint takes a list, so the single reading is wrapped in a one-element BaseBody.
        List<BloodPressure> dataLists = new ArrayList<>();
        BaseBody<BloodPressure> bloodBaseBody = new BaseBody<>();
        dataLists.add(bloodPressure);
        bloodBaseBody.setList(dataLists);

        uploadBlood(bloodBaseBody, new ResourceObserver<BaseResponse<String>>() {
            @Override
            public void onNext(BaseResponse<String> response) {
                Log.e(TAG, "upload blood pressure status:" + response.isSuccess());
                // The reading is tagged with the user id and stored in LitePal only after the
                // server accepts it; a rejected or failed upload leaves no local copy.
                if (response.isSuccess()) {
                    bloodPressure.setUserId(DBHelper.getUserId() + "");
                    LitepalHelper.saveBloodPressure(bloodPressure);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "upload blood pressure error");
            }

            @Override
            public void onComplete() {

            }
        });
    }




    /**
     * Loads heart-rate history for the device id in the cached user profile.
     */
    public void loadHeartRate(Observer<BaseResponse<List<HeartRate>>> observer) {
        NetWorkManager.getInstance().getCommonService().queryHeartRate(DBHelper.getUserToken(),DBHelper.getUserInfo().getDevid())
                .compose(getDefaultTransformer()).subscribe(observer);
    }
    /**
     * Uploads a prepared batch of heart-rate records.
     */
    public void uploadHeartRate(BaseBody<HeartRate> heartRateBaseBody,Observer<BaseResponse<String>> observer) {

        NetWorkManager.getInstance().getCommonService().uploadHeartRate(DBHelper.getUserToken(),heartRateBaseBody).
                compose(getDefaultTransformer()).subscribe(observer);
    }



    /**
     * Same flow as the single blood-pressure upload. Not logged in means nothing is sent or saved;
     * on success the record gets the user id and is saved locally.
     */
    public void uploadHeartRate(HeartRate heartRate) {
        if (!DBHelper.isLogin()) {
            Log.e(TAG, "no login");
            return;
        }

            List<HeartRate> dataLists = new ArrayList<>();
            BaseBody<HeartRate> heartRateBaseBody = new BaseBody<>();
            dataLists.add(heartRate);
            heartRateBaseBody.setList(dataLists);

            uploadHeartRate(heartRateBaseBody, new ResourceObserver<BaseResponse<String>>() {
                @Override

                public void onNext(BaseResponse<String> response) {
                    Log.e(TAG, "upload  heartrate  status:" + response.isSuccess());
                    if (response.isSuccess()) {
                        heartRate.setUserId(DBHelper.getUserId() + "");
                        LitepalHelper.saveHeartRate(heartRate);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "upload  heartrate  error:" + e.toString());
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Uploads a prepared batch of history step records.
     */
    public void uploadSteps(BaseBody<HistoryStep> stepBaseBody,Observer<BaseResponse<String>> observer) {
        NetWorkManager.getInstance().getCommonService().uploadHisSteps(DBHelper.getUserToken(),stepBaseBody).
                compose(getDefaultTransformer()).subscribe(observer);

    }

    /**
     * A null record or no login returns early. The record is wrapped in a one-element list, and
     * only a successful response leads to saveOrUpdateStep, so the same day can be re-uploaded and
     * overwritten locally. Errors are dropped silently.
     */
    public void uploadSteps(HistoryStep historyStep) {
        if (historyStep==null) {
            Log.e(TAG, "history steps is null");
            return;
        }

        if (!DBHelper.isLogin()) {
            Log.e(TAG, "no login");
            return;
        }

            List<HistoryStep> dataLists = new ArrayList<>();
            BaseBody<HistoryStep> stepBaseBody = new BaseBody<>();
            dataLists.add(historyStep);
            stepBaseBody.setList(dataLists);

            uploadSteps(stepBaseBody, new ResourceObserver<BaseResponse<String>>() {
                @Override public void onNext(BaseResponse<String> baseResponse) {
                    Log.i(TAG, "upload history steps:" + baseResponse.toString());
                    if (baseResponse.isSuccess()) {
                        historyStep.setUserId(DBHelper.getUserId() + "");
                        LitepalHelper.saveOrUpdateStep(historyStep);
                    }

                }

                @Override public void onComplete() {

                }

                @Override public void onError(Throwable e) {

                }
            });

    }

    /**
     * Loads step history for the device id in the cached user profile.
     */
    public void loadSteps(Observer<BaseResponse<List<HistoryStep>>> observer) {
        NetWorkManager.getInstance().getCommonService().queryHisSteps(DBHelper.getUserToken(),DBHelper.getUserInfo().getDevid())
                .compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Uploads a prepared batch of sleep records.
     */
    public void uploadSleep(BaseBody<Sleep> sleepBaseBody,Observer<BaseResponse<String>> observer) {

        NetWorkManager.getInstance().getCommonService().uploadSleepData(DBHelper.getUserToken(),sleepBaseBody).
                compose(getDefaultTransformer()).subscribe(observer);

    }

    /**
     * Same guard-wrap-save pattern as uploadSteps, using saveOrUpdateSleep after a successful
     * response; failures leave local data untouched and are not logged.
     */
    public void uploadSleep(Sleep sleep) {
        if (sleep==null) {
            Log.e(TAG, "sleep is null");
            return;
        }

        if (!DBHelper.isLogin()) {
            Log.e(TAG, "no login");
            return;
        }

            List<Sleep> dataLists = new ArrayList<>();
            BaseBody<Sleep> sleepBaseBody = new BaseBody<>();
            dataLists.add(sleep);
            sleepBaseBody.setList(dataLists);

            uploadSleep(sleepBaseBody, new ResourceObserver<BaseResponse<String>>() {
                @Override public void onNext(BaseResponse<String> response) {
                    if (response.isSuccess()) {
                        sleep.setUserId(DBHelper.getUserId() + "");
                        LitepalHelper.saveOrUpdateSleep(sleep);
                    }

                }

                @Override public void onComplete() {

                }

                @Override public void onError(Throwable e) {

                }
            });

    }

    /**
     * Loads sleep history for the device id in the cached user profile.
     */
    public void loadSleep(Observer<BaseResponse<List<Sleep>>> observer) {
        NetWorkManager.getInstance().getCommonService().querySleepdata(DBHelper.getUserToken(),DBHelper.getUserInfo().getDevid())
                .compose(getDefaultTransformer()).subscribe(observer);
    }



    /**
     * Binds a new watch to the account. On success the cached profile's device id is replaced and
     * LoadDataUtils starts reloading data, so later history queries use the new id. A server error
     * shows a tip; a network error is only logged.
     */
    public void updateDevid(String devid) {
        updateDevid(devid, new Observer<BaseResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<String> baseResponse) {
                Log.i(TAG, "同步设备ID状态:" + baseResponse.toString());
                if (baseResponse.isSuccess()) {
                    QueryDataReponse userInfo = DBHelper.getUserInfo();
                    userInfo.setDevid(devid);
                    DBHelper.updateUserInfo(userInfo);
                    LoadDataUtils.startLoadData();
                } else {
                    HttpErrorTips.showHttpError(baseResponse.getError(),false);
                }



            }

            @Override public void onError(Throwable e) {
                Log.i(TAG, "同步设备ID失败:" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the request only when a user is logged in and CommonUtils reports that devid differs
     * from the current device. Otherwise it returns false and the observer is never called.
     */
    public boolean updateDevid(String devid,Observer<BaseResponse<String>> observer) {
        if (DBHelper.isLogin() && CommonUtils.isChangeBleDevice(devid)) {
            NetWorkManager.getInstance().getCommonService().updateDevid(DBHelper.getUserToken(), DBHelper.getUserId(), devid).compose(getDefaultTransformer())
                    .subscribe(observer);
            return true;
        } else {
            Log.i(TAG, "同步设备id不成功，没登陆或设备没变化");
            return false;
        }
    }


    /**
     * Posts the live step, calorie and distance counts for today. The date is formatted as
     * yyyyMMdd with Locale.ENGLISH so the digits are ASCII, then parsed into an integer: an
     * eight-digit day string becomes that eight-digit number. The result is only logged.
     */
    public void uploadRealSteps(int steps,int caroines,int distance) {
        RealStepsModel realStepsModel = new RealStepsModel();
        SimpleDateFormat formatterToDay = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        realStepsModel.setDate(Integer.valueOf(TimeUtils.getNowString(formatterToDay)));
        realStepsModel.setCalory(caroines);
        realStepsModel.setStep(steps);
        realStepsModel.setDistance(distance);


        NetWorkManager.getInstance().getCommonService().uploadRealSteps(DBHelper.getUserToken(), realStepsModel)
                .compose(getDefaultTransformer()).subscribe(new Observer<BaseResponse<String>>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(BaseResponse<String> stringBaseResponse) {
                Log.i(TAG, "上传实时步数:" + stringBaseResponse.toString());
            }

            @Override public void onError(Throwable e) {
                Log.i(TAG, "上传实时步数失败:" + e.toString());
            }

            @Override public void onComplete() {

            }
        });
    }

    /**
     * Fetches today's live steps. A successful response is not passed on anywhere; a failure is
     * only logged with the server's error message.
     */
    public void getRealSteps() {
        getRealSteps(new Observer<BaseResponse<RealStepsModel>>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(BaseResponse<RealStepsModel> realStepsModelBaseResponse) {
                if (realStepsModelBaseResponse.isSuccess()) {
                    RealStepsModel realStepsModel = realStepsModelBaseResponse.getData();
                } else {
                    Log.e(TAG, "获取实时步数失败:" + realStepsModelBaseResponse.getError().getMessage());
                }


            }

            @Override public void onError(Throwable e) {
                Log.e(TAG, "获取实时步数失败:" + e.toString());
            }

            @Override public void onComplete() {

            }
        });
    }

    /**
     * Unlike the rank calls, the date here is a local yyyyMMdd string rather than the MyTimeUtils
     * server formatter.
     */
    public void getRealSteps(Observer<BaseResponse<RealStepsModel>> observer) {
        SimpleDateFormat formatterToDay = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        NetWorkManager.getInstance().getCommonService().getRealSteps(DBHelper.getUserToken(),
                TimeUtils.getNowString(formatterToDay)).
                compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Likes another user's steps for today, using the same yyyyMMdd date string.
     */
    public void like(long userId,Observer<BaseResponse<String>> observer) {
        SimpleDateFormat formatterToDay = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        NetWorkManager.getInstance().getCommonService().like(DBHelper.getUserToken(),userId,
                TimeUtils.getNowString(formatterToDay)).
                compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Removes today's like for the given user.
     */
    public void unlike(long userId,Observer<BaseResponse<String>> observer) {
        SimpleDateFormat formatterToDay = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        NetWorkManager.getInstance().getCommonService().unlike(DBHelper.getUserToken(),userId,
                TimeUtils.getNowString(formatterToDay)).
                compose(getDefaultTransformer()).subscribe(observer);
    }


    /**
     * Loads the habit options the user can choose from.
     */
    public void loadUserHabbitConfig(Observer<BaseResponse<List<UserHabbitConfigModel>>> observer){
        NetWorkManager.getInstance().getCommonService().loadUserHabbitConfig(DBHelper.getUserToken())
                .compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Creates a custom habit from a free-text name.
     */
    public void saveUserHabbit(String name,Observer<BaseResponse<UserHabbitCustomModel>> observer){
        NetWorkManager.getInstance().getCommonService().saveUserHabbit(DBHelper.getUserToken(),name)
                .compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Adds an existing habit to the user's list by id.
     */
    public void createUserHabbit(long habbitId,Observer<BaseResponse<UserHabbitCustomModel>> observer){
        NetWorkManager.getInstance().getCommonService().createUserHabbit(DBHelper.getUserToken(),habbitId)
                .compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Removes a habit from the user's list.
     */
    public void deleteUserHabbit(long habbitId,Observer<BaseResponse<String>> observer){
        NetWorkManager.getInstance().getCommonService().deleteUserHabbit(DBHelper.getUserToken(),habbitId)
                .compose(getDefaultTransformer()).subscribe(observer);
    }


    /**
     * Lists the user's current habits.
     */
    public void queryUserHabbitList(Observer<BaseResponse<List<UserHabbitModel>>> observer){
        NetWorkManager.getInstance().getCommonService().queryUserHabbitList(DBHelper.getUserToken())
                .compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Loads the details of one habit.
     */
    public void queryUserHabbitListDetails(long habbitId,Observer<BaseResponse<UserHabbitDetailsModel>> observer){
        NetWorkManager.getInstance().getCommonService().queryUserHabbitListDetails(DBHelper.getUserToken(),habbitId)
                .compose(getDefaultTransformer()).subscribe(observer);
    }



    /**
     * Signs the habit for the current moment by passing TimeUtils.getNowDate to the dated
     * overload.
     */
    public void signUserHabbit(long habbitId,Observer<BaseResponse<UserHabbitSignModel>> observer){
        signUserHabbit(habbitId,TimeUtils.getNowDate(),observer);
    }

    /**
     * Reduces the date to a day string with the server formatter, so any time of day maps to the
     * same sign date.
     */
    public void signUserHabbit(long habbitId,Date date,Observer<BaseResponse<UserHabbitSignModel>> observer){
        NetWorkManager.getInstance().getCommonService().signUserHabbit(DBHelper.getUserToken(),habbitId,
                TimeUtils.date2String(date,MyTimeUtils.getServerDateFormaterToDay()))
                .compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Gets the habit's sign count for today's server-formatted date.
     */
    public void getHabbitRankSignCount(long habbitId,Observer<BaseResponse<HabbitRankConfigModel>> observer){
        NetWorkManager.getInstance().getCommonService().getSignCount(DBHelper.getUserToken(),habbitId,
                TimeUtils.date2String(TimeUtils.getNowDate(),MyTimeUtils.getServerDateFormaterToDay()))
                .compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Loads the ranking for one habit.
     */
    public void getHabbitRank(long habbitId,Observer<BaseResponse<List<HabbitRankModel>>> observer){
        NetWorkManager.getInstance().getCommonService().getHabbitRank(DBHelper.getUserToken(),habbitId)
                .compose(getDefaultTransformer()).subscribe(observer);
    }


    /**
     * Saves a sport record that the caller has already serialised to a string.
     */
    public void saveSportRecord(String record,Observer<BaseResponse<String>> observer){
        NetWorkManager.getInstance().getCommonService().saveSportRecord(DBHelper.getUserToken(),record)
                .compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Lists the user's past sport records.
     */
    public void loadHistorySport(Observer<BaseResponse<List<PathRecord>>> observer){
        NetWorkManager.getInstance().getCommonService().loadHistorySport(DBHelper.getUserToken())
                .compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Loads one sport record, including its path, by id.
     */
    public void loadHistorySportDetails(long recordId,Observer<BaseResponse<PathRecord>> observer){
        NetWorkManager.getInstance().getCommonService().loadHistorySportDetails(DBHelper.getUserToken(),recordId)
                .compose(getDefaultTransformer()).subscribe(observer);
    }


    /**
     * Second registration endpoint with the service token and a fixed 2; it returns
     * Register2Response instead of RegisterOfEmail.
     */
    public void registerOfEmail2(String email,String password,Observer<BaseResponse<Register2Response>> observer){
        NetWorkManager.getInstance().getCommonService().
                registerOfEmail2("Bearer "+SERVICE_TOKEN,email,password,2)
                .compose(getDefaultTransformer()).subscribe(observer);

    }

    /**
     * Sends feedback text and up to three image fields from the body, with a fixed "2" before the
     * app version.
     */
    public void uploadFeedback(FeedbackBody body,Observer<BaseResponse<FeedbackResponse>> observer){
        NetWorkManager.getInstance().getCommonService().
                uploadFeedback(DBHelper.getUserToken(),body.getContent(),body.getImage1(),body.getImage2(),body.getImage3(),"2",body.getVersion()).
                compose(getDefaultTransformer()).subscribe(observer);
    }


    /**
     * Loads the replies to the user's feedback.
     */
    public void getAdviceList(Observer<BaseResponse<List<AdviceResponse>>> observer){
        NetWorkManager.getInstance().getCommonService().
                getAdviceList(DBHelper.getUserToken()).compose(getDefaultTransformer()).subscribe(observer);
    }


    /**
     * Passes the command string with the service token to get an authorization QR code.
     */
    public void getAuthorizedQrcode(String cmd,Observer<BaseResponse<AuthorizedQrcodeResponse>> observer){
        NetWorkManager.getInstance().getCommonService().getAuthorizedQrcode(
                "Bearer " + SERVICE_TOKEN,
                cmd).compose(getDefaultTransformer()).subscribe(observer);
    }


    /**
     * Gets a count for today's server-formatted date.
     */
    public void getBeatCount(Observer<BaseResponse<Integer>> observer){
        NetWorkManager.getInstance().getCommonService().getBeatCount(DBHelper.getUserToken(),TimeUtils.getNowString(MyTimeUtils.getServerDateFormaterToDay()))
                .compose(getDefaultTransformer()).subscribe(observer);

    }

    /**
     * Uploads details of the connected watch once per Bluetooth address. The saved MAC is read
     * before the request and captured by the observer, so on success that same address is marked
     * done even if another watch connects while the request is running.
     */
    public void updateDeviceInfo(){
        String savedMac = MySPUtils.getBluetoothAddress();
        if(MySPUtils.isUpdatedDevices(savedMac)){
           LogUtils.i(TAG,"device already uploaded");
            return;
        }
        Device device = DBHelper.getDevice();
        // Without a device record in DBHelper nothing is sent and the address stays unmarked, so a
        // later call tries again.
        if(device!=null){
            LogUtils.i(TAG,"device info:"+device.toString());
            NetWorkManager.getInstance().getCommonService().
                    updateDeviceInfo("Bearer " +
                            SERVICE_TOKEN,device.getMac(),
                            device.getDeviceModel(),device.getDeviceVersion(),
                            device.getAppVersion(),device.getOsVersion(),device.getOsType(),
                            device.getOsLang(), device.getPhoneModel(),device.getUserId()).
                    compose(getDefaultTransformer()).subscribe(new Observer<BaseResponse<String>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse<String> response) {
                    if(response.isSuccess()){
                        LogUtils.e(TAG,"update data success");
                        MySPUtils.saveUpdateDeviceStatus(savedMac);
                    }else{
                        LogUtils.e(TAG,"update error:"+response.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e(TAG,"update error:"+e.toString());
                }

                @Override
                public void onComplete() {

                }
            });

        }else{
            LogUtils.e(TAG,"device is empty,cannot upload");
        }
    }


    /**
     * Syncs body stats for a logged-in user. Only sex, age, height and weight are filled from
     * MySPUtils. BMI, fat and score are sent with whatever BodyInfoDetails holds after
     * construction. The outcome is only logged.
     */
    public void updateInfo(){
        if(!DBHelper.isLogin()){
            Log.e(TAG,"没有登录");
            return;
        }
        BodyInfoDetails body=new BodyInfoDetails();
        // 个人资料里有的项
        body.setSex(MySPUtils.getGender());
        body.setAge(MySPUtils.getAge());
        body.setHeight(MySPUtils.getHeight());
        body.setWeight(MySPUtils.getWeight());
        NetWorkManager.getInstance().getCommonService().updateInfo(DBHelper.getUserToken(),
                body.getSex(),body.getAge(),body.getBmi(),body.getHeight(),body.getWeight(),
                body.getFat(),body.getScore()).compose(getDefaultTransformer()).subscribe(new Observer<BaseResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.e(TAG,"========>>同步个人统计信息:"+body.toString());
            }

            @Override
            public void onNext(BaseResponse<String> response) {
                if(response.isSuccess()){
                    Log.e(TAG,"========>>同步个人统计信息成功");
                }else{
                    Log.e(TAG,"========>>同步个人统计信息失败:"+response.getError().toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG,"========>>同步个人统计信息异常:"+e.toString());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Uploads one night's sleep summary after four checks in order: non-null data, a logged-in
     * user, NoFastHttpData's rate limit, and a per-night, per-watch flag.
     */
    public void saveSleepTime(SleepDetails sleepDetails){
        if(sleepDetails==null){
            Log.e(TAG,"睡眠数据为空");
            return;
        }
        if(!DBHelper.isLogin()){
            Log.e(TAG,"没有登录");
            return;
        }
        if(NoFastHttpData.isFastHttp()){
            Log.e(TAG,"提交过快");
            return;
        }
        // The flag key is the sleep date joined with the current Bluetooth address, so the same
        // night from two different watches is uploaded twice, and a night already sent for this
        // watch is skipped.
        String saveKey=sleepDetails.getSleepDate()+MySPUtils.getBluetoothAddress();
        if(MySPUtils.isUpdatedSleepData(saveKey)){
            Log.e(TAG,"已经同步过这个手环的数据到服务器");
            return;
        }
        NetWorkManager.getInstance().getCommonService().saveSleepTime(DBHelper.getUserToken(),
                sleepDetails.getSleepDate(),sleepDetails.getAsSleep(),sleepDetails.getWakeup(),
                sleepDetails.getDeepDur(),sleepDetails.getLightDur(),sleepDetails.getWakeDur()).
                compose(getDefaultTransformer()).subscribe(new Observer<BaseResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.e(TAG,"========>>同步个人睡眠数据:"+sleepDetails.toString());
            }

            @Override
            public void onNext(BaseResponse<String> response) {
                // The key is marked only after success, so a failed upload is retried on the next
                // call for that night, if the rate limit allows.
                if(response.isSuccess()){
                    MySPUtils.updateSleepData(saveKey);
                    Log.e(TAG,"========>>同步个人睡眠数据成功");
                }else{
                    Log.e(TAG,"========>>同步个人睡眠数据失败:"+response.getError().toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG,"========>>同步个人睡眠数据异常:"+e.toString());
            }

            @Override
            public void onComplete() {

            }
        });;
    }

    /**
     * Loads temperature records for the MAC address held by DBHelper, rather than the profile's
     * device id used by the other history loaders.
     */
    public void loadTemp(Observer<BaseResponse<List<TempModel>>> observer){
        NetWorkManager.getInstance().getCommonService().loadTmp(DBHelper.getUserToken(), DBHelper.getMacAddress())
                .compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Sends recorded speech with its format, sample rate and length using the service token. On
     * success with non-null data the returned command is written to the watch through
     * MyPeripheral. Errors are only logged.
     */
    public void uploadVoice(String format, int rate, int length, String speech) {
        NetWorkManager.getInstance().getCommonService().uploadVoice("Bearer "+SERVICE_TOKEN,format,rate,length,speech)
                .compose(getDefaultTransformer()).subscribe(new Observer<BaseResponse<VoiceCmdResponse>>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(BaseResponse<VoiceCmdResponse> baseResponse) {
                Log.e(TAG, "uploadVoice result:" + baseResponse.toString());
                if(baseResponse.isSuccess()){
                    VoiceCmdResponse voiceCmdResponse=    baseResponse.getData();
                    if (voiceCmdResponse != null) {
                        Log.e(TAG, "data:" + voiceCmdResponse.toString());
                        MyPeripheral.getInstance().writeVoiceCmd(voiceCmdResponse.getCmd());
                    }
                }

            }

            @Override public void onError(Throwable e) {

                Log.e(TAG, "uploadVoice onError:" + e.toString());
            }

            @Override public void onComplete() {

            }
        });;
    }


    /**
     * Lists the users the current account follows on the watch.
     */
    public void queryWatchUserList(Observer<BaseResponse<List<WatchUserResponse>>> observer){
        NetWorkManager.getInstance().getCommonService().queryWatchUserList(DBHelper.getUserToken())
                .compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Loads pending friend requests for the caller's observer.
     */
    public void queryAddUserList(Observer<BaseResponse<List<AddUserResponse>>> observer){
        NetWorkManager.getInstance().getCommonService().queryAddUserList(DBHelper.getUserToken()).compose(getDefaultTransformer()).subscribe(observer);
    }


    /**
     * Saves every returned request through DBHelper one at a time; a null or empty list saves
     * nothing. A server error shows a tip; a network error is only logged.
     */
    public void queryAddUserList(){
        queryAddUserList(new ResourceObserver<BaseResponse<List<AddUserResponse>>>() {
            @Override public void onNext(BaseResponse<List<AddUserResponse>> listBaseResponse) {
                Log.i(TAG, "queryAddUserList onNext:" + listBaseResponse.toString());
                if (listBaseResponse.isSuccess()) {
                    List<AddUserResponse> addUserResponseList = listBaseResponse.getData();
                    if (!CollectionUtils.isEmpty(addUserResponseList)) {
                        for (AddUserResponse addUserResponse : addUserResponseList) {
                            DBHelper.saveAddUserResponse(addUserResponse);
                        }
                    }
                } else {
                    HttpErrorTips.showHttpError(listBaseResponse.getError(),true);
                }
            }

            @Override public void onError(Throwable e) {
                Log.i(TAG, "queryAddUserList onError:" + e);
            }

            @Override public void onComplete() {

            }
        });
    }

    /**
     * Accepts a friend request. The observer comes first in the argument list, unlike most methods
     * here.
     */
    public void agreeFrend(Observer<BaseResponse<AddUserResponse>> observer,long friendId){
        NetWorkManager.getInstance().getCommonService().agreeFrend(DBHelper.getUserToken(),friendId).compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Accepts a request and, when the response succeeds, tells the watch about the new friend.
     */
    public void agreeFrend(long friendId){
        NetWorkManager.getInstance().getCommonService().agreeFrend(DBHelper.getUserToken(),friendId).compose(getDefaultTransformer()).subscribe(new Observer<BaseResponse<AddUserResponse>>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(BaseResponse<AddUserResponse> addUserResponseBaseResponse) {
                Log.e(TAG, "agreeFrend onNext:" + addUserResponseBaseResponse.toString());
                if (addUserResponseBaseResponse.isSuccess()){
                    // The watch command is built from the returned user id and nickname and sent
                    // only while WearableManager reports a link. With no link the server-side
                    // accept still stands, but nothing is sent and nothing is logged.
                    if (WearableManager.getInstance().isAvailable()) {
                        AddUserResponse addUserResponse = addUserResponseBaseResponse.getData();
                        if (addUserResponse != null) {
                            MT2511Controller.getInstance().sendCommand(ProtocolUtils.getAddUserBytes(addUserResponse.getUserId(), addUserResponse.getNickname()));
                        } else {
                            Log.e(TAG, "agreeFrendRequest body is null");
                        }
                    }

                }else{
                    HttpErrorTips.showHttpError(addUserResponseBaseResponse.getError());
                }
            }

            @Override public void onError(Throwable e) {
                Log.e(TAG, "agreeFrend onError:" + e.toString());
            }

            @Override public void onComplete() {

            }
        });
    }

    /**
     * Declines a friend request with the caller's observer; the response has no typed payload.
     */
    public void rejectFrend(Observer<BaseResponse> observer,long friendId){
        NetWorkManager.getInstance().getCommonService().rejectFrend(DBHelper.getUserToken(),friendId).compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Declines a request and shows an error tip only when the server rejects it.
     */
    public void rejectFrend(long friendId){
        rejectFrend(new ResourceObserver<BaseResponse>() {
            @Override public void onNext(BaseResponse baseResponse) {
                Log.e(TAG, "rejectFrend onError:" + baseResponse.toString());
                if (!baseResponse.isSuccess()){
                    HttpErrorTips.showHttpError(baseResponse.getError(),true);
                }
            }

            @Override public void onError(Throwable e) {
                Log.e(TAG, "rejectFrend onError:" + e.toString());
            }

            @Override public void onComplete() {

            }
        },friendId);

    }

    /**
     * Sends a request to add the given user as a watch friend.
     */
    public void requestAddWatchUser(Observer<BaseResponse> observer,long friendId){
        NetWorkManager.getInstance().getCommonService().requestAddWatchUser(DBHelper.getUserToken(),friendId).compose(getDefaultTransformer()).subscribe(observer);
    }

    /**
     * Posts a chat message body. A server error shows a tip; a network error is only logged.
     */
    public void sendWatchMsg(ChatSendMsgBody body){
        Log.i(TAG,"sendWatchMsg body:"+body.toString());
        NetWorkManager.getInstance().getCommonService().sendMsg(DBHelper.getUserToken(),body)
               .compose(getDefaultTransformer()).subscribe(new Observer<BaseResponse>() {
           @Override public void onSubscribe(Disposable d) {

           }

           @Override public void onNext(BaseResponse baseResponse) {
               Log.i(TAG, "sendWatchMsg onNext:" + baseResponse.toString());

               if (!baseResponse.isSuccess()){
                   HttpErrorTips.showHttpError(baseResponse.getError());
               }
           }

           @Override public void onError(Throwable e) {
               Log.i(TAG, "sendWatchMsg onError:" + e.toString());
           }

           @Override public void onComplete() {

           }
       });
    }

    /**
     * Loads the step counts of the user's watch friends.
     */
    public void queryWatchFriendsSteps(Observer<BaseResponse<List<WatchFriendStepResponse>>> observer){
        NetWorkManager.getInstance().getCommonService().queryWatchFriendsSteps(DBHelper.getUserToken()).compose(getDefaultTransformer())
                .subscribe(observer);
    }

    /**
     * Removes a watch friend by id with the caller's observer.
     */
    public void deleteWatchFriend(Long friendId,Observer<BaseResponse> observer){
        NetWorkManager.getInstance().getCommonService().deleteWatchFriends(DBHelper.getUserToken(),friendId).compose(getDefaultTransformer()).subscribe(observer);
    }
}
