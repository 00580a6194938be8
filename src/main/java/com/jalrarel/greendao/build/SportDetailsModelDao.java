/*
 * Maps SportDetailsModel objects to rows of the SPORT_DETAILS_MODEL SQLite table, which holds an
 * auto-assigned id, a nullable date and a required step count, so that greenDAO's AbstractDao can
 * insert, load, update and delete them. The static createTable and dropTable methods build and
 * remove the schema. bindValues writes an entity into a prepared statement, readEntity and readKey
 * rebuild it from a cursor, and updateKeyAfterInsert writes the new row id back. Column positions
 * are shared by Properties, the CREATE TABLE text, the bind indices and the cursor offsets, so all
 * four must change together.
 */
package com.jalrarel.greendao.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrarel.api.model.geendao.SportDetailsModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPORT_DETAILS_MODEL".
*/
public class SportDetailsModelDao extends AbstractDao<SportDetailsModel, Long> {

    public static final String TABLENAME = "SPORT_DETAILS_MODEL";

    /**
     * Properties of entity SportDetailsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset of the key, and true marks it as the primary key, stored
         * in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The entity holds a Java Date, but the column stores it as INTEGER milliseconds since the
         * epoch.
         */
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        public final static Property Step = new Property(2, int.class, "step", false, "STEP");
    }


    public SportDetailsModelDao(DaoConfig config) {
        super(config);
    }
    
    public SportDetailsModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS
        // "SPORT_DETAILS_MODEL" (...), so running it against an existing table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_DETAILS_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER," + // 1: date
                "\"STEP\" INTEGER NOT NULL );"); // 2: step
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_DETAILS_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportDetailsModel entity) {
        // The same statement can be reused for several entities, and clearing it first makes any
        // column skipped below (a null id or date) bind as SQL NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the INTEGER PRIMARY KEY gets a fresh value from SQLite on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Bind index 2 is the DATE column, so a Date 1,000 ms after the epoch is stored as
            // 1000.
            stmt.bindLong(2, date.getTime());
        }
        // step is a primitive int and its column is NOT NULL, so it is always bound, with no null
        // check.
        stmt.bindLong(3, entity.getStep());
    }

    /**
     * Binds the same values as the DatabaseStatement overload but to a raw Android
     * SQLiteStatement, and the two bodies must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportDetailsModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
        stmt.bindLong(3, entity.getStep());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is at offset +
        // 0, and a NULL key yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SportDetailsModel readEntity(Cursor cursor, int offset) {
        // Rebuilds an entity from three consecutive columns starting at offset, so with offset 3,
        // id comes from column 3, date from 4 and step from 5.
        SportDetailsModel entity = new SportDetailsModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.getInt(offset + 2) // step
        );
        return entity;
    }
     
    /**
     * Refills an existing entity instead of allocating a new one, reading the columns in the same
     * order as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, SportDetailsModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setStep(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SportDetailsModel entity, long rowId) {
        // rowId is the value SQLite assigned on insert, and storing it on the entity lets later
        // updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SportDetailsModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity carries an id, for example after updateKeyAfterInsert has run.
     */
    @Override
    public boolean hasKey(SportDetailsModel entity) {
        return entity.getId()!=null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
