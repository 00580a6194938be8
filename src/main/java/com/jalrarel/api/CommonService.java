/*
 * Retrofit interface for the server: each method maps to one relative path under the Retrofit base
 * URL and returns an RxJava 2 Observable of a BaseResponse envelope. The Retrofit instance
 * therefore needs an RxJava2 call adapter and a converter for the body types. Methods marked
 * @FormUrlEncoded send their @Field values as a form body, @Query values go into the URL, and
 * @Body objects are serialised by the converter. Several paths appear twice, once as a GET and
 * once as a POST.
 */
package com.jalrarel.api;

import com.jalrarel.api.model.AddUserResponse;
import com.jalrarel.api.model.WatchFriendStepResponse;
import com.jalrarel.api.model.WatchThemeDetailsResponse;
import com.jalrarel.api.model.WatchThemeResponse;
import com.jalrarel.api.model.WatchUserResponse;
import com.jalrarel.api.model.WeatherForecastResponse;
import com.jalrarel.api.model.geendao.HabbitRankConfigModel;
import com.jalrarel.api.model.geendao.HabbitRankModel;
import com.jalrarel.api.model.geendao.RealStepsModel;
import com.jalrarel.api.model.geendao.TempModel;
import com.jalrarel.api.model.geendao.UserHabbitConfigModel;
import com.jalrarel.api.model.geendao.UserHabbitCustomModel;
import com.jalrarel.api.model.geendao.UserHabbitDetailsModel;
import com.jalrarel.api.model.geendao.UserHabbitModel;
import com.jalrarel.api.model.geendao.UserHabbitSignModel;
import com.jalrarel.api.model.geendao.motion.PathRecord;
import com.jalrarel.api.model.geendao.sever.Register2Response;
import com.jalrarel.api.model.geendao.sever.body.BaseBody;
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
import com.jalrarel.litepal.BloodPressure;
import com.jalrarel.litepal.HeartRate;
import com.jalrarel.litepal.HistoryStep;
import com.jalrarel.litepal.Sleep;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 服务器接口. 第一个参数都是 Authorization 头: 不需要登录的接口带服务 token, 其余带用户 token
 */
public interface CommonService {

    /**
     * Header name under which every method passes its token string as the header value.
     */
    String AUTH = "Authorization";

    // ================================ 表盘 ================================
    @GET("theme/list")
    Observable<BaseResponse<List<WatchThemeResponse>>> queryWatchThemeList(@Header(AUTH) String token, @Query("mainModel") String mainModel,
                                                                         @Query("mchModel") String mchModel, @Query("screenType") int screenType, @Query("grade") int grade);

    /**
     * GET with only query values; themeId is a long, so ids beyond int range pass intact.
     */
    @GET("theme/details")
    Observable<BaseResponse<WatchThemeDetailsResponse>> queryWatchThemeDetails(@Header(AUTH) String token, @Query("themeId") long themeId);

    // ================================ 天气 ================================
    @GET("weather/forecast")
    Observable<BaseResponse<WeatherForecastResponse>> getWeatherForecast(@Header(AUTH) String token, @Query("lat") double latitude, @Query("lng") double longitude);

    /**
     * Takes the same lat/lng query as getWeatherForecast, but its data parses into
     * Weather2Response.
     */
    @GET("weather/now")
    Observable<BaseResponse<Weather2Response>> getWeather2(@Header(AUTH) String token, @Query("lat") double latitude, @Query("lng") double longitude);

    // ================================ 设备 ================================
    @FormUrlEncoded
    @POST("device/phone")
    Observable<BaseResponse> uploadDeviceInfo(@Header(AUTH) String token, @Field("deviceId") String deviceId, @Field("appName") String appName,
                                              @Field("appVersion") String appVersion, @Field("manufacturer") String manufacturer, @Field("sdkVersion") String sdkVersion);

    /**
     * Posts nine form fields with the watch's details; data is read as a String, whereas
     * uploadDeviceInfo returns a raw BaseResponse.
     */
    @FormUrlEncoded
    @POST("device/watch")
    Observable<BaseResponse<String>> updateDeviceInfo(@Header(AUTH) String token, @Field("mac") String mac, @Field("deviceModel") String deviceModel,
                                                      @Field("deviceVersion") String deviceVersion, @Field("appVersion") String appVersion,
                                                      @Field("osVersion") String osVersion, @Field("osType") String osType, @Field("osLang") String osLang,
                                                      @Field("phoneModel") String phoneModel, @Field("userId") long userId);

    // ================================ 账号 ================================
    @FormUrlEncoded
    @POST("user/register")
    Observable<BaseResponse<RegisterOfEmail>> registerOfEmail(@Header(AUTH) String token, @Field("email") String email, @Field("password") String password,
                                                              @Field("type") int type, @Field("platform") int platform);

    /**
     * Same form as registerOfEmail without the type field; the reply parses into
     * Register2Response.
     */
    @FormUrlEncoded
    @POST("user/register2")
    Observable<BaseResponse<Register2Response>> registerOfEmail2(@Header(AUTH) String token, @Field("email") String email, @Field("password") String password,
                                                                 @Field("platform") int platform);

    /**
     * Sends the activation code under a user token, unlike the registration calls before it.
     */
    @FormUrlEncoded
    @POST("user/active")
    Observable<BaseResponse<ActiveOfEmail>> activeOfEmail(@Header(AUTH) String userToken, @Field("code") String code);

    /**
     * Email and password go in the form body, not in the URL.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResponse<LoginResponse>> loginOfEmail(@Header(AUTH) String token, @Field("email") String email, @Field("password") String password);

    /**
     * The int fields platform, sex and type are always sent; Retrofit leaves a null String field
     * out of the form.
     */
    @FormUrlEncoded
    @POST("user/social")
    Observable<BaseResponse<LoginResponse>> socialLogin(@Header(AUTH) String token, @Field("uid") String uid, @Field("socialSource") String socialSource,
                                                        @Field("platform") int platform, @Field("nickname") String nickname, @Field("sex") int sex,
                                                        @Field("type") int type, @Field("avatar") String avatar);

    /**
     * Only the email is sent; the reply's data is a plain String.
     */
    @FormUrlEncoded
    @POST("user/password/reset")
    Observable<BaseResponse<String>> resetPasswordOfEmail(@Header(AUTH) String token, @Field("email") String email);

    /**
     * Both the old and new passwords travel in the form body, with userId alongside.
     */
    @FormUrlEncoded
    @POST("user/password")
    Observable<BaseResponse<String>> updateUserPassword(@Header(AUTH) String userToken, @Field("userId") long userId,
                                                        @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * POST with no parameters besides the header, so Retrofit sends an empty body.
     */
    @POST("user/logout")
    Observable<BaseResponse<String>> loginOut(@Header(AUTH) String userToken);

    /**
     * GET by userId on the same path that updateUserInfo POSTs to.
     */
    @GET("user/info")
    Observable<BaseResponse<QueryDataReponse>> queryUserInfo(@Header(AUTH) String userToken, @Query("userId") long userId);

    /**
     * The boxed Integer fields let a caller pass null, and Retrofit leaves null fields out of the
     * form, so one call can update only some settings.
     */
    @FormUrlEncoded
    @POST("user/info")
    Observable<BaseResponse<UpdateUserInfoResponse>> updateUserInfo(@Header(AUTH) String userToken, @Field("userId") long userId, @Field("sign") String sign,
                                                                    @Field("nickname") String nickName, @Field("sex") Integer sex, @Field("birthday") String birthday,
                                                                    @Field("height") Integer height, @Field("weight") Integer weight, @Field("targetSteps") Integer targetSteps,
                                                                    @Field("targetSleep") Integer targetSleep, @Field("sitRemind") Integer sitRemind,
                                                                    @Field("distanceUnit") Integer distanceUnit, @Field("weightUnit") Integer weightUnit,
                                                                    @Field("heightUnit") Integer heightUnit, @Field("mobile") String mobile, @Field("avatar") String avatar);

    /**
     * Stores a devid against userId; the health GETs below take devid as their query value.
     */
    @FormUrlEncoded
    @POST("user/devid")
    Observable<BaseResponse<String>> updateDevid(@Header(AUTH) String userToken, @Field("userId") long userId, @Field("devid") String devid);

    /**
     * bmi, weight and fat are floats sent as their decimal strings; the other body values are
     * ints.
     */
    @FormUrlEncoded
    @POST("user/body")
    Observable<BaseResponse<String>> updateInfo(@Header(AUTH) String userToken, @Field("sex") int sex, @Field("age") int age, @Field("bmi") float bmi,
                                                @Field("height") int height, @Field("weight") float weight, @Field("fat") float fat, @Field("score") int score);

    /**
     * cmd is a String query value, sent under whichever token the caller passes.
     */
    @GET("user/qrcode")
    Observable<BaseResponse<AuthorizedQrcodeResponse>> getAuthorizedQrcode(@Header(AUTH) String token, @Query("cmd") String cmd);

    /**
     * Takes only the user token; the upload token comes back inside AvatarTokenResponse.
     */
    @GET("upload/token")
    Observable<BaseResponse<AvatarTokenResponse>> getQiniuToken(@Header(AUTH) String userToken);

    // ================================ 签到 ================================
    @FormUrlEncoded
    @POST("sign")
    Observable<BaseResponse<UserSignResponse>> userSign(@Header(AUTH) String userToken, @Field("userId") long userId, @Field("sign") String sign);

    /**
     * Reads sign info by userId; the POST to sign submits the userId with the sign text.
     */
    @GET("sign/info")
    Observable<BaseResponse<SignInfoResponse>> querySignInfo(@Header(AUTH) String userToken, @Query("userId") long userId);

    /**
     * The date range is two caller-formatted strings; this interface does no date formatting.
     */
    @GET("sign/record")
    Observable<BaseResponse<List<HisSignResponse>>> querySignRecord(@Header(AUTH) String userToken, @Query("userId") long userId,
                                                                    @Query("startDate") String startDate, @Query("endDate") String endDate);

    // ================================ 步数排行 ================================
    @GET("rank/steps")
    Observable<BaseResponse<List<QueryStepsRankResponse>>> queryStepsRank(@Header(AUTH) String userToken, @Query("userId") long userId,
                                                                          @Query("date") String date, @Query("rankType") int rankType);

    /**
     * rankId and likeType are ints posted together with the userId and date.
     */
    @FormUrlEncoded
    @POST("rank/steps/like")
    Observable<BaseResponse<String>> stepRankLike(@Header(AUTH) String userToken, @Field("userId") long userId, @Field("date") String date,
                                                  @Field("rankId") int rankId, @Field("likeType") int likeType);

    /**
     * Returns a single StepsRankResponse for the user and date, where queryStepsRank returns a
     * list selected by rankType.
     */
    @GET("rank/mine")
    Observable<BaseResponse<StepsRankResponse>> getStepRank(@Header(AUTH) String userToken, @Query("userId") long userId, @Query("date") String date);

    /**
     * enabled is a String field, so the caller picks its text form.
     */
    @FormUrlEncoded
    @POST("rank/enable")
    Observable<BaseResponse<String>> updateRanked(@Header(AUTH) String userToken, @Field("userId") long userId, @Field("enabled") String enabled);

    /**
     * A boxed Integer, so an absent data value reads back as null.
     */
    @GET("rank/beat")
    Observable<BaseResponse<Integer>> getBeatCount(@Header(AUTH) String userToken, @Query("date") String date);

    /**
     * like and unlike send the same two form fields to different paths.
     */
    @FormUrlEncoded
    @POST("rank/like")
    Observable<BaseResponse<String>> like(@Header(AUTH) String userToken, @Field("userId") long userId, @Field("date") String date);

    @FormUrlEncoded
    @POST("rank/unlike")
    Observable<BaseResponse<String>> unlike(@Header(AUTH) String userToken, @Field("userId") long userId, @Field("date") String date);

    /**
     * Posts the RealStepsModel as a converter-serialised body; the GET on steps/real reads one
     * back for a date.
     */
    @POST("steps/real")
    Observable<BaseResponse<String>> uploadRealSteps(@Header(AUTH) String userToken, @Body RealStepsModel realSteps);

    /**
     * Reads the RealStepsModel for one date string.
     */
    @GET("steps/real")
    Observable<BaseResponse<RealStepsModel>> getRealSteps(@Header(AUTH) String userToken, @Query("date") String date);

    // ================================ 健康数据 ================================
    @GET("health/bp")
    Observable<BaseResponse<List<BloodPressure>>> queryBloodPressure(@Header(AUTH) String userToken, @Query("devid") String devid);

    /**
     * Uploads go inside a BaseBody wrapper, while the GET on the same path returns a bare list for
     * a devid.
     */
    @POST("health/bp")
    Observable<BaseResponse<String>> uploadBloodPressure(@Header(AUTH) String userToken, @Body BaseBody<BloodPressure> body);

    /**
     * Heart-rate rows are read per devid and uploaded wrapped in BaseBody, like blood pressure.
     */
    @GET("health/hr")
    Observable<BaseResponse<List<HeartRate>>> queryHeartRate(@Header(AUTH) String userToken, @Query("devid") String devid);

    @POST("health/hr")
    Observable<BaseResponse<String>> uploadHeartRate(@Header(AUTH) String userToken, @Body BaseBody<HeartRate> body);

    /**
     * Step history follows the same pair of a per-devid GET and a BaseBody POST.
     */
    @GET("health/steps")
    Observable<BaseResponse<List<HistoryStep>>> queryHisSteps(@Header(AUTH) String userToken, @Query("devid") String devid);

    @POST("health/steps")
    Observable<BaseResponse<String>> uploadHisSteps(@Header(AUTH) String userToken, @Body BaseBody<HistoryStep> body);

    /**
     * Sleep data uses the same pair; querySleepdata returns Sleep rows directly.
     */
    @GET("health/sleep")
    Observable<BaseResponse<List<Sleep>>> querySleepdata(@Header(AUTH) String userToken, @Query("devid") String devid);

    @POST("health/sleep")
    Observable<BaseResponse<String>> uploadSleepData(@Header(AUTH) String userToken, @Body BaseBody<Sleep> body);

    /**
     * The mac argument is sent under the devid query name.
     */
    @GET("health/temp")
    Observable<BaseResponse<List<TempModel>>> loadTmp(@Header(AUTH) String userToken, @Query("devid") String mac);

    /**
     * Sleep times go as caller-formatted strings and the three durations as ints.
     */
    @FormUrlEncoded
    @POST("health/sleeptime")
    Observable<BaseResponse<String>> saveSleepTime(@Header(AUTH) String userToken, @Field("sleepDate") String sleepDate, @Field("asSleep") String asSleep,
                                                   @Field("wakeup") String wakeup, @Field("deepDur") int deepDur, @Field("lightDur") int lightDur,
                                                   @Field("wakeDur") int wakeDur);

    // ================================ 习惯 ================================
    @GET("habbit/config")
    Observable<BaseResponse<List<UserHabbitConfigModel>>> loadUserHabbitConfig(@Header(AUTH) String userToken);

    /**
     * Creates a custom habit from a name, where createUserHabbit starts one from an existing
     * habbitId.
     */
    @FormUrlEncoded
    @POST("habbit/custom")
    Observable<BaseResponse<UserHabbitCustomModel>> saveUserHabbit(@Header(AUTH) String userToken, @Field("name") String name);

    /**
     * Sends only the habbitId to start an existing habit.
     */
    @FormUrlEncoded
    @POST("habbit/create")
    Observable<BaseResponse<UserHabbitCustomModel>> createUserHabbit(@Header(AUTH) String userToken, @Field("habbitId") long habbitId);

    /**
     * Deletes by habbitId, with data read as a String.
     */
    @FormUrlEncoded
    @POST("habbit/delete")
    Observable<BaseResponse<String>> deleteUserHabbit(@Header(AUTH) String userToken, @Field("habbitId") long habbitId);

    /**
     * No parameters besides the token.
     */
    @GET("habbit/list")
    Observable<BaseResponse<List<UserHabbitModel>>> queryUserHabbitList(@Header(AUTH) String userToken);

    @GET("habbit/details")
    Observable<BaseResponse<UserHabbitDetailsModel>> queryUserHabbitListDetails(@Header(AUTH) String userToken, @Query("habbitId") long habbitId);

    /**
     * Signing needs both the habbitId and a date string in the form.
     */
    @FormUrlEncoded
    @POST("habbit/sign")
    Observable<BaseResponse<UserHabbitSignModel>> signUserHabbit(@Header(AUTH) String userToken, @Field("habbitId") long habbitId, @Field("date") String date);

    /**
     * Both habbitId and date go in the URL query.
     */
    @GET("habbit/signcount")
    Observable<BaseResponse<HabbitRankConfigModel>> getSignCount(@Header(AUTH) String userToken, @Query("habbitId") long habbitId, @Query("date") String date);

    /**
     * The ranking is requested by habbitId alone, with no date.
     */
    @GET("habbit/rank")
    Observable<BaseResponse<List<HabbitRankModel>>> getHabbitRank(@Header(AUTH) String userToken, @Query("habbitId") long habbitId);

    // ================================ 运动记录 ================================
    @FormUrlEncoded
    @POST("sport/save")
    Observable<BaseResponse<String>> saveSportRecord(@Header(AUTH) String userToken, @Field("record") String record);

    /**
     * Lists the records; loadHistorySportDetails then fetches one by its recordId.
     */
    @GET("sport/list")
    Observable<BaseResponse<List<PathRecord>>> loadHistorySport(@Header(AUTH) String userToken);

    /**
     * Fetches one PathRecord by a long recordId.
     */
    @GET("sport/details")
    Observable<BaseResponse<PathRecord>> loadHistorySportDetails(@Header(AUTH) String userToken, @Query("recordId") long recordId);

    // ================================ 反馈 ================================
    @FormUrlEncoded
    @POST("feedback")
    Observable<BaseResponse<FeedbackResponse>> uploadFeedback(@Header(AUTH) String userToken, @Field("content") String content, @Field("image1") String image1,
                                                              @Field("image2") String image2, @Field("image3") String image3,
                                                              @Field("platform") String platform, @Field("version") String version);

    /**
     * Lists earlier feedback; uploadFeedback posts the content, three image strings, platform and
     * version as form fields.
     */
    @GET("feedback/list")
    Observable<BaseResponse<List<AdviceResponse>>> getAdviceList(@Header(AUTH) String userToken);

    // ================================ 语音 ================================
    @FormUrlEncoded
    @POST("voice")
    Observable<BaseResponse<VoiceCmdResponse>> uploadVoice(@Header(AUTH) String token, @Field("format") String format, @Field("rate") int rate,
                                                           @Field("length") int length, @Field("speech") String speech);

    // ================================ 好友与聊天 ================================
    @GET("friend/list")
    Observable<BaseResponse<List<WatchUserResponse>>> queryWatchUserList(@Header(AUTH) String userToken);

    /**
     * Every friend call carries the user token; the request, reject and delete calls return a raw
     * BaseResponse.
     */
    @GET("friend/steps")
    Observable<BaseResponse<List<WatchFriendStepResponse>>> queryWatchFriendsSteps(@Header(AUTH) String userToken);

    /**
     * Lists pending requests as AddUserResponse items, the type that agreeFrend also returns.
     */
    @GET("friend/requests")
    Observable<BaseResponse<List<AddUserResponse>>> queryAddUserList(@Header(AUTH) String userToken);

    /**
     * Takes a primitive long friendId, so the field is always sent.
     */
    @FormUrlEncoded
    @POST("friend/request")
    Observable<BaseResponse> requestAddWatchUser(@Header(AUTH) String userToken, @Field("friendId") long friendId);

    /**
     * Agreeing is the only friend POST whose reply is typed, as AddUserResponse.
     */
    @FormUrlEncoded
    @POST("friend/agree")
    Observable<BaseResponse<AddUserResponse>> agreeFrend(@Header(AUTH) String userToken, @Field("friendId") long friendId);

    @FormUrlEncoded
    @POST("friend/reject")
    Observable<BaseResponse> rejectFrend(@Header(AUTH) String userToken, @Field("friendId") long friendId);

    /**
     * friendId is a boxed Long here, so a null id is dropped from the form instead of causing an
     * error.
     */
    @FormUrlEncoded
    @POST("friend/delete")
    Observable<BaseResponse> deleteWatchFriends(@Header(AUTH) String userToken, @Field("friendId") Long friendId);

    /**
     * The ChatSendMsgBody goes out as a converter-serialised body rather than as form fields.
     */
    @POST("chat/send")
    Observable<BaseResponse> sendMsg(@Header(AUTH) String userToken, @Body ChatSendMsgBody body);
}
