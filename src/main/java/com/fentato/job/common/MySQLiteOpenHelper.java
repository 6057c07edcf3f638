/*
 * Supplies the greenDAO open helper used for this app's database: on a schema upgrade it hands the
 * database to MigrationHelper with a listener that creates or drops every table through DaoMaster,
 * plus the four DAO classes named for migration.
 */
package com.fentato.job.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fentato.job.greendao.gen.DaoMaster;
import com.fentato.job.greendao.gen.DicCodeDao;
import com.fentato.job.greendao.gen.DicTypeDao;
import com.fentato.job.greendao.gen.LoacalMessageBeanDao;
import com.fentato.job.greendao.gen.TalkBeanDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        //升级时通过MigrationHelper迁移数据，需要迁移的表添加到下方的migrate
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, DicTypeDao.class,DicCodeDao.class,TalkBeanDao.class, LoacalMessageBeanDao.class);
    }

}
