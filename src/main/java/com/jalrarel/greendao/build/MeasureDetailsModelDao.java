/*
 * Maps MeasureDetailsModel entities to the MEASURE_DETAILS_MODEL table: a row id, a user id, an
 * optional timestamp, four integer readings and an optional device string. The class creates and
 * drops the table, binds entity fields into statements and turns cursor rows back into entities.
 * It keeps one column order across Properties, the CREATE statement, bindValues and readEntity.
 * Nullable fields are written by leaving their slot unbound and read back as null when the cursor
 * column is NULL. Primitive fields are always bound and read directly.
 */
package com.jalrarel.greendao.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrarel.api.model.geendao.MeasureDetailsModel;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEASURE_DETAILS_MODEL".
*/
public class MeasureDetailsModelDao extends AbstractDao<MeasureDetailsModel, Long> {

    public static final String TABLENAME = "MEASURE_DETAILS_MODEL";

    /**
     * Properties of entity MeasureDetailsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Positions 0 to 7 follow the table's column order; Date is declared as java.util.Date but
         * stored in an INTEGER column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property Date = new Property(2, Date.class, "date", false, "DATE");
        public final static Property Heart = new Property(3, int.class, "heart", false, "HEART");
        public final static Property Lblood = new Property(4, int.class, "lblood", false, "LBLOOD");
        public final static Property Hblood = new Property(5, int.class, "hblood", false, "HBLOOD");
        public final static Property Spo = new Property(6, int.class, "spo", false, "SPO");
        public final static Property Devid = new Property(7, String.class, "devid", false, "DEVID");
    }


    public MeasureDetailsModelDao(DaoConfig config) {
        super(config);
    }
    
    public MeasureDetailsModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, _id is SQLite's plain row id alias, so an id freed by deleting
        // the highest row can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURE_DETAILS_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"DATE\" INTEGER," + // 2: date
                "\"HEART\" INTEGER NOT NULL ," + // 3: heart
                "\"LBLOOD\" INTEGER NOT NULL ," + // 4: lblood
                "\"HBLOOD\" INTEGER NOT NULL ," + // 5: hblood
                "\"SPO\" INTEGER NOT NULL ," + // 6: spo
                "\"DEVID\" TEXT);"); // 7: devid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURE_DETAILS_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeasureDetailsModel entity) {
        // Clearing first matters because id, date and devid are bound only when non-null;
        // otherwise a value left from the previous entity would stay in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        // Dates are stored as milliseconds since the epoch; for example, a Date one second after
        // the epoch binds 1000.
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date.getTime());
        }
        stmt.bindLong(4, entity.getHeart());
        stmt.bindLong(5, entity.getLblood());
        stmt.bindLong(6, entity.getHblood());
        stmt.bindLong(7, entity.getSpo());
 
        String devid = entity.getDevid();
        if (devid != null) {
            stmt.bindString(8, devid);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for raw Android statements; any column change must
     * be applied to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeasureDetailsModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date.getTime());
        }
        stmt.bindLong(4, entity.getHeart());
        stmt.bindLong(5, entity.getLblood());
        stmt.bindLong(6, entity.getHblood());
        stmt.bindLong(7, entity.getSpo());
 
        String devid = entity.getDevid();
        if (devid != null) {
            stmt.bindString(8, devid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MeasureDetailsModel readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order, so offset+2 holds the date in
        // milliseconds; a NULL there gives a null Date rather than the epoch.
        MeasureDetailsModel entity = new MeasureDetailsModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // date
            cursor.getInt(offset + 3), // heart
            cursor.getInt(offset + 4), // lblood
            cursor.getInt(offset + 5), // hblood
            cursor.getInt(offset + 6), // spo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // devid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MeasureDetailsModel entity, int offset) {
        // Refills an existing entity in place, using the same null handling as the constructor
        // path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setHeart(cursor.getInt(offset + 3));
        entity.setLblood(cursor.getInt(offset + 4));
        entity.setHblood(cursor.getInt(offset + 5));
        entity.setSpo(cursor.getInt(offset + 6));
        entity.setDevid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MeasureDetailsModel entity, long rowId) {
        // Stores the row id that SQLite assigned when the entity was inserted with a null id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MeasureDetailsModel entity) {
        // A null entity yields null here instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO it may change entities after load or insert, such as
        // writing back the key through updateKeyAfterInsert.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(MeasureDetailsModel entity) {
        // A null id marks an entity that has no row yet; the entity argument itself must be
        // non-null.
        return entity.getId()!=null;
    }
}
