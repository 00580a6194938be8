/*
 * Lazily creates one DBModule. init opens the database file and builds a DaoSession, and
 * getDaoSession returns null until init runs.
 */
package com.jalrarel.greendao;

import android.content.Context;

import com.jalrarel.greendao.build.DaoMaster;
import com.jalrarel.greendao.build.DaoSession;

/**
 * greenDAO 数据库，Application.onCreate 中 init 一次，之后全局共用一个 DaoSession
 */
public class DBModule {
    private static final String DB_NAME = "legend_bt.db";
    private static DBModule instance;
    private DaoSession mDaoSession;

    public static synchronized DBModule getInstance() {
        if (instance == null) {
            instance = new DBModule();
        }
        return instance;
    }

    public void init(Context context) {
        // DevOpenHelper drops and recreates all tables when the schema version changes.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
