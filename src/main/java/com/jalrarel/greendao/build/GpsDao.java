/*
 * Maps Gps entities to the GPS table, which has an id column and two coordinate columns. The class
 * creates and drops the table, binds an entity's fields into insert and update statements, and
 * builds or refills entities from cursor rows. Bind positions are 1-based, while cursor positions
 * start at the caller's offset. As a result, table column n is bind index n+1 and cursor column
 * offset+n.
 */
package com.jalrarel.greendao.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrarel.api.model.geendao.Gps;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GPS".
*/
public class GpsDao extends AbstractDao<Gps, Long> {

    public static final String TABLENAME = "GPS";

    /**
     * Properties of entity Gps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first constructor argument is the column's position, matching both the table order
         * and the cursor offsets used by readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MLatitude = new Property(1, double.class, "mLatitude", false, "M_LATITUDE");
        public final static Property MLongitude = new Property(2, double.class, "mLongitude", false, "M_LONGITUDE");
    }


    public GpsDao(DaoConfig config) {
        super(config);
    }
    
    public GpsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite never reuse an id that belonged to a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"GPS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"M_LATITUDE\" REAL NOT NULL ," + // 1: mLatitude
                "\"M_LONGITUDE\" REAL NOT NULL );"); // 2: mLongitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GPS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Gps entity) {
        // Statements are reused between rows, so earlier bindings are cleared first; a null id
        // then leaves slot 1 as NULL and SQLite assigns the next row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for raw Android statements; any column
     * change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Gps entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Example: with offset 3, the id is read from cursor column 3 and the coordinates from
        // columns 4 and 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Gps readEntity(Cursor cursor, int offset) {
        Gps entity = new Gps( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getDouble(offset + 1), // mLatitude
            cursor.getDouble(offset + 2) // mLongitude
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Gps entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Gps entity, long rowId) {
        // Writes the generated row id back so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Gps entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Gps entity) {
        // An entity whose id is still null counts as not yet stored; the entity argument itself
        // must not be null here.
        return entity.getId()!=null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
