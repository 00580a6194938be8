/*
 * Maps ClockDialInfoBody entities to the CLOCK_DIAL_INFO_BODY table for greenDAO. The column order
 * is id, devId, mainModel, mchModel at positions 0 to 3, and Properties, createTable, bindValues
 * and readEntity all depend on that order. bindValues fills a reused prepared statement from an
 * entity, with parameter indexes 1 to 4. readEntity either builds a new entity or overwrites the
 * fields of an existing one from a cursor row.
 */
package com.jalrarel.greendao.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrarel.api.model.geendao.sever.body.ClockDialInfoBody;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLOCK_DIAL_INFO_BODY".
*/
public class ClockDialInfoBodyDao extends AbstractDao<ClockDialInfoBody, Long> {

    public static final String TABLENAME = "CLOCK_DIAL_INFO_BODY";

    /**
     * Properties of entity ClockDialInfoBody.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal in each Property is the cursor column index that readEntity uses; _id is
         * marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DevId = new Property(1, String.class, "devId", false, "DEV_ID");
        public final static Property MainModel = new Property(2, String.class, "mainModel", false, "MAIN_MODEL");
        public final static Property MchModel = new Property(3, String.class, "mchModel", false, "MCH_MODEL");
    }


    public ClockDialInfoBodyDao(DaoConfig config) {
        super(config);
    }
    
    public ClockDialInfoBodyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the statement adds IF NOT EXISTS so an existing table is left alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no bound id gets a fresh key
        // from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOCK_DIAL_INFO_BODY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEV_ID\" TEXT," + // 1: devId
                "\"MAIN_MODEL\" TEXT," + // 2: mainModel
                "\"MCH_MODEL\" TEXT);"); // 3: mchModel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOCK_DIAL_INFO_BODY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClockDialInfoBody entity) {
        // Clearing old bindings matters because the statement is reused: an unbound parameter is
        // NULL in SQLite, so null fields are written as NULL rather than as the last entity's
        // values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Skipping a null id leaves parameter 1 unbound, which makes SQLite assign the key.
            stmt.bindLong(1, id);
        }
 
        String devId = entity.getDevId();
        if (devId != null) {
            // Every text column follows the same rule: bound only when non-null.
            stmt.bindString(2, devId);
        }
 
        String mainModel = entity.getMainModel();
        if (mainModel != null) {
            stmt.bindString(3, mainModel);
        }
 
        String mchModel = entity.getMchModel();
        if (mchModel != null) {
            stmt.bindString(4, mchModel);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClockDialInfoBody entity) {
        // Identical binding for the platform SQLiteStatement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String devId = entity.getDevId();
        if (devId != null) {
            stmt.bindString(2, devId);
        }
 
        String mainModel = entity.getMainModel();
        if (mainModel != null) {
            stmt.bindString(3, mainModel);
        }
 
        String mchModel = entity.getMchModel();
        if (mchModel != null) {
            stmt.bindString(4, mchModel);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice; offset shifts the slice when
        // other columns precede it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClockDialInfoBody readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter so that SQL NULL becomes a Java null rather than a
        // default value.
        ClockDialInfoBody entity = new ClockDialInfoBody( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // devId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mainModel
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // mchModel
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClockDialInfoBody entity, int offset) {
        // Overwrites every field of an existing entity, keeping the same column order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMainModel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMchModel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClockDialInfoBody entity, long rowId) {
        // Copies the new row id into the entity after insert and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClockDialInfoBody entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClockDialInfoBody entity) {
        // An entity has a key only when its id is non-null.
        return entity.getId()!=null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true means entities of this type may be updated.
        return true;
    }
    
}
