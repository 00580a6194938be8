/*
 * Static access layer over the shared greenDAO session. Database methods reach it through
 * getDaoSession, which asks DBModule each time, so DBModule.init must have run first. Login state
 * spans the session, user and profile tables, which saveLoginInfo fills and clearUserData empties
 * together. Sport records and their track points are linked by the track's KeyId, and deletion
 * removes the points before the record. Step queries match on Date and on the bound watch's
 * address from getMacAddress, so switching watches changes what they return.
 */
package com.jalrarel.greendao;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.api.model.AddUserResponse;
import com.jalrarel.api.model.geendao.Gps;
import com.jalrarel.api.model.geendao.SportDetailsModel;
import com.jalrarel.api.model.geendao.StepModel;
import com.jalrarel.api.model.geendao.UserHabbitConfigModel;
import com.jalrarel.api.model.geendao.UserHabbitModel;
import com.jalrarel.api.model.geendao.motion.PathRecord;
import com.jalrarel.api.model.geendao.motion.TrackModel;
import com.jalrarel.api.model.geendao.sever.body.Device;
import com.jalrarel.api.model.geendao.sever.reponse.QueryDataReponse;
import com.jalrarel.api.model.geendao.sever.reponse.SessionBean;
import com.jalrarel.api.model.geendao.sever.reponse.UserBean;
import com.jalrarel.greendao.build.AddUserResponseDao;
import com.jalrarel.greendao.build.DaoSession;
import com.jalrarel.greendao.build.MeasureDetailsModelDao;
import com.jalrarel.greendao.build.PathRecordDao;
import com.jalrarel.greendao.build.QueryDataReponseDao;
import com.jalrarel.greendao.build.StepModelDao;
import com.jalrarel.greendao.build.TrackModelDao;
import com.jalrarel.greendao.build.UserHabbitModelDao;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.MyTimeUtils;
import com.jalrarel.utils.SpMannager;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * greenDAO 数据的静态入口：登录用户、运动记录和轨迹、实时步数、习惯、好友请求。
 * 运动记录 userId 为 0 表示还没有上传；历史查询只返回已上传的记录，最新的在前。
 */
public class DBHelper {

    /**
     * Resolved on every call rather than cached, so it always reflects the session DBModule
     * currently holds.
     */
    public static DaoSession getDaoSession() {
        return DBModule.getInstance().getDaoSession();
    }

    /*********************************************************************************************
     *                              用户                                                          *
     *********************************************************************************************
     */

    /**
     * 用户接口的 token，按原样发送；未登录返回 null
     */
    public static String getUserToken() {
        // Only one session row is expected, and limit(1) keeps unique() from throwing if more
        // exist.
        SessionBean session = getDaoSession().getSessionBeanDao().queryBuilder().limit(1).unique();
        return session == null ? null : session.getToken();
    }

    /**
     * 服务器上的用户 id，未登录返回 0
     */
    public static long getUserId() {
        UserBean user = getDaoSession().getUserBeanDao().queryBuilder().limit(1).unique();
        // A user row whose id is null is treated like no user and gives 0.
        return user == null || user.getId() == null ? 0 : user.getId();
    }

    public static boolean isLogin() {
        // Login is judged only by a non-empty token; the user row is not checked.
        return !StringUtils.isEmpty(getUserToken());
    }

    /**
     * 保存登录结果：之前用户的数据先清除，用户资料先用登录返回的用户填上，之后由 saveUserInfo 更新
     */
    public static void saveLoginInfo(SessionBean session, UserBean user) {
        // Clearing first keeps these tables at a single row, so the limit(1) reads return the new
        // login.
        clearUserData();
        getDaoSession().getSessionBeanDao().insert(session);
        getDaoSession().getUserBeanDao().insertOrReplace(user);
        // The profile row is seeded from the login user, with the last three constructor arguments
        // null, null and 0 until full details are saved.
        getUserInfoDao().insertOrReplace(new QueryDataReponse(user.getId(), user.getEmail(), user.getNickname(),
                user.getAvatar(), null, null, 0));
    }

    /**
     * Last value returned by getUserInfo; it may be null when no profile row exists.
     */
    private static QueryDataReponse sUserInfo;

    /**
     * 同一个 session 内每次返回同一个对象(换用户之前)：identity scope 只弱引用它，这里强引用住
     */
    public static QueryDataReponse getUserInfo() {
        // Queries on every call, and the assignment happens even when the result is null.
        return sUserInfo = getUserInfoDao().queryBuilder().limit(1).unique();
    }

    public static QueryDataReponseDao getUserInfoDao() {
        return getDaoSession().getQueryDataReponseDao();
    }

    /**
     * 只保留一个用户的资料
     */
    public static void saveUserInfo(QueryDataReponse userInfo) {
        // deleteAll before the insert means a profile with a different id cannot linger beside the
        // new one.
        getUserInfoDao().deleteAll();
        getUserInfoDao().insertOrReplace(userInfo);
    }

    public static void updateUserInfo(QueryDataReponse userInfo) {
        // Unlike saveUserInfo, this neither deletes nor inserts, so it only changes a row that
        // already holds the same key.
        getUserInfoDao().update(userInfo);
    }

    /**
     * 退出登录：清除会话、用户资料、习惯和好友请求
     */
    public static void clearUserData() {
        // Sport records, steps, measure details and habit configs are not touched here, so they
        // survive a logout.
        getDaoSession().getSessionBeanDao().deleteAll();
        getDaoSession().getUserBeanDao().deleteAll();
        getUserInfoDao().deleteAll();
        getDaoSession().getUserHabbitModelDao().deleteAll();
        getDaoSession().getAddUserResponseDao().deleteAll();
    }

    /**
     * 清除已经上传的运动记录(连同轨迹点)和测量详情
     */
    public static void clearUploadedData() {
        // UserId notEq(0) selects uploaded records; records still at 0 are kept, so
        // getExceptionExitPathRecord can still find them.
        List<PathRecord> records = getDaoSession().getPathRecordDao().queryBuilder()
                .where(PathRecordDao.Properties.UserId.notEq(0)).list();
        for (PathRecord record : records) {
            // Each record goes through deletePathRecord, so its track points are removed too.
            deletePathRecord(record);
        }
        // A bulk delete that does not detach, so any already-loaded entities stay in the identity
        // scope.
        getDaoSession().getMeasureDetailsModelDao().queryBuilder()
                .where(MeasureDetailsModelDao.Properties.UserId.notEq(0))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 当前绑定手表的蓝牙地址
     */
    public static String getMacAddress() {
        return MySPUtils.getBluetoothAddress();
    }

    /**
     * 当前手表和手机的信息，没有绑定手表返回 null
     */
    public static Device getDevice() {
        String mac = getMacAddress();
        // A null or empty address means no watch is bound.
        if (StringUtils.isEmpty(mac)) return null;
        Device device = new Device();
        device.setMac(mac);
        // The model is the BLE name stored for this address, and the device version is the stored
        // soft version code as text.
        device.setDeviceModel(SpMannager.getBleName(mac));
        device.setDeviceVersion(String.valueOf(MySPUtils.getSoftVersionCode()));
        device.setAppVersion(AppUtils.getAppVersionName());
        device.setOsVersion(Build.VERSION.RELEASE);
        device.setOsType("android");
        device.setOsLang(Locale.getDefault().getLanguage());
        device.setPhoneModel(Build.MODEL);
        // getUserId gives 0 when logged out, so the device can still be built without a user.
        device.setUserId(getUserId());
        return device;
    }

    /*********************************************************************************************
     *                              运动记录                                                      *
     *********************************************************************************************
     */

    /**
     * 新记录插入，已有 id 的记录覆盖保存，返回记录 id
     */
    public static long saveSportRecord(PathRecord record) {
        // The returned value is the row id; a record with a null id gets a new row.
        return getDaoSession().getPathRecordDao().insertOrReplace(record);
    }

    public static void saveTrackModel(TrackModel trackModel) {
        getDaoSession().getTrackModelDao().insertOrReplace(trackModel);
    }

    /**
     * 记录的轨迹点，按时间先后；没有返回空列表
     */
    public static List<TrackModel> getTracksByRecodId(Long recordId) {
        // A null id returns an empty list instead of querying KeyId against null.
        if (recordId == null) return new ArrayList<>();
        return getDaoSession().getTrackModelDao().queryBuilder()
                .where(TrackModelDao.Properties.KeyId.eq(recordId))
                .orderAsc(TrackModelDao.Properties.Date, TrackModelDao.Properties.Id).list();
    }

    public static PathRecord getPathRecordById(long id) {
        // load returns null when no row has this key.
        return getDaoSession().getPathRecordDao().load(id);
    }

    /**
     * 删除记录和它的轨迹点
     */
    public static void deletePathRecord(PathRecord record) {
        // Track points are deleted first, matched on the record id, so no points are left pointing
        // at a deleted record.
        getDaoSession().getTrackModelDao().queryBuilder()
                .where(TrackModelDao.Properties.KeyId.eq(record.getId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        getDaoSession().getPathRecordDao().delete(record);
    }

    /**
     * 异常退出的运动：最新一条还没有上传的记录，没有返回 null
     */
    public static PathRecord getExceptionExitPathRecord() {
        // Picks the row with the newest Date that is still at UserId 0; limit(1) keeps unique()
        // from failing when several are pending.
        return getDaoSession().getPathRecordDao().queryBuilder()
                .where(PathRecordDao.Properties.UserId.eq(0))
                .orderDesc(PathRecordDao.Properties.Date).limit(1).unique();
    }

    public static List<PathRecord> getAllSportRecordForMode(int mode) {
        return sportRecords(mode).list();
    }

    public static List<PathRecord> getSportRecordForOneDay(int mode, Date date) {
        // The window runs from day start to next day start, so any time on the 5th gives 5th 00:00
        // up to, but not including, 6th 00:00.
        Date start = MyTimeUtils.getStartOfOneDay(date);
        return getSportRecords(mode, start, MyTimeUtils.getFutureDate(start, 1));
    }

    /**
     * date 所在的周(周一到周日)
     */
    public static List<PathRecord> getSportRecordForWeek(Date date, int mode) {
        Date start = MyTimeUtils.getCurWeekFirtDay(date);
        // The end is seven days after the week start; for example, a Monday start covers up to the
        // next Monday, which is excluded.
        return getSportRecords(mode, start, MyTimeUtils.getFutureDate(start, 7));
    }

    public static List<PathRecord> getSportRecordForMonth(int mode, Date date) {
        Date start = MyTimeUtils.getFirstDayOfMonth(date);
        // The end is one month later through getFutureMonth, not a fixed day count, so months of
        // different lengths are both covered.
        return getSportRecords(mode, start, MyTimeUtils.getFutureMonth(start, 1));
    }

    public static List<PathRecord> getSportRecordForYear(int mode, Date date) {
        Date start = MyTimeUtils.getYearFirstMonthDay(date);
        // Twelve months from the start covers the whole year and ends at the same point one year
        // later.
        return getSportRecords(mode, start, MyTimeUtils.getFutureMonth(start, 12));
    }

    /**
     * [start, end) 之间已上传的记录
     */
    private static List<PathRecord> getSportRecords(int mode, Date start, Date end) {
        // Adds the date bounds to the shared query, keeping its mode filter, upload filter and
        // newest-first order.
        return sportRecords(mode).where(PathRecordDao.Properties.Date.ge(start),
                PathRecordDao.Properties.Date.lt(end)).list();
    }

    private static QueryBuilder<PathRecord> sportRecords(int mode) {
        // Shared base for every sport list, so each one applies the same mode filter, the UserId
        // not 0 upload filter and the newest-Date-first order.
        return getDaoSession().getPathRecordDao().queryBuilder()
                .where(PathRecordDao.Properties.Mode.eq(mode), PathRecordDao.Properties.UserId.notEq(0))
                .orderDesc(PathRecordDao.Properties.Date);
    }

    /**
     * 手机最近一次的定位(LocationHelper 保存在 LitePal)，没有返回 null
     */
    public static Gps getPhonePosition() {
        com.jalrarel.litepal.Gps gps = LitepalHelper.getPhonePosition();
        // Converts the LitePal Gps into the greenDAO Gps with a null id, copying only latitude and
        // longitude.
        return gps == null ? null : new Gps(null, gps.getLatitude(), gps.getLongitude());
    }

    /*********************************************************************************************
     *                              步数                                                          *
     *********************************************************************************************
     */

    /**
     * 当前手表今天的实时步数，没有返回 null
     */
    public static StepModel getTodayMMSteps() {
        // The lookup needs an exact Date match, so stored rows must use the same day-start value
        // that getStartOfOneDay produces.
        return getMMSteps(MyTimeUtils.getStartOfOneDay(TimeUtils.getNowDate()), getMacAddress());
    }

    /**
     * Exact match on both Date and device address; limit(1) returns just one row if several match.
     */
    private static StepModel getMMSteps(Date date, String devId) {
        return getDaoSession().getStepModelDao().queryBuilder()
                .where(StepModelDao.Properties.Date.eq(date), StepModelDao.Properties.DevId.eq(devId))
                .limit(1).unique();
    }

    /**
     * 同一台设备同一天只保留一条
     */
    public static void saveMMSteps(StepModel stepModel) {
        StepModel saved = getMMSteps(stepModel.getDate(), stepModel.getDevId());
        // Reusing the stored row's id turns insertOrReplace into an overwrite, so a second save
        // for the same day and watch replaces the first instead of adding a row.
        if (saved != null) stepModel.setId(saved.getId());
        getDaoSession().getStepModelDao().insertOrReplace(stepModel);
    }

    public static int getTodaySteps() {
        StepModel stepModel = getTodayMMSteps();
        // No row for today counts as 0 steps.
        return stepModel == null ? 0 : stepModel.getTotalSteps();
    }

    /**
     * startDate 到 endDate(两天都包含)的运动详情：当前手表每天存下的步数
     */
    public static List<SportDetailsModel> getSportsDetailsByDateDuration(Date startDate, Date endDate) {
        List<SportDetailsModel> details = new ArrayList<>();
        for (StepModel step : getDaoSession().getStepModelDao().queryBuilder()
                .where(StepModelDao.Properties.Date.ge(MyTimeUtils.getStartOfOneDay(startDate)),
                        StepModelDao.Properties.Date.lt(MyTimeUtils.getFutureDate(MyTimeUtils.getStartOfOneDay(endDate), 1)),
                        StepModelDao.Properties.DevId.eq(getMacAddress()))
                .orderAsc(StepModelDao.Properties.Date).list()) {
            // Each stored day becomes one detail with a null id; days with no row are skipped
            // rather than filled with 0.
            details.add(new SportDetailsModel(null, step.getDate(), step.getTotalSteps()));
        }
        return details;
    }

    /*********************************************************************************************
     *                              习惯                                                          *
     *********************************************************************************************
     */

    public static List<UserHabbitModel> getHabbitList() {
        // Ordered by local row id.
        return getDaoSession().getUserHabbitModelDao().queryBuilder().orderAsc(UserHabbitModelDao.Properties.Id).list();
    }

    public static List<UserHabbitModel> getHabbitList(int limit) {
        // Same order, cut to the first limit rows.
        return getDaoSession().getUserHabbitModelDao().queryBuilder().orderAsc(UserHabbitModelDao.Properties.Id).limit(limit).list();
    }

    public static UserHabbitModel getHabbitByHabbitId(long habbitId) {
        // If several rows share a habbitId, limit(1) returns just one of them.
        return getDaoSession().getUserHabbitModelDao().queryBuilder()
                .where(UserHabbitModelDao.Properties.HabbitId.eq(habbitId)).limit(1).unique();
    }

    /**
     * 每个习惯只保留一条
     */
    public static void saveHealthHabbit(UserHabbitModel habbit) {
        // Only a habit without a local id is matched by habbitId; one that already has an id keeps
        // it even if another row holds the same habbitId.
        if (habbit.getId() == null) {
            UserHabbitModel saved = getHabbitByHabbitId(habbit.getHabbitId());
            if (saved != null) habbit.setId(saved.getId());
        }
        getDaoSession().getUserHabbitModelDao().insertOrReplace(habbit);
    }

    /**
     * 服务器返回的列表替换本地的习惯
     */
    public static void saveHealthHabbitList(List<UserHabbitModel> habbits) {
        // Clearing first drops habits the server no longer lists; insertOrReplaceInTx then writes
        // every row in one transaction.
        getDaoSession().getUserHabbitModelDao().deleteAll();
        getDaoSession().getUserHabbitModelDao().insertOrReplaceInTx(habbits);
    }

    public static void deleteHabbitByHabbitId(long habbitId) {
        // Deletes every row with this habbitId, not just the first.
        getDaoSession().getUserHabbitModelDao().deleteInTx(getDaoSession().getUserHabbitModelDao().queryBuilder()
                .where(UserHabbitModelDao.Properties.HabbitId.eq(habbitId)).list());
    }

    public static List<UserHabbitConfigModel> getHabbitConfigs() {
        return getDaoSession().getUserHabbitConfigModelDao().loadAll();
    }

    public static void saveHabbitConfigs(List<UserHabbitConfigModel> configs) {
        // Same replace-all pattern as saveHealthHabbitList: clear the table, then write the new
        // list in one transaction.
        getDaoSession().getUserHabbitConfigModelDao().deleteAll();
        getDaoSession().getUserHabbitConfigModelDao().insertOrReplaceInTx(configs);
    }

    /*********************************************************************************************
     *                              好友请求                                                      *
     *********************************************************************************************
     */

    /**
     * 同一个用户的请求只保留一条
     */
    public static void saveAddUserResponse(AddUserResponse response) {
        // The lookup uses the sender's userId, so a repeat request from the same user takes over
        // the old row's id and overwrites that row instead of adding one.
        AddUserResponse saved = getDaoSession().getAddUserResponseDao().queryBuilder()
                .where(AddUserResponseDao.Properties.UserId.eq(response.getUserId())).limit(1).unique();
        if (saved != null) response.setId(saved.getId());
        getDaoSession().getAddUserResponseDao().insertOrReplace(response);
    }

    /**
     * 所有好友请求，最新的在前
     */
    public static List<AddUserResponse> getAddUserResponse() {
        // Newest means highest local id; a repeated request reuses its old id, so it keeps its
        // original place in this list.
        return getDaoSession().getAddUserResponseDao().queryBuilder().orderDesc(AddUserResponseDao.Properties.Id).list();
    }

    /**
     * 还没有处理的好友请求
     */
    public static List<AddUserResponse> getAddUserResponseOfUnDo() {
        QueryBuilder<AddUserResponse> qb = getDaoSession().getAddUserResponseDao().queryBuilder();
        // whereOr matches both status 0 and a missing status, so rows saved without a status still
        // count as unhandled.
        return qb.whereOr(AddUserResponseDao.Properties.Status.eq(0), AddUserResponseDao.Properties.Status.isNull()).list();
    }
}
