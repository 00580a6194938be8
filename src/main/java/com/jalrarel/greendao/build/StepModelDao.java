/*
 * Maps StepModel entities to STEP_MODEL, which has six columns: an auto-assigned id, a nullable
 * date, a nullable device id text, and three required integer totals for steps, distance and
 * calories. greenDAO's AbstractDao calls bindValues to fill insert and update statements,
 * readEntity and readKey to turn cursor rows back into objects, and updateKeyAfterInsert to copy
 * the SQLite row id onto a newly inserted entity. Each Properties ordinal equals its column's
 * position in CREATE TABLE and its cursor offset, and the bind index is that ordinal plus one.
 */
package com.jalrarel.greendao.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrarel.api.model.geendao.StepModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STEP_MODEL".
*/
public class StepModelDao extends AbstractDao<StepModel, Long> {

    /**
     * Matches the quoted table name used by createTable and dropTable.
     */
    public static final String TABLENAME = "STEP_MODEL";

    /**
     * Properties of entity StepModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        /**
         * DevId is the only text column in this table and may be NULL.
         */
        public final static Property DevId = new Property(2, String.class, "devId", false, "DEV_ID");
        /**
         * The three totals are primitive ints, so their columns are NOT NULL and they are read
         * without an isNull check.
         */
        public final static Property TotalSteps = new Property(3, int.class, "totalSteps", false, "TOTAL_STEPS");
        public final static Property TotalDistance = new Property(4, int.class, "totalDistance", false, "TOTAL_DISTANCE");
        public final static Property TotalCal = new Property(5, int.class, "totalCal", false, "TOTAL_CAL");
    }


    public StepModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form ties the DAO to a DaoSession, while the single-argument form takes only the
     * config.
     */
    public StepModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes cursor offsets 0 to 5 for readEntity and bind indices 1 to 6
        // for bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER," + // 1: date
                "\"DEV_ID\" TEXT," + // 2: devId
                "\"TOTAL_STEPS\" INTEGER NOT NULL ," + // 3: totalSteps
                "\"TOTAL_DISTANCE\" INTEGER NOT NULL ," + // 4: totalDistance
                "\"TOTAL_CAL\" INTEGER NOT NULL );"); // 5: totalCal
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement is DROP TABLE "STEP_MODEL", which fails if the table
        // is absent, and true adds IF EXISTS.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepModel entity) {
        // Clearing first means a null id, date or devId binds as SQL NULL rather than as a value
        // left over from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
 
        String devId = entity.getDevId();
        // devId goes to bind index 3, the DEV_ID column, and a null devId is skipped, so it is
        // stored as NULL.
        if (devId != null) {
            stmt.bindString(3, devId);
        }
        // Indices 4 to 6 take the three totals in CREATE TABLE order, and swapping two of these
        // lines would store, say, steps as distance without any error.
        stmt.bindLong(4, entity.getTotalSteps());
        stmt.bindLong(5, entity.getTotalDistance());
        stmt.bindLong(6, entity.getTotalCal());
    }

    /**
     * Mirrors the DatabaseStatement overload for a plain SQLiteStatement, and both must bind the
     * same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StepModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
 
        String devId = entity.getDevId();
        if (devId != null) {
            stmt.bindString(3, devId);
        }
        stmt.bindLong(4, entity.getTotalSteps());
        stmt.bindLong(5, entity.getTotalDistance());
        stmt.bindLong(6, entity.getTotalCal());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StepModel readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, and each nullable column is checked with
        // isNull so that a NULL date or devId becomes a Java null.
        StepModel entity = new StepModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // devId
            cursor.getInt(offset + 3), // totalSteps
            cursor.getInt(offset + 4), // totalDistance
            cursor.getInt(offset + 5) // totalCal
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StepModel entity, int offset) {
        // Overwrites all six fields of the given entity, so none of its earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setDevId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotalSteps(cursor.getInt(offset + 3));
        entity.setTotalDistance(cursor.getInt(offset + 4));
        entity.setTotalCal(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StepModel entity, long rowId) {
        // Sets the id SQLite assigned; for example, the first row inserted into an empty table
        // gets rowId 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StepModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StepModel entity) {
        // False until an id has been set on the StepModel, for example by updateKeyAfterInsert.
        return entity.getId()!=null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
