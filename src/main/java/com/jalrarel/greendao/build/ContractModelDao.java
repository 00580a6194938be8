/*
 * Maps ContractModel objects to rows of CONTRACT_MODEL and back, with _id as a Long key and NAME
 * and PHONE as nullable text. The base AbstractDao calls bindValues to fill insert and update
 * statements, and readEntity and readKey to turn cursor rows into objects. It calls
 * updateKeyAfterInsert to store the new row id on the entity. The Properties ordinals, the CREATE
 * TABLE column order, the 1-based bind indexes and the cursor offsets must all agree, so adding or
 * moving a column means changing each of them together.
 */
package com.jalrarel.greendao.build;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalrarel.api.model.geendao.ContractModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTRACT_MODEL".
*/
public class ContractModelDao extends AbstractDao<ContractModel, Long> {

    public static final String TABLENAME = "CONTRACT_MODEL";

    /**
     * Properties of entity ContractModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with primaryKey true makes this the entity key; the Java field id maps to
         * column _id, matching the CREATE TABLE below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
    }


    public ContractModelDao(DaoConfig config) {
        super(config);
    }
    
    public ContractModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CONTRACT_MODEL"
        // (...), so calling it on a database that already has the table does not throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTRACT_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PHONE\" TEXT);"); // 2: phone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTRACT_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContractModel entity) {
        // One statement is reused for many entities, so earlier bindings are cleared first; a null
        // field is then just left unbound, which SQLite stores as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so index 1 is column 0 (_id); when id is null, SQLite
            // assigns the next AUTOINCREMENT value.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContractModel entity) {
        // Same binding as the DatabaseStatement overload, but for the raw Android statement; the
        // two must stay identical or rows will differ depending on which path writes them.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which is past 0 when other
        // columns come first in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContractModel readEntity(Cursor cursor, int offset) {
        ContractModel entity = new ContractModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // phone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContractModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ContractModel entity, long rowId) {
        // Writes the row id SQLite assigned back onto the entity; for example, a null id becomes
        // 5, and later updates then target row 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContractModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContractModel entity) {
        // The entity must be non-null here, unlike getKey, which returns null for a null entity.
        return entity.getId()!=null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
