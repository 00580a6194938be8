/*
 * Maps UserHabbitConfigModel entities to USER_HABBIT_CONFIG_MODEL, which has an auto-assigned id,
 * a required long HABBIT_ID, a nullable name and a required int TYPE. AbstractDao binds entities
 * into statements through bindValues, rebuilds them from cursor rows through readEntity and
 * readKey, and stores the inserted row id via updateKeyAfterInsert. HABBIT_ID is a primitive long
 * rather than a Long, so unlike the key it is always written and never read back as null.
 */
package com.jalrarel.greendao.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrarel.api.model.geendao.UserHabbitConfigModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_HABBIT_CONFIG_MODEL".
*/
public class UserHabbitConfigModelDao extends AbstractDao<UserHabbitConfigModel, Long> {

    public static final String TABLENAME = "USER_HABBIT_CONFIG_MODEL";

    /**
     * Properties of entity UserHabbitConfigModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The lowercase long.class makes this a primitive, required column, while Id uses
         * Long.class and may be null.
         */
        public final static Property HabbitId = new Property(1, long.class, "habbitId", false, "HABBIT_ID");
        public final static Property HabbitName = new Property(2, String.class, "habbitName", false, "HABBIT_NAME");
        /**
         * Type is stored as a plain INTEGER, and the code puts no range on its value.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
    }


    public UserHabbitConfigModelDao(DaoConfig config) {
        super(config);
    }
    
    public UserHabbitConfigModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The two NOT NULL integer columns sit on either side of the nullable HABBIT_NAME text
        // column.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_HABBIT_CONFIG_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HABBIT_ID\" INTEGER NOT NULL ," + // 1: habbitId
                "\"HABBIT_NAME\" TEXT," + // 2: habbitName
                "\"TYPE\" INTEGER NOT NULL );"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_HABBIT_CONFIG_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserHabbitConfigModel entity) {
        // Clearing first makes a null id or habbitName bind as SQL NULL on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // habbitId is bound unconditionally at index 2, so a value of 0 is stored as 0, not as
        // NULL.
        stmt.bindLong(2, entity.getHabbitId());
 
        String habbitName = entity.getHabbitName();
        if (habbitName != null) {
            stmt.bindString(3, habbitName);
        }
        // The int type widens to long for binding, so 3 binds as 3L.
        stmt.bindLong(4, entity.getType());
    }

    /**
     * Mirrors the DatabaseStatement overload, and both must bind indices 1 to 4 the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserHabbitConfigModel entity) {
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
        stmt.bindLong(4, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserHabbitConfigModel readEntity(Cursor cursor, int offset) {
        // habbitId and type are read with getLong and getInt without isNull checks, since their
        // columns are NOT NULL.
        UserHabbitConfigModel entity = new UserHabbitConfigModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // habbitId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // habbitName
            cursor.getInt(offset + 3) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserHabbitConfigModel entity, int offset) {
        // Refills an existing entity from the same four columns, in the same order as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHabbitId(cursor.getLong(offset + 1));
        entity.setHabbitName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserHabbitConfigModel entity, long rowId) {
        // Puts the SQLite row id on the entity so it can be updated or deleted by key later.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserHabbitConfigModel entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserHabbitConfigModel entity) {
        // Only the id decides this, because habbitId is a separate column and does not serve as
        // the key.
        return entity.getId()!=null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
