/*
 * Translates DicCode objects to and from rows of the DIC_CODE table for greenDAO's AbstractDao,
 * which drives the statements and cursors. The column order comes from the Properties ordinals 0
 * to 3. The same order sets the 1-based bind slots in both bindValues overloads and the cursor
 * offsets in readKey and readEntity, so adding or reordering a column means changing all of them
 * together. The key is the string id set by the caller, not a SQLite row id.
 */
package com.fentato.job.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fentato.job.common.bean.DicCode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps DicCode to the table DIC_CODE, keyed by the String id. CODE_ID is the id of the DicType
 * the code belongs to.
 */
public class DicCodeDao extends AbstractDao<DicCode, String> {

    /**
     * Must match the quoted table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "DIC_CODE";

    /**
     * Properties of entity DicCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag true makes ID the key column; each ordinal is the
         * column's cursor position and one less than its bind slot.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CodeId = new Property(1, String.class, "codeId", false, "CODE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * A primitive int, so the schema declares ORDERS NOT NULL and bindValues always binds it.
         */
        public final static Property Orders = new Property(3, int.class, "orders", false, "ORDERS");
    }


    public DicCodeDao(DaoConfig config) {
        super(config);
    }

    public DicCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "DIC_CODE" (...),
        // which does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DIC_CODE\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CODE_ID\" TEXT," + // 1: codeId
                "\"NAME\" TEXT," + // 2: name
                "\"ORDERS\" INTEGER NOT NULL );"); // 3: orders
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIC_CODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DicCode entity) {
        // A null field below is skipped rather than bound, so clearing first is what turns it into
        // NULL instead of leaving the value bound for an earlier entity on a reused statement.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String codeId = entity.getCodeId();
        if (codeId != null) {
            stmt.bindString(2, codeId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // No null check is needed for an int; slot 4 matches ordinal 3.
        stmt.bindLong(4, entity.getOrders());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DicCode entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // overloads must stay in step.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String codeId = entity.getCodeId();
        if (codeId != null) {
            stmt.bindString(2, codeId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getOrders());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a row can hold more
        // than one entity's columns; a NULL ID gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DicCode readEntity(Cursor cursor, int offset) {
        // getInt on ORDERS has no null check, which the NOT NULL column allows.
        DicCode entity = new DicCode(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // codeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3) // orders
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DicCode entity, int offset) {
        // Fills an existing entity in place, reading the same offsets as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCodeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrders(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DicCode entity, long rowId) {
        // The key is the caller's id string, so the rowId returned by the insert is not used.
        return entity.getId();
    }
    
    @Override
    public String getKey(DicCode entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DicCode entity) {
        // Expects a non-null entity; an entity whose id is null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
