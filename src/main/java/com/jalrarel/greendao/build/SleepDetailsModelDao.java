/*
 * Stores SleepDetailsModel objects in SLEEP_DETAILS_MODEL: an auto-assigned Long key, an optional
 * date kept as epoch milliseconds, two required ints (deepSleep, lightSleep) and an optional devid
 * string. AbstractDao calls bindValues when writing, readEntity and readKey when reading cursor
 * rows, and updateKeyAfterInsert to put the row id on the entity after insert. Nullable fields are
 * wrapper types bound only when set; the two ints are primitives, always bound, in NOT NULL
 * columns. Field order is shared by Properties, createTable, bind indexes and cursor offsets.
 */
package com.jalrarel.greendao.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrarel.api.model.geendao.SleepDetailsModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SLEEP_DETAILS_MODEL".
*/
public class SleepDetailsModelDao extends AbstractDao<SleepDetailsModel, Long> {

    public static final String TABLENAME = "SLEEP_DETAILS_MODEL";

    /**
     * Properties of entity SleepDetailsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Date is held in an INTEGER column as epoch milliseconds, so query conditions on it
         * compare millisecond values.
         */
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        public final static Property DeepSleep = new Property(2, int.class, "deepSleep", false, "DEEP_SLEEP");
        public final static Property LightSleep = new Property(3, int.class, "lightSleep", false, "LIGHT_SLEEP");
        public final static Property Devid = new Property(4, String.class, "devid", false, "DEVID");
    }


    public SleepDetailsModelDao(DaoConfig config) {
        super(config);
    }
    
    public SleepDetailsModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DEVID comes after the two NOT NULL counts, so its bind index is 5 and its cursor
        // position is offset + 4.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_DETAILS_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER," + // 1: date
                "\"DEEP_SLEEP\" INTEGER NOT NULL ," + // 2: deepSleep
                "\"LIGHT_SLEEP\" INTEGER NOT NULL ," + // 3: lightSleep
                "\"DEVID\" TEXT);"); // 4: devid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_DETAILS_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepDetailsModel entity) {
        // The statement is reused, so bindings are cleared first; a null date or devid then ends
        // up NULL rather than carrying the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // The date is stored as getTime(); a Date 1000 ms after the epoch is bound as 1000.
            stmt.bindLong(2, date.getTime());
        }
        // deepSleep and lightSleep are primitives, so they are always bound, without null checks.
        stmt.bindLong(3, entity.getDeepSleep());
        stmt.bindLong(4, entity.getLightSleep());
 
        String devid = entity.getDevid();
        if (devid != null) {
            stmt.bindString(5, devid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepDetailsModel entity) {
        // Mirrors the DatabaseStatement overload for the raw Android statement; both must keep the
        // same index-to-field mapping.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
        stmt.bindLong(3, entity.getDeepSleep());
        stmt.bindLong(4, entity.getLightSleep());
 
        String devid = entity.getDevid();
        if (devid != null) {
            stmt.bindString(5, devid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the position where this entity's columns start.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SleepDetailsModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order; a stored 1000 becomes new Date(1000), while the
        // two int columns are read without null checks.
        SleepDetailsModel entity = new SleepDetailsModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.getInt(offset + 2), // deepSleep
            cursor.getInt(offset + 3), // lightSleep
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // devid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SleepDetailsModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same conversions as the constructor path, applied through setters so an existing object
        // can be refilled from another row.
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setDeepSleep(cursor.getInt(offset + 2));
        entity.setLightSleep(cursor.getInt(offset + 3));
        entity.setDevid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SleepDetailsModel entity, long rowId) {
        // Copies the assigned row id onto the entity, so a record inserted with a null id can be
        // updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SleepDetailsModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SleepDetailsModel entity) {
        // The entity must be non-null here; getKey, by contrast, returns null for a null entity.
        return entity.getId()!=null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO write the new id back after insert through
        // updateKeyAfterInsert.
        return true;
    }
    
}
