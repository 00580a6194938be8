/*
 * Maps UserHabbitModel objects to rows of the USER_HABBIT_MODEL SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long id. Writes go through bindValues, which fills statement
 * parameters 1 to 6 in column order. Reads go through readKey and the two readEntity methods,
 * which take the same six columns starting at a cursor offset. The column order in createTable,
 * the Property ordinals, the bind indexes (ordinal plus one) and the cursor offsets must stay in
 * step, so adding a column means changing each of them. After an insert, updateKeyAfterInsert
 * copies the generated row id back into the entity.
 */
package com.jalrarel.greendao.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrarel.api.model.geendao.UserHabbitModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_HABBIT_MODEL".
*/
public class UserHabbitModelDao extends AbstractDao<UserHabbitModel, Long> {

    public static final String TABLENAME = "USER_HABBIT_MODEL";

    /**
     * Properties of entity UserHabbitModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset that readEntity uses and is one less than the
         * bind index. Id maps to the "_id" column and is the only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HabbitId = new Property(1, long.class, "habbitId", false, "HABBIT_ID");
        public final static Property HabbitName = new Property(2, String.class, "habbitName", false, "HABBIT_NAME");
        public final static Property TotalDays = new Property(3, int.class, "totalDays", false, "TOTAL_DAYS");
        public final static Property ContinueDays = new Property(4, int.class, "continueDays", false, "CONTINUE_DAYS");
        /**
         * LastSign is a Date but is stored as an INTEGER of epoch milliseconds: getTime() on write
         * and new Date(long) on read.
         */
        public final static Property LastSign = new Property(5, java.util.Date.class, "lastSign", false, "LAST_SIGN");
    }


    public UserHabbitModelDao(DaoConfig config) {
        super(config);
    }
    
    public UserHabbitModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table raises no error. HABBIT_ID, TOTAL_DAYS and CONTINUE_DAYS are NOT NULL,
        // which matches their primitive getters, since those always bind a value.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_HABBIT_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HABBIT_ID\" INTEGER NOT NULL ," + // 1: habbitId
                "\"HABBIT_NAME\" TEXT," + // 2: habbitName
                "\"TOTAL_DAYS\" INTEGER NOT NULL ," + // 3: totalDays
                "\"CONTINUE_DAYS\" INTEGER NOT NULL ," + // 4: continueDays
                "\"LAST_SIGN\" INTEGER);"); // 5: lastSign
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_HABBIT_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserHabbitModel entity) {
        // The statement is reused between entities, and a null id, name or lastSign is skipped
        // below, so clearing first makes those slots read as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving parameter 1 unbound when id is null puts NULL into the INTEGER PRIMARY KEY
            // AUTOINCREMENT column, so SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHabbitId());
 
        String habbitName = entity.getHabbitName();
        if (habbitName != null) {
            stmt.bindString(3, habbitName);
        }
        stmt.bindLong(4, entity.getTotalDays());
        stmt.bindLong(5, entity.getContinueDays());
 
        java.util.Date lastSign = entity.getLastSign();
        if (lastSign != null) {
            stmt.bindLong(6, lastSign.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserHabbitModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHabbitId());
 
        String habbitName = entity.getHabbitName();
        if (habbitName != null) {
            stmt.bindString(3, habbitName);
        }
        stmt.bindLong(4, entity.getTotalDays());
        stmt.bindLong(5, entity.getContinueDays());
 
        java.util.Date lastSign = entity.getLastSign();
        if (lastSign != null) {
            stmt.bindLong(6, lastSign.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row; the key is at
        // offset+0, and SQL NULL becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserHabbitModel readEntity(Cursor cursor, int offset) {
        // The nullable columns (id, habbitName, lastSign) are checked with isNull first; the
        // primitive columns are read directly and rely on their NOT NULL constraint.
        UserHabbitModel entity = new UserHabbitModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // habbitId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // habbitName
            cursor.getInt(offset + 3), // totalDays
            cursor.getInt(offset + 4), // continueDays
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // lastSign
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserHabbitModel entity, int offset) {
        // Refills an existing entity in place, using the same column mapping and null handling as
        // the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHabbitId(cursor.getLong(offset + 1));
        entity.setHabbitName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotalDays(cursor.getInt(offset + 3));
        entity.setContinueDays(cursor.getInt(offset + 4));
        entity.setLastSign(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserHabbitModel entity, long rowId) {
        // rowId is the id SQLite generated for the insert; storing it on the entity lets later
        // updates and deletes find this row by its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserHabbitModel entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserHabbitModel entity) {
        // Expects a non-null entity; an entity whose id is still null reports that it has no key.
        return entity.getId()!=null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements for these entities.
        return true;
    }
    
}
