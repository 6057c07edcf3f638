/*
 * Stores TalkBean objects in one SQLite table through greenDAO's AbstractDao, keyed by the String
 * friendId column, so each friendId has at most one row. createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity's 14 fields into a statement, and readKey
 * and the two readEntity overloads read a cursor row back. The Properties ordinals, the column
 * order in createTable, the 1-based bind indexes and the 0-based cursor offsets all describe the
 * same sequence and must change together.
 */
package com.fentato.job.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fentato.job.common.bean.TalkBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String and comes from friendId, not from the SQLite rowid.
 */
public class TalkBeanDao extends AbstractDao<TalkBean, String> {

    /**
     * createTable and dropTable write out the same name, so all three must agree.
     */
    public static final String TABLENAME = "TALK_BEAN";

    /**
     * Properties of entity TalkBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * friendId is the only property whose primary-key flag is true; its ordinal 0 makes it the
         * first column and the one that readKey reads.
         */
        public final static Property FriendId = new Property(0, String.class, "friendId", true, "FRIEND_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property TopTxt = new Property(3, String.class, "topTxt", false, "TOP_TXT");
        public final static Property BottomTxt = new Property(4, String.class, "bottomTxt", false, "BOTTOM_TXT");
        public final static Property Res = new Property(5, String.class, "res", false, "RES");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
        public final static Property Count = new Property(7, int.class, "count", false, "COUNT");
        public final static Property PhoneSaveTime = new Property(8, long.class, "phoneSaveTime", false, "PHONE_SAVE_TIME");
        public final static Property ResumeId = new Property(9, String.class, "resumeId", false, "RESUME_ID");
        public final static Property PositionId = new Property(10, String.class, "positionId", false, "POSITION_ID");
        public final static Property CompanyName = new Property(11, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property PositionName = new Property(12, String.class, "positionName", false, "POSITION_NAME");
        /**
         * This boolean field is stored as an INTEGER 0 or 1 in the last column, at ordinal 13.
         */
        public final static Property IsRefuse = new Property(13, boolean.class, "IsRefuse", false, "IS_REFUSE");
    }


    /**
     * No DaoSession is attached in this form.
     */
    public TalkBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes the owning DaoSession up to AbstractDao.
     */
    public TalkBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The space after EXISTS separates the clause from the quoted table name in the joined
        // SQL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The int, long and boolean fields map to NOT NULL INTEGER columns, and the String fields
        // to nullable TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "\"TALK_BEAN\" (" +
                "\"FRIEND_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: friendId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"TOP_TXT\" TEXT," + // 3: topTxt
                "\"BOTTOM_TXT\" TEXT," + // 4: bottomTxt
                "\"RES\" TEXT," + // 5: res
                "\"TIME\" INTEGER NOT NULL ," + // 6: time
                "\"COUNT\" INTEGER NOT NULL ," + // 7: count
                "\"PHONE_SAVE_TIME\" INTEGER NOT NULL ," + // 8: phoneSaveTime
                "\"RESUME_ID\" TEXT," + // 9: resumeId
                "\"POSITION_ID\" TEXT," + // 10: positionId
                "\"COMPANY_NAME\" TEXT," + // 11: companyName
                "\"POSITION_NAME\" TEXT," + // 12: positionName
                "\"IS_REFUSE\" INTEGER NOT NULL );"); // 13: IsRefuse
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is false and the table is absent, execSQL fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TALK_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Bind index = ordinal + 1; for example count, ordinal 7, is bound at parameter 8.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TalkBean entity) {
        // Clearing makes every skipped null String go in as SQL NULL and drops any values left
        // from the previous use of the statement.
        stmt.clearBindings();

        // If friendId is null, parameter 1 stays NULL and the NOT NULL primary-key column rejects
        // the row.
        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(1, friendId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // type is an int, so it is always bound, through the bindLong widening.
        stmt.bindLong(3, entity.getType());

        String topTxt = entity.getTopTxt();
        if (topTxt != null) {
            stmt.bindString(4, topTxt);
        }

        String bottomTxt = entity.getBottomTxt();
        if (bottomTxt != null) {
            stmt.bindString(5, bottomTxt);
        }

        String res = entity.getRes();
        if (res != null) {
            stmt.bindString(6, res);
        }
        // time, count and phoneSaveTime are primitives and are always bound, one after another, at
        // 7, 8 and 9.
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getCount());
        stmt.bindLong(9, entity.getPhoneSaveTime());

        String resumeId = entity.getResumeId();
        if (resumeId != null) {
            stmt.bindString(10, resumeId);
        }

        String positionId = entity.getPositionId();
        if (positionId != null) {
            stmt.bindString(11, positionId);
        }

        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(12, companyName);
        }

        String positionName = entity.getPositionName();
        if (positionName != null) {
            stmt.bindString(13, positionName);
        }
        // true is stored as 1L and false as 0L.
        stmt.bindLong(14, entity.getIsRefuse() ? 1L: 0L);
    }

    /**
     * Same mapping for Android's SQLiteStatement; any change to one overload has to be made in the
     * other as well.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TalkBean entity) {
        stmt.clearBindings();

        String friendId = entity.getFriendId();
        if (friendId != null) {
            stmt.bindString(1, friendId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getType());

        String topTxt = entity.getTopTxt();
        if (topTxt != null) {
            stmt.bindString(4, topTxt);
        }

        String bottomTxt = entity.getBottomTxt();
        if (bottomTxt != null) {
            stmt.bindString(5, bottomTxt);
        }

        String res = entity.getRes();
        if (res != null) {
            stmt.bindString(6, res);
        }
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getCount());
        stmt.bindLong(9, entity.getPhoneSaveTime());

        String resumeId = entity.getResumeId();
        if (resumeId != null) {
            stmt.bindString(10, resumeId);
        }

        String positionId = entity.getPositionId();
        if (positionId != null) {
            stmt.bindString(11, positionId);
        }

        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(12, companyName);
        }

        String positionName = entity.getPositionName();
        if (positionName != null) {
            stmt.bindString(13, positionName);
        }
        stmt.bindLong(14, entity.getIsRefuse() ? 1L: 0L);
    }

    /**
     * Returns column offset + 0, the friendId, or null when that column is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public TalkBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; for example getLong(offset + 8) fills phoneSaveTime, and
        // a nonzero short at offset + 13 makes IsRefuse true.
        TalkBean entity = new TalkBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // friendId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // topTxt
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bottomTxt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // res
            cursor.getLong(offset + 6), // time
            cursor.getInt(offset + 7), // count
            cursor.getLong(offset + 8), // phoneSaveTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // resumeId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // positionId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // companyName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // positionName
            cursor.getShort(offset + 13) != 0 // IsRefuse
        );
        return entity;
    }
     
    /**
     * Refills an existing TalkBean in place with the same offsets as the constructor form,
     * replacing every field, the key included.
     */
    @Override
    public void readEntity(Cursor cursor, TalkBean entity, int offset) {
        entity.setFriendId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setTopTxt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBottomTxt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
        entity.setCount(cursor.getInt(offset + 7));
        entity.setPhoneSaveTime(cursor.getLong(offset + 8));
        entity.setResumeId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPositionId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCompanyName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPositionName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsRefuse(cursor.getShort(offset + 13) != 0);
     }
    
    /**
     * rowId is not used; the String key already set on the entity is kept.
     */
    @Override
    protected final String updateKeyAfterInsert(TalkBean entity, long rowId) {
        return entity.getFriendId();
    }
    
    /**
     * Returns null for a null entity and otherwise the friendId, which may itself be null.
     */
    @Override
    public String getKey(TalkBean entity) {
        if(entity != null) {
            return entity.getFriendId();
        } else {
            return null;
        }
    }

    /**
     * true only when friendId is set; the entity itself is dereferenced without a null check.
     */
    @Override
    public boolean hasKey(TalkBean entity) {
        return entity.getFriendId() != null;
    }

    /**
     * Always true; TalkBean has a setter for every column, which the in-place readEntity uses.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
