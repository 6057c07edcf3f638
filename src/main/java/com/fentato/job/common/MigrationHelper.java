/*
 * Carries greenDAO tables across a schema change without losing rows. Each migrate overload first
 * copies every existing table into a temporary _TEMP table. It then drops and recreates the
 * tables, either by reflection on each DAO's static methods or through the listener. Finally
 * restoreData copies back the columns the new schema still has and drops the temporaries. The
 * steps must run in this order on one open database, since SQLite temporary tables exist only on
 * the connection that made them.
 */
package com.fentato.job.common;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * greenDAO 数据库升级迁移：先把旧表复制到临时表，删表重建，再把新旧表共有的列拷回
 */
public final class MigrationHelper {

    /**
     * Appended to the table name to form the temporary copy's name; restoreData looks the copy up
     * with the same suffix.
     */
    private static final String SUFFIX = "_TEMP";

    /**
     * Lets a caller supply its own drop-all and create-all step, such as the generated DaoMaster
     * methods, instead of per-DAO reflection.
     */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    /**
     * 逐个 DAO 调用其静态 dropTable/createTable 重建表
     */
    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        generateTempTables(db, daoClasses);
        for (Class<? extends AbstractDao<?, ?>> c : daoClasses) {
            try {
                // ifExists is true so a missing table is not an error; createTable then gets false
                // because the table was just dropped.
                c.getMethod("dropTable", Database.class, boolean.class).invoke(null, db, true);
                c.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
            } catch (Exception e) {
                // Any reflection or SQL failure aborts the whole migration, and temporaries
                // already made remain until the connection closes.
                throw new RuntimeException("Cannot recreate table of " + c.getSimpleName(), e);
            }
        }
        restoreData(db, daoClasses);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Same three steps as the other overload, but whatever tables the listener handles are
        // recreated, while only the listed DAOs get their data copied back.
        generateTempTables(db, daoClasses);
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        restoreData(db, daoClasses);
    }

    @SafeVarargs
    public static void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> c : daoClasses) {
            String table = new DaoConfig(db, c).tablename;
            // A table that does not exist yet, such as one for a new entity, is skipped;
            // restoreData then finds no temporary copy and leaves the new table empty.
            if (!tableExists(db, "sqlite_master", table)) {
                continue;
            }
            String temp = table + SUFFIX;
            // Drops a leftover copy from an earlier failed run so that CREATE ... AS SELECT does
            // not fail on an existing name.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\";");
            // TEMPORARY puts the copy in sqlite_temp_master, which is why restoreData checks that
            // catalogue instead of sqlite_master.
            db.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\";");
        }
    }

    @SafeVarargs
    private static void restoreData(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> c : daoClasses) {
            DaoConfig config = new DaoConfig(db, c);
            String temp = config.tablename + SUFFIX;
            if (!tableExists(db, "sqlite_temp_master", temp)) {
                continue;
            }
            // Column names come from the copied old table, so the match below is between the old
            // columns and the new entity's properties.
            List<String> old = columns(db, temp);
            List<String> into = new ArrayList<>();
            List<String> from = new ArrayList<>();
            // Old columns NAME and AGE with new properties NAME, AGE, SCORE (int) and NOTE
            // (String) give into NAME,AGE,SCORE and from NAME,AGE,0. NOTE is left out and takes
            // its column default, and old columns the entity no longer has are not selected.
            for (Property p : config.properties) {
                if (old.contains(p.columnName)) {
                    into.add("\"" + p.columnName + "\"");
                    from.add("\"" + p.columnName + "\"");
                } else if (p.type.isPrimitive()) {
                    // 新增的 NOT NULL 基本类型列补 0
                    into.add("\"" + p.columnName + "\"");
                    from.add("0");
                }
            }
            // When no column matches, the copy is skipped, but the temporary table is still
            // dropped below.
            if (!into.isEmpty()) {
                // REPLACE INTO on the freshly created empty table acts as a plain insert; if two
                // copied rows share a key, the later one wins.
                db.execSQL("REPLACE INTO \"" + config.tablename + "\" (" + TextUtils.join(",", into)
                        + ") SELECT " + TextUtils.join(",", from) + " FROM \"" + temp + "\";");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String master, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                new String[]{"table", table});
        try {
            // moveToFirst guards an empty cursor; COUNT(*) yields one row, so in practice the
            // count decides.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows but still exposes the column names, which is all that is read.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }
}
