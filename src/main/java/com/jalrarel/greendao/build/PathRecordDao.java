/*
 * Stores PathRecord objects in PATH_RECORD: an auto-assigned Long key, an optional date kept as
 * epoch milliseconds, and six required numeric fields (mode, distance, duration, pace, calory,
 * userId). The base AbstractDao uses bindValues for inserts and updates, and readEntity and
 * readKey when loading. It uses updateKeyAfterInsert to give a newly inserted record its row id.
 * Only id and date can be null; the numeric fields are Java primitives, so they are always bound
 * and sit in NOT NULL columns. Properties ordinals, the column list, bind indexes (ordinal + 1)
 * and cursor offsets (offset + ordinal) must change together.
 */
package com.jalrarel.greendao.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrarel.api.model.geendao.motion.PathRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PATH_RECORD".
*/
public class PathRecordDao extends AbstractDao<PathRecord, Long> {

    public static final String TABLENAME = "PATH_RECORD";

    /**
     * Properties of entity PathRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A Date property lives in an INTEGER column as milliseconds since the epoch, so query
         * conditions on it compare those millisecond values.
         */
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        public final static Property Mode = new Property(2, int.class, "mode", false, "MODE");
        /**
         * distance is the only floating-point field: a REAL column, written with bindDouble and
         * read with getDouble.
         */
        public final static Property Distance = new Property(3, double.class, "distance", false, "DISTANCE");
        public final static Property Duration = new Property(4, long.class, "duration", false, "DURATION");
        public final static Property Pace = new Property(5, int.class, "pace", false, "PACE");
        public final static Property Calory = new Property(6, int.class, "calory", false, "CALORY");
        public final static Property UserId = new Property(7, long.class, "userId", false, "USER_ID");
    }


    public PathRecordDao(DaoConfig config) {
        super(config);
    }
    
    public PathRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns for primitive fields are NOT NULL because bindValues always binds them; only
        // _id and DATE accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PATH_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER," + // 1: date
                "\"MODE\" INTEGER NOT NULL ," + // 2: mode
                "\"DISTANCE\" REAL NOT NULL ," + // 3: distance
                "\"DURATION\" INTEGER NOT NULL ," + // 4: duration
                "\"PACE\" INTEGER NOT NULL ," + // 5: pace
                "\"CALORY\" INTEGER NOT NULL ," + // 6: calory
                "\"USER_ID\" INTEGER NOT NULL );"); // 7: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATH_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PathRecord entity) {
        // The statement is reused between entities, so old values are cleared first; otherwise a
        // null date would keep the previous record's date in parameter 2.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // The date is stored as getTime(), so a Date 1000 ms after the epoch is bound as 1000;
            // a null date leaves parameter 2 unbound, and the column becomes NULL.
            stmt.bindLong(2, date.getTime());
        }
        // Primitives cannot be null, so these are bound without checks; int values widen to long
        // for bindLong.
        stmt.bindLong(3, entity.getMode());
        stmt.bindDouble(4, entity.getDistance());
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getPace());
        stmt.bindLong(7, entity.getCalory());
        stmt.bindLong(8, entity.getUserId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PathRecord entity) {
        // Mirrors the DatabaseStatement overload for the raw Android statement; the index-to-field
        // mapping must match it exactly.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
        stmt.bindLong(3, entity.getMode());
        stmt.bindDouble(4, entity.getDistance());
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getPace());
        stmt.bindLong(7, entity.getCalory());
        stmt.bindLong(8, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's columns; a NULL there yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PathRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order; the stored millisecond value becomes
        // a Date again (1000 gives new Date(1000)), while the primitive columns are read without a
        // null check.
        PathRecord entity = new PathRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.getInt(offset + 2), // mode
            cursor.getDouble(offset + 3), // distance
            cursor.getLong(offset + 4), // duration
            cursor.getInt(offset + 5), // pace
            cursor.getInt(offset + 6), // calory
            cursor.getLong(offset + 7) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PathRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The same reads as the constructor path, but into an existing object, so one instance can
        // be refilled from another row.
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setMode(cursor.getInt(offset + 2));
        entity.setDistance(cursor.getDouble(offset + 3));
        entity.setDuration(cursor.getLong(offset + 4));
        entity.setPace(cursor.getInt(offset + 5));
        entity.setCalory(cursor.getInt(offset + 6));
        entity.setUserId(cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PathRecord entity, long rowId) {
        // Copies the assigned row id onto the record, so a record inserted with a null id, for
        // example, carries id 7 afterwards and can be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PathRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PathRecord entity) {
        // The entity must be non-null here; getKey, by contrast, returns null for a null entity.
        return entity.getId()!=null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
