/*
 * Maps LoacalMessageBean objects to and from rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by the String fingerPring column. createTable and dropTable manage the
 * table's schema. The two bindValues overloads copy an entity's fields into an insert or update
 * statement. readKey and the two readEntity overloads copy a cursor row back into a key, a new
 * entity or an existing one. All of these depend on one shared column order, 0 to 22, which
 * Properties, the CREATE TABLE text, the bind indexes and the cursor offsets must all follow in
 * step.
 */
package com.fentato.job.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fentato.job.common.bean.LoacalMessageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The second generic argument, String, is the key type, so keys come from fingerPring and not from
 * SQLite's rowid.
 */
public class LoacalMessageBeanDao extends AbstractDao<LoacalMessageBean, String> {

    /**
     * This is the same name that createTable and dropTable write out in quotes, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "LOACAL_MESSAGE_BEAN";

    /**
     * Properties of entity LoacalMessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name, in that order; the ordinal equals the column's position in createTable and the
         * cursor offset used by readEntity, and only this property has the primary-key flag set to
         * true.
         */
        public final static Property FingerPring = new Property(0, String.class, "fingerPring", true, "FINGER_PRING");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property ResumeId = new Property(2, String.class, "resumeId", false, "RESUME_ID");
        public final static Property PositionId = new Property(3, String.class, "positionId", false, "POSITION_ID");
        public final static Property ResumeJson = new Property(4, String.class, "resumeJson", false, "RESUME_JSON");
        public final static Property FromUserId = new Property(5, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property ToUserId = new Property(6, String.class, "toUserId", false, "TO_USER_ID");
        public final static Property Header = new Property(7, String.class, "header", false, "HEADER");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property Filepath = new Property(9, String.class, "filepath", false, "FILEPATH");
        /**
         * The primitive long, int, boolean and double properties map to NOT NULL columns in
         * createTable, while the String ones are nullable.
         */
        public final static Property VoiceTime = new Property(10, long.class, "voiceTime", false, "VOICE_TIME");
        public final static Property Time = new Property(11, long.class, "time", false, "TIME");
        public final static Property MimeType = new Property(12, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property UserId = new Property(13, String.class, "userId", false, "USER_ID");
        public final static Property SendState = new Property(14, int.class, "sendState", false, "SEND_STATE");
        public final static Property CompanyName = new Property(15, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property PositionName = new Property(16, String.class, "positionName", false, "POSITION_NAME");
        public final static Property Pwidth = new Property(17, String.class, "Pwidth", false, "PWIDTH");
        public final static Property PHeight = new Property(18, String.class, "PHeight", false, "PHEIGHT");
        /**
         * The boolean is stored as INTEGER: bindValues writes 1 or 0 and readEntity turns any
         * nonzero value back into true.
         */
        public final static Property Isknow = new Property(19, boolean.class, "Isknow", false, "ISKNOW");
        /**
         * This is the only REAL column; it is bound with bindDouble and read back with getDouble.
         */
        public final static Property RecordTime = new Property(20, double.class, "recordTime", false, "RECORD_TIME");
        public final static Property SaveAgree = new Property(21, String.class, "saveAgree", false, "SAVE_AGREE");
        public final static Property PhoneSendtime = new Property(22, long.class, "phoneSendtime", false, "PHONE_SENDTIME");
    }


    /**
     * Passes the config straight to AbstractDao; this form has no DaoSession attached.
     */
    public LoacalMessageBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also attaches the DaoSession that created this DAO.
     */
    public LoacalMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps it apart from the quoted table name when
        // the strings are joined; when the flag is false, creating a table that already exists
        // raises an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Property ordinals, because bindValues and
        // readEntity address columns by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"LOACAL_MESSAGE_BEAN\" (" +
                "\"FINGER_PRING\" TEXT PRIMARY KEY NOT NULL ," + // 0: fingerPring
                "\"TYPE\" TEXT," + // 1: type
                "\"RESUME_ID\" TEXT," + // 2: resumeId
                "\"POSITION_ID\" TEXT," + // 3: positionId
                "\"RESUME_JSON\" TEXT," + // 4: resumeJson
                "\"FROM_USER_ID\" TEXT," + // 5: fromUserId
                "\"TO_USER_ID\" TEXT," + // 6: toUserId
                "\"HEADER\" TEXT," + // 7: header
                "\"CONTENT\" TEXT," + // 8: content
                "\"FILEPATH\" TEXT," + // 9: filepath
                "\"VOICE_TIME\" INTEGER NOT NULL ," + // 10: voiceTime
                "\"TIME\" INTEGER NOT NULL ," + // 11: time
                "\"MIME_TYPE\" TEXT," + // 12: mimeType
                "\"USER_ID\" TEXT," + // 13: userId
                "\"SEND_STATE\" INTEGER NOT NULL ," + // 14: sendState
                "\"COMPANY_NAME\" TEXT," + // 15: companyName
                "\"POSITION_NAME\" TEXT," + // 16: positionName
                "\"PWIDTH\" TEXT," + // 17: Pwidth
                "\"PHEIGHT\" TEXT," + // 18: PHeight
                "\"ISKNOW\" INTEGER NOT NULL ," + // 19: Isknow
                "\"RECORD_TIME\" REAL NOT NULL ," + // 20: recordTime
                "\"SAVE_AGREE\" TEXT," + // 21: saveAgree
                "\"PHONE_SENDTIME\" INTEGER NOT NULL );"); // 22: phoneSendtime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails in execSQL; with true,
        // that case is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOACAL_MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Statement parameters are 1-based, so a Property with ordinal n is bound at n + 1; for
     * example RecordTime, ordinal 20, is bound at 21.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LoacalMessageBean entity) {
        // Clearing first means any String field that is null and skipped below is bound as SQL
        // NULL, and no value is left over from an earlier entity bound to the same reused
        // statement.
        stmt.clearBindings();

        // A null key leaves parameter 1 as NULL, which the NOT NULL primary key rejects when the
        // row is written.
        String fingerPring = entity.getFingerPring();
        if (fingerPring != null) {
            stmt.bindString(1, fingerPring);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String resumeId = entity.getResumeId();
        if (resumeId != null) {
            stmt.bindString(3, resumeId);
        }

        String positionId = entity.getPositionId();
        if (positionId != null) {
            stmt.bindString(4, positionId);
        }

        String resumeJson = entity.getResumeJson();
        if (resumeJson != null) {
            stmt.bindString(5, resumeJson);
        }

        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(6, fromUserId);
        }

        String toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindString(7, toUserId);
        }

        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(8, header);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }

        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(10, filepath);
        }
        // The primitive fields are always bound, because they cannot be null and their columns are
        // NOT NULL.
        stmt.bindLong(11, entity.getVoiceTime());
        stmt.bindLong(12, entity.getTime());

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(13, mimeType);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(14, userId);
        }
        stmt.bindLong(15, entity.getSendState());

        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(16, companyName);
        }

        String positionName = entity.getPositionName();
        if (positionName != null) {
            stmt.bindString(17, positionName);
        }

        String Pwidth = entity.getPwidth();
        if (Pwidth != null) {
            stmt.bindString(18, Pwidth);
        }

        String PHeight = entity.getPHeight();
        if (PHeight != null) {
            stmt.bindString(19, PHeight);
        }
        // The boolean becomes 1L or 0L, since SQLite has no boolean type.
        stmt.bindLong(20, entity.getIsknow() ? 1L: 0L);
        stmt.bindDouble(21, entity.getRecordTime());

        String saveAgree = entity.getSaveAgree();
        if (saveAgree != null) {
            stmt.bindString(22, saveAgree);
        }
        stmt.bindLong(23, entity.getPhoneSendtime());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but applied to Android's SQLiteStatement;
     * the two must be kept identical, or rows written through the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LoacalMessageBean entity) {
        stmt.clearBindings();

        String fingerPring = entity.getFingerPring();
        if (fingerPring != null) {
            stmt.bindString(1, fingerPring);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String resumeId = entity.getResumeId();
        if (resumeId != null) {
            stmt.bindString(3, resumeId);
        }

        String positionId = entity.getPositionId();
        if (positionId != null) {
            stmt.bindString(4, positionId);
        }

        String resumeJson = entity.getResumeJson();
        if (resumeJson != null) {
            stmt.bindString(5, resumeJson);
        }

        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(6, fromUserId);
        }

        String toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindString(7, toUserId);
        }

        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(8, header);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }

        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(10, filepath);
        }
        stmt.bindLong(11, entity.getVoiceTime());
        stmt.bindLong(12, entity.getTime());

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(13, mimeType);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(14, userId);
        }
        stmt.bindLong(15, entity.getSendState());

        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(16, companyName);
        }

        String positionName = entity.getPositionName();
        if (positionName != null) {
            stmt.bindString(17, positionName);
        }

        String Pwidth = entity.getPwidth();
        if (Pwidth != null) {
            stmt.bindString(18, Pwidth);
        }

        String PHeight = entity.getPHeight();
        if (PHeight != null) {
            stmt.bindString(19, PHeight);
        }
        stmt.bindLong(20, entity.getIsknow() ? 1L: 0L);
        stmt.bindDouble(21, entity.getRecordTime());

        String saveAgree = entity.getSaveAgree();
        if (saveAgree != null) {
            stmt.bindString(22, saveAgree);
        }
        stmt.bindLong(23, entity.getPhoneSendtime());
    }

    /**
     * The key is column offset + 0 because fingerPring has ordinal 0; offset is where this table's
     * columns begin in the cursor row.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public LoacalMessageBean readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order, so offset + 10 is voiceTime; String
        // columns that are NULL become null, while primitive columns are read directly.
        LoacalMessageBean entity = new LoacalMessageBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // fingerPring
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // resumeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // positionId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // resumeJson
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromUserId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toUserId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // header
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // filepath
            cursor.getLong(offset + 10), // voiceTime
            cursor.getLong(offset + 11), // time
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // mimeType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userId
            cursor.getInt(offset + 14), // sendState
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // companyName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // positionName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Pwidth
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // PHeight
            cursor.getShort(offset + 19) != 0, // Isknow
            cursor.getDouble(offset + 20), // recordTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // saveAgree
            cursor.getLong(offset + 22) // phoneSendtime
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row, through setters, instead of
     * creating a new object; the offsets match the constructor overload above.
     */
    @Override
    public void readEntity(Cursor cursor, LoacalMessageBean entity, int offset) {
        entity.setFingerPring(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResumeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPositionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setResumeJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeader(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFilepath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVoiceTime(cursor.getLong(offset + 10));
        entity.setTime(cursor.getLong(offset + 11));
        entity.setMimeType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSendState(cursor.getInt(offset + 14));
        entity.setCompanyName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPositionName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPwidth(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPHeight(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Reads the 0/1 written by bindValues as a short, so any nonzero value, for example 2,
        // becomes true.
        entity.setIsknow(cursor.getShort(offset + 19) != 0);
        entity.setRecordTime(cursor.getDouble(offset + 20));
        entity.setSaveAgree(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPhoneSendtime(cursor.getLong(offset + 22));
     }
    
    /**
     * The key was supplied by the entity before the insert, so the SQLite rowId is ignored and the
     * existing fingerPring is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(LoacalMessageBean entity, long rowId) {
        return entity.getFingerPring();
    }
    
    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public String getKey(LoacalMessageBean entity) {
        if(entity != null) {
            return entity.getFingerPring();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already has its primary key set; unlike getKey, it reads the
     * entity without checking it for null first.
     */
    @Override
    public boolean hasKey(LoacalMessageBean entity) {
        return entity.getFingerPring() != null;
    }

    /**
     * Always true; the entity has a setter for every column, which the in-place readEntity
     * overload depends on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
