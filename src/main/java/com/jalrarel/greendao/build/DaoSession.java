/*
 * Builds one greenDAO session over a single database. For each of seventeen entity DAOs it copies
 * the shared DaoConfig from the caller's map and gives the copy an identity scope of the requested
 * type. It then constructs the DAO on that copy with this session as owner and registers the DAO
 * under its entity class. Because each session works on its own clones, entity caches are per
 * session, and clear() empties only this session's caches. Callers reach DAOs through the getters,
 * or through the base class's generic entity methods, which look up the DAO registered for the
 * entity's class.
 */
package com.jalrarel.greendao.build;

import com.jalrarel.api.model.AddUserResponse;
import com.jalrarel.api.model.geendao.ContractModel;
import com.jalrarel.api.model.geendao.Gps;
import com.jalrarel.api.model.geendao.MeasureDetailsModel;
import com.jalrarel.api.model.geendao.SleepDetailsModel;
import com.jalrarel.api.model.geendao.SportDetailsModel;
import com.jalrarel.api.model.geendao.StepModel;
import com.jalrarel.api.model.geendao.TempModel;
import com.jalrarel.api.model.geendao.UserHabbitConfigModel;
import com.jalrarel.api.model.geendao.UserHabbitCustomModel;
import com.jalrarel.api.model.geendao.UserHabbitModel;
import com.jalrarel.api.model.geendao.motion.PathRecord;
import com.jalrarel.api.model.geendao.motion.TrackModel;
import com.jalrarel.api.model.geendao.sever.body.ClockDialInfoBody;
import com.jalrarel.api.model.geendao.sever.reponse.QueryDataReponse;
import com.jalrarel.api.model.geendao.sever.reponse.SessionBean;
import com.jalrarel.api.model.geendao.sever.reponse.UserBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO. Each holds this session's identity scope for its entity type,
     * which is why clear() works through these fields rather than through the DAOs.
     */
    private final DaoConfig addUserResponseDaoConfig;
    private final DaoConfig contractModelDaoConfig;
    private final DaoConfig gpsDaoConfig;
    private final DaoConfig measureDetailsModelDaoConfig;
    private final DaoConfig sleepDetailsModelDaoConfig;
    private final DaoConfig sportDetailsModelDaoConfig;
    private final DaoConfig stepModelDaoConfig;
    private final DaoConfig tempModelDaoConfig;
    private final DaoConfig userHabbitConfigModelDaoConfig;
    private final DaoConfig userHabbitCustomModelDaoConfig;
    private final DaoConfig userHabbitModelDaoConfig;
    private final DaoConfig pathRecordDaoConfig;
    private final DaoConfig trackModelDaoConfig;
    private final DaoConfig clockDialInfoBodyDaoConfig;
    private final DaoConfig queryDataReponseDaoConfig;
    private final DaoConfig sessionBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;

    /**
     * Each DAO is created once in the constructor and kept for the session's life; the getters
     * below return these same instances.
     */
    private final AddUserResponseDao addUserResponseDao;
    private final ContractModelDao contractModelDao;
    private final GpsDao gpsDao;
    private final MeasureDetailsModelDao measureDetailsModelDao;
    private final SleepDetailsModelDao sleepDetailsModelDao;
    private final SportDetailsModelDao sportDetailsModelDao;
    private final StepModelDao stepModelDao;
    private final TempModelDao tempModelDao;
    private final UserHabbitConfigModelDao userHabbitConfigModelDao;
    private final UserHabbitCustomModelDao userHabbitCustomModelDao;
    private final UserHabbitModelDao userHabbitModelDao;
    private final PathRecordDao pathRecordDao;
    private final TrackModelDao trackModelDao;
    private final ClockDialInfoBodyDao clockDialInfoBodyDao;
    private final QueryDataReponseDao queryDataReponseDao;
    private final SessionBeanDao sessionBeanDao;
    private final UserBeanDao userBeanDao;

    /**
     * The map must contain an entry for every DAO class used below: a missing key makes get()
     * return null, and the following clone() throws NullPointerException before any DAO is built.
     * The same identity scope type is applied to all seventeen configs.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // Hands the database to the base session before any DAO is created, since every DAO is
        // constructed with this session as its owner.
        super(db);

        // Cloning leaves the caller's map untouched, so several sessions can be built from one
        // map, each with a separate identity scope. initIdentityScope must follow the clone so
        // that the scope attaches to this session's copy and not to the shared original.
        addUserResponseDaoConfig = daoConfigMap.get(AddUserResponseDao.class).clone();
        addUserResponseDaoConfig.initIdentityScope(type);

        contractModelDaoConfig = daoConfigMap.get(ContractModelDao.class).clone();
        contractModelDaoConfig.initIdentityScope(type);

        // For example, with IdentityScopeType.Session, loading the same Gps id twice through
        // gpsDao returns the same object both times until clear() is called.
        gpsDaoConfig = daoConfigMap.get(GpsDao.class).clone();
        gpsDaoConfig.initIdentityScope(type);

        measureDetailsModelDaoConfig = daoConfigMap.get(MeasureDetailsModelDao.class).clone();
        measureDetailsModelDaoConfig.initIdentityScope(type);

        sleepDetailsModelDaoConfig = daoConfigMap.get(SleepDetailsModelDao.class).clone();
        sleepDetailsModelDaoConfig.initIdentityScope(type);

        sportDetailsModelDaoConfig = daoConfigMap.get(SportDetailsModelDao.class).clone();
        sportDetailsModelDaoConfig.initIdentityScope(type);

        stepModelDaoConfig = daoConfigMap.get(StepModelDao.class).clone();
        stepModelDaoConfig.initIdentityScope(type);

        tempModelDaoConfig = daoConfigMap.get(TempModelDao.class).clone();
        tempModelDaoConfig.initIdentityScope(type);

        userHabbitConfigModelDaoConfig = daoConfigMap.get(UserHabbitConfigModelDao.class).clone();
        userHabbitConfigModelDaoConfig.initIdentityScope(type);

        userHabbitCustomModelDaoConfig = daoConfigMap.get(UserHabbitCustomModelDao.class).clone();
        userHabbitCustomModelDaoConfig.initIdentityScope(type);

        userHabbitModelDaoConfig = daoConfigMap.get(UserHabbitModelDao.class).clone();
        userHabbitModelDaoConfig.initIdentityScope(type);

        pathRecordDaoConfig = daoConfigMap.get(PathRecordDao.class).clone();
        pathRecordDaoConfig.initIdentityScope(type);

        trackModelDaoConfig = daoConfigMap.get(TrackModelDao.class).clone();
        trackModelDaoConfig.initIdentityScope(type);

        clockDialInfoBodyDaoConfig = daoConfigMap.get(ClockDialInfoBodyDao.class).clone();
        clockDialInfoBodyDaoConfig.initIdentityScope(type);

        queryDataReponseDaoConfig = daoConfigMap.get(QueryDataReponseDao.class).clone();
        queryDataReponseDaoConfig.initIdentityScope(type);

        sessionBeanDaoConfig = daoConfigMap.get(SessionBeanDao.class).clone();
        sessionBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its config, scope included, when it is constructed.
        addUserResponseDao = new AddUserResponseDao(addUserResponseDaoConfig, this);
        contractModelDao = new ContractModelDao(contractModelDaoConfig, this);
        gpsDao = new GpsDao(gpsDaoConfig, this);
        measureDetailsModelDao = new MeasureDetailsModelDao(measureDetailsModelDaoConfig, this);
        sleepDetailsModelDao = new SleepDetailsModelDao(sleepDetailsModelDaoConfig, this);
        sportDetailsModelDao = new SportDetailsModelDao(sportDetailsModelDaoConfig, this);
        stepModelDao = new StepModelDao(stepModelDaoConfig, this);
        tempModelDao = new TempModelDao(tempModelDaoConfig, this);
        userHabbitConfigModelDao = new UserHabbitConfigModelDao(userHabbitConfigModelDaoConfig, this);
        userHabbitCustomModelDao = new UserHabbitCustomModelDao(userHabbitCustomModelDaoConfig, this);
        userHabbitModelDao = new UserHabbitModelDao(userHabbitModelDaoConfig, this);
        pathRecordDao = new PathRecordDao(pathRecordDaoConfig, this);
        trackModelDao = new TrackModelDao(trackModelDaoConfig, this);
        clockDialInfoBodyDao = new ClockDialInfoBodyDao(clockDialInfoBodyDaoConfig, this);
        queryDataReponseDao = new QueryDataReponseDao(queryDataReponseDaoConfig, this);
        sessionBeanDao = new SessionBeanDao(sessionBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);

        // Registration maps each entity class to its DAO, and the base session's generic methods
        // use that map to route an entity to the right table; an entity class not registered here
        // has no DAO in this session.
        registerDao(AddUserResponse.class, addUserResponseDao);
        registerDao(ContractModel.class, contractModelDao);
        registerDao(Gps.class, gpsDao);
        registerDao(MeasureDetailsModel.class, measureDetailsModelDao);
        registerDao(SleepDetailsModel.class, sleepDetailsModelDao);
        registerDao(SportDetailsModel.class, sportDetailsModelDao);
        registerDao(StepModel.class, stepModelDao);
        registerDao(TempModel.class, tempModelDao);
        registerDao(UserHabbitConfigModel.class, userHabbitConfigModelDao);
        registerDao(UserHabbitCustomModel.class, userHabbitCustomModelDao);
        registerDao(UserHabbitModel.class, userHabbitModelDao);
        registerDao(PathRecord.class, pathRecordDao);
        registerDao(TrackModel.class, trackModelDao);
        registerDao(ClockDialInfoBody.class, clockDialInfoBodyDao);
        registerDao(QueryDataReponse.class, queryDataReponseDao);
        registerDao(SessionBean.class, sessionBeanDao);
        registerDao(UserBean.class, userBeanDao);
    }
    
    /**
     * Empties the cached entity instances of every DAO in this session without touching the
     * database, so later loads build fresh objects from the stored rows.
     */
    public void clear() {
        addUserResponseDaoConfig.clearIdentityScope();
        contractModelDaoConfig.clearIdentityScope();
        gpsDaoConfig.clearIdentityScope();
        measureDetailsModelDaoConfig.clearIdentityScope();
        sleepDetailsModelDaoConfig.clearIdentityScope();
        sportDetailsModelDaoConfig.clearIdentityScope();
        stepModelDaoConfig.clearIdentityScope();
        tempModelDaoConfig.clearIdentityScope();
        userHabbitConfigModelDaoConfig.clearIdentityScope();
        userHabbitCustomModelDaoConfig.clearIdentityScope();
        userHabbitModelDaoConfig.clearIdentityScope();
        pathRecordDaoConfig.clearIdentityScope();
        trackModelDaoConfig.clearIdentityScope();
        clockDialInfoBodyDaoConfig.clearIdentityScope();
        queryDataReponseDaoConfig.clearIdentityScope();
        sessionBeanDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
    }

    /**
     * The getters hand out the instances made in the constructor, so repeated calls share one DAO
     * and one entity cache.
     */
    public AddUserResponseDao getAddUserResponseDao() {
        return addUserResponseDao;
    }

    public ContractModelDao getContractModelDao() {
        return contractModelDao;
    }

    public GpsDao getGpsDao() {
        return gpsDao;
    }

    public MeasureDetailsModelDao getMeasureDetailsModelDao() {
        return measureDetailsModelDao;
    }

    public SleepDetailsModelDao getSleepDetailsModelDao() {
        return sleepDetailsModelDao;
    }

    public SportDetailsModelDao getSportDetailsModelDao() {
        return sportDetailsModelDao;
    }

    public StepModelDao getStepModelDao() {
        return stepModelDao;
    }

    public TempModelDao getTempModelDao() {
        return tempModelDao;
    }

    public UserHabbitConfigModelDao getUserHabbitConfigModelDao() {
        return userHabbitConfigModelDao;
    }

    public UserHabbitCustomModelDao getUserHabbitCustomModelDao() {
        return userHabbitCustomModelDao;
    }

    public UserHabbitModelDao getUserHabbitModelDao() {
        return userHabbitModelDao;
    }

    public PathRecordDao getPathRecordDao() {
        return pathRecordDao;
    }

    public TrackModelDao getTrackModelDao() {
        return trackModelDao;
    }

    public ClockDialInfoBodyDao getClockDialInfoBodyDao() {
        return clockDialInfoBodyDao;
    }

    public QueryDataReponseDao getQueryDataReponseDao() {
        return queryDataReponseDao;
    }

    public SessionBeanDao getSessionBeanDao() {
        return sessionBeanDao;
    }

    /**
     * Like every other getter here, this cannot return null once the constructor has completed,
     * since the field is final and assigned with new.
     */
    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

}
