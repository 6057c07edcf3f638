/*
 * Gives one unit of work its own DAO for each of the four entity types. The constructor clones
 * each registered config so this session's identity scope is its own. It then builds the DAO on
 * that config and registers it under its entity class. clear empties every scope, and the getters
 * return the DAOs built here.
 */
package com.fentato.job.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.bean.DicType;
import com.fentato.job.common.bean.LoacalMessageBean;
import com.fentato.job.common.bean.TalkBean;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dicTypeDaoConfig;
    private final DaoConfig dicCodeDaoConfig;
    private final DaoConfig talkBeanDaoConfig;
    private final DaoConfig loacalMessageBeanDaoConfig;

    private final DicTypeDao dicTypeDao;
    private final DicCodeDao dicCodeDao;
    private final TalkBeanDao talkBeanDao;
    private final LoacalMessageBeanDao loacalMessageBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's shared config untouched, so sessions made from the same
        // master do not share cached entities.
        dicTypeDaoConfig = daoConfigMap.get(DicTypeDao.class).clone();
        // The scope type chosen by the caller, such as Session or None, decides whether loaded
        // entities are cached.
        dicTypeDaoConfig.initIdentityScope(type);

        dicCodeDaoConfig = daoConfigMap.get(DicCodeDao.class).clone();
        dicCodeDaoConfig.initIdentityScope(type);

        talkBeanDaoConfig = daoConfigMap.get(TalkBeanDao.class).clone();
        talkBeanDaoConfig.initIdentityScope(type);

        loacalMessageBeanDaoConfig = daoConfigMap.get(LoacalMessageBeanDao.class).clone();
        loacalMessageBeanDaoConfig.initIdentityScope(type);

        dicTypeDao = new DicTypeDao(dicTypeDaoConfig, this);
        dicCodeDao = new DicCodeDao(dicCodeDaoConfig, this);
        talkBeanDao = new TalkBeanDao(talkBeanDaoConfig, this);
        loacalMessageBeanDao = new LoacalMessageBeanDao(loacalMessageBeanDaoConfig, this);

        // Registering by entity class lets the base session send generic calls such as insert or
        // load to the right DAO.
        registerDao(DicType.class, dicTypeDao);
        registerDao(DicCode.class, dicCodeDao);
        registerDao(TalkBean.class, talkBeanDao);
        registerDao(LoacalMessageBean.class, loacalMessageBeanDao);
    }

    public void clear() {
        // Drops the cached entities so later queries read fresh rows from the database.
        dicTypeDaoConfig.clearIdentityScope();
        dicCodeDaoConfig.clearIdentityScope();
        talkBeanDaoConfig.clearIdentityScope();
        loacalMessageBeanDaoConfig.clearIdentityScope();
    }

    public DicTypeDao getDicTypeDao() {
        return dicTypeDao;
    }

    public DicCodeDao getDicCodeDao() {
        return dicCodeDao;
    }

    public TalkBeanDao getTalkBeanDao() {
        return talkBeanDao;
    }

    public LoacalMessageBeanDao getLoacalMessageBeanDao() {
        return loacalMessageBeanDao;
    }

}
