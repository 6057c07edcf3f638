/*
 * Translates DicType objects to and from rows of the DIC_TYPE table for greenDAO's AbstractDao.
 * The id, type and name columns keep one order, ordinals 0 to 2. That order fixes bind slots 1 to
 * 3 and cursor offsets 0 to 2 in every method below. All three columns are strings, and the
 * caller-set id is the primary key.
 */
package com.fentato.job.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fentato.job.common.bean.DicType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps DicType to the table DIC_TYPE, keyed by the String id.
 */
public class DicTypeDao extends AbstractDao<DicType, String> {

    public static final String TABLENAME = "DIC_TYPE";

    /**
     * Properties of entity DicType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        /**
         * Name is the last column, so the CREATE statement ends after NAME and both bindValues
         * overloads stop at slot 3.
         */
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }


    public DicTypeDao(DaoConfig config) {
        super(config);
    }

    public DicTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ID is NOT NULL here; TYPE and NAME accept NULL, which the null checks in bindValues
        // and readEntity rely on.
        db.execSQL("CREATE TABLE " + constraint + "\"DIC_TYPE\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"NAME\" TEXT);"); // 2: name
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIC_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DicType entity) {
        // Every field here is nullable and skipped when null, so this clear is the only thing that
        // leaves a slot NULL rather than holding an older bound value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DicType entity) {
        // Mirrors the DatabaseStatement overload above for a plain SQLiteStatement; changes must
        // be made in both.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the ID column at the row's offset; a NULL ID comes back as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DicType readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before getString, so missing values become null fields,
        // not empty strings.
        DicType entity = new DicType(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DicType entity, int offset) {
        // Overwrites every field of the given entity, including its id, from the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DicType entity, long rowId) {
        // The key is the id the caller supplied before the insert, so rowId is not used.
        return entity.getId();
    }
    
    @Override
    public String getKey(DicType entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DicType entity) {
        // Needs a non-null entity; an entity with a null id reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
