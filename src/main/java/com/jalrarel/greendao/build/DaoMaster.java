/*
 * Central registry for the DAOs of this package at schema version 1. The static createAllTables
 * and dropAllTables run each DAO's table DDL in turn. The constructor registers each DAO class, so
 * the base class holds one DaoConfig per class in daoConfigMap, and newSession hands that map to a
 * DaoSession. DevOpenHelper ties this to Android's open-helper lifecycle: onCreate builds every
 * table, and any version change drops and rebuilds them. A new entity DAO needs a line in
 * createAllTables, dropAllTables and the constructor.
 */
package com.jalrarel.greendao.build;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it sends an existing database through onUpgrade on its
     * next open, which here wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists is passed through unchanged; with false, a table that already exists makes
        // its CREATE throw, and the calls after it do not run.
        AddUserResponseDao.createTable(db, ifNotExists);
        ContractModelDao.createTable(db, ifNotExists);
        GpsDao.createTable(db, ifNotExists);
        MeasureDetailsModelDao.createTable(db, ifNotExists);
        SleepDetailsModelDao.createTable(db, ifNotExists);
        SportDetailsModelDao.createTable(db, ifNotExists);
        StepModelDao.createTable(db, ifNotExists);
        TempModelDao.createTable(db, ifNotExists);
        UserHabbitConfigModelDao.createTable(db, ifNotExists);
        UserHabbitCustomModelDao.createTable(db, ifNotExists);
        UserHabbitModelDao.createTable(db, ifNotExists);
        PathRecordDao.createTable(db, ifNotExists);
        TrackModelDao.createTable(db, ifNotExists);
        ClockDialInfoBodyDao.createTable(db, ifNotExists);
        QueryDataReponseDao.createTable(db, ifNotExists);
        SessionBeanDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes its DROP throw, and the tables listed after
        // it are left in place.
        AddUserResponseDao.dropTable(db, ifExists);
        ContractModelDao.dropTable(db, ifExists);
        GpsDao.dropTable(db, ifExists);
        MeasureDetailsModelDao.dropTable(db, ifExists);
        SleepDetailsModelDao.dropTable(db, ifExists);
        SportDetailsModelDao.dropTable(db, ifExists);
        StepModelDao.dropTable(db, ifExists);
        TempModelDao.dropTable(db, ifExists);
        UserHabbitConfigModelDao.dropTable(db, ifExists);
        UserHabbitCustomModelDao.dropTable(db, ifExists);
        UserHabbitModelDao.dropTable(db, ifExists);
        PathRecordDao.dropTable(db, ifExists);
        TrackModelDao.dropTable(db, ifExists);
        ClockDialInfoBodyDao.dropTable(db, ifExists);
        QueryDataReponseDao.dropTable(db, ifExists);
        SessionBeanDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
    }

    /**
     * Every DAO class must be registered here, or DaoSession finds no config for it.
     */
    public DaoMaster(Database db) {
        // The base constructor keeps db and the version; each registerDaoClass call then adds that
        // class's DaoConfig to daoConfigMap, which both newSession methods pass on.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AddUserResponseDao.class);
        registerDaoClass(ContractModelDao.class);
        registerDaoClass(GpsDao.class);
        registerDaoClass(MeasureDetailsModelDao.class);
        registerDaoClass(SleepDetailsModelDao.class);
        registerDaoClass(SportDetailsModelDao.class);
        registerDaoClass(StepModelDao.class);
        registerDaoClass(TempModelDao.class);
        registerDaoClass(UserHabbitConfigModelDao.class);
        registerDaoClass(UserHabbitCustomModelDao.class);
        registerDaoClass(UserHabbitModelDao.class);
        registerDaoClass(PathRecordDao.class);
        registerDaoClass(TrackModelDao.class);
        registerDaoClass(ClockDialInfoBodyDao.class);
        registerDaoClass(QueryDataReponseDao.class);
        registerDaoClass(SessionBeanDao.class);
        registerDaoClass(UserBeanDao.class);
    }

    /**
     * Session identity scope: while the session lives, loading the same row again returns the
     * same object, so entity ids can be compared with ==.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // The caller picks the identity scope, for example IdentityScopeType.None to get a fresh
        // object on every load instead of a cached one.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            // name is the database file handed to the helper; comparing SCHEMA_VERSION with the
            // stored version decides whether onCreate or onUpgrade runs.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is fitting because onCreate runs either on a fresh database or from onUpgrade
            // right after every table was dropped, so no table exists yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // oldVersion and newVersion are not consulted: an upgrade from 1 to 2, for example,
            // deletes all rows in every table, then onCreate rebuilds the empty schema. IF EXISTS
            // keeps the drop from failing on a table the old schema never had.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
