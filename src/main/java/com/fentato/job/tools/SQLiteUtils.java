/*
 * Wraps the greenDAO DAOs for dictionary types and codes, chat-list entries and local chat
 * messages behind one lazily created singleton. The constructor fetches the DAOs once from
 * JobApp's DAO session, so that session must exist before the first getInstance call. Most read
 * methods call detachAll first, so queries return freshly loaded entities rather than ones cached
 * in the DAO's identity scope. Queries scoped to the current user read the id from
 * SPUtil.getUserId(), and addMessage also stores the message time through SPUtil.
 */
package com.fentato.job.tools;

import com.fentato.job.JobApp;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.bean.DicType;
import com.fentato.job.common.bean.LoacalMessageBean;
import com.fentato.job.common.bean.TalkBean;
import com.fentato.job.greendao.gen.DicCodeDao;
import com.fentato.job.greendao.gen.DicTypeDao;
import com.fentato.job.greendao.gen.LoacalMessageBeanDao;
import com.fentato.job.greendao.gen.TalkBeanDao;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SQLiteUtils {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile SQLiteUtils instance;
    DicTypeDao mDicTypeDao;
    DicCodeDao mDicCodeDao;
    TalkBeanDao mTalkBeanDao;
    LoacalMessageBeanDao mMessageBeanDao;
    private SQLiteUtils(){
        mDicTypeDao = JobApp.getDaoSession().getDicTypeDao();
        mDicCodeDao = JobApp.getDaoSession().getDicCodeDao();
        mTalkBeanDao = JobApp.getDaoSession().getTalkBeanDao();
        mMessageBeanDao = JobApp.getDaoSession().getLoacalMessageBeanDao();
    }
    public static SQLiteUtils getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the first from building two instances.
        if (instance==null){
            synchronized (SQLiteUtils.class) {
                if (instance==null){
                    instance = new SQLiteUtils();
                }
            }
        }
        return instance;
    }



    /**
     * 批量插入原始数据类
     */
    public void addDicTypes(List<DicType> dics){
        // insertOrReplaceInTx writes the whole list in one transaction and replaces any row with
        // the same key.
        mDicTypeDao.insertOrReplaceInTx(dics);
    }

    /**
     * 批量插入码表数据类
     */
    public void addDicCodes(List<DicCode> dics){
        mDicCodeDao.insertOrReplaceInTx(dics);
    }
    /**
     * 插入码表数据类
     */
    public void addDicCode(DicCode code){
        mDicCodeDao.insertOrReplace(code);
    }
    /**
     * 删除码表数据类
     */
    public void deleteDicCode(DicCode code){
        mDicCodeDao.delete(code);
    }
    /**
     * 更新码表数据类
     */
    public void updateDicCode(DicCode code){
        mDicCodeDao.update(code);
    }
    /**
     * 更新消息
     */
    public void updateMessages(String fingerPring){
        // Exactly one row must carry this fingerprint: unique() returns null for none, which makes
        // the next line throw, and throws itself for several.
        LoacalMessageBean messageBean = mMessageBeanDao.queryBuilder().where(LoacalMessageBeanDao.Properties.FingerPring.eq(fingerPring)).unique();
        messageBean.setIsknow(false);
        mMessageBeanDao.update(messageBean);
    }
    /**
     * 更新同意与否
     */
    public void updateMessage(String fingerPring,String saveAgree){
        LoacalMessageBean messageBean = mMessageBeanDao.queryBuilder().where(LoacalMessageBeanDao.Properties.FingerPring.eq(fingerPring)).unique();
        messageBean.setSaveAgree(saveAgree);
        mMessageBeanDao.update(messageBean);
    }
    /**
     * 更新电话保存时间
     */
    public void updatePhoneset(String userId,String friendId,long phoneSaveTime){
        // detachAll drops cached entities, so the query reads current column values before one
        // field is changed and written back.
        mTalkBeanDao.detachAll();
        List<TalkBean> list = mTalkBeanDao.queryBuilder().where(TalkBeanDao.Properties.UserId.eq(userId),   TalkBeanDao.Properties.FriendId.eq(friendId)).list();
        // At least one row for this user and friend must exist, or get(0) throws; only the first
        // match is changed.
        TalkBean bean = list.get(0);
        bean.setPhoneSaveTime(phoneSaveTime);
        mTalkBeanDao.update(list.get(0));
    }
    /**
     * 更新拒聊
     */
    public void updateRefsuse(String userId,String friendId){
        mTalkBeanDao.detachAll();
        List<TalkBean> list = mTalkBeanDao.queryBuilder().where(TalkBeanDao.Properties.UserId.eq(userId),TalkBeanDao.Properties.FriendId.eq(friendId)).list();
        TalkBean bean = list.get(0);
        bean.setIsRefuse(true);
        mTalkBeanDao.update(list.get(0));
    }
    /**
     * 根据码表类型的名称查询id
     */
    public String selectDicIdbyName(String type){
        mDicTypeDao.detachAll();
        List<DicType> diss = mDicTypeDao.queryBuilder().where(DicTypeDao.Properties.Type.eq(type)).build().list();
        // Returns null when no type matches; with several matches, the id of the first returned
        // row wins.
        if (diss == null||diss.size() == 0){
            return null;
        }
        return diss.get(0).getId();
    }

    /**
     * 根据码表分类id查询分类下的码表值
     */
    public List<DicCode> selectDicCodebyCodeId(String id){
        mDicCodeDao.detachAll();
        List<DicCode> diss = mDicCodeDao.queryBuilder().where(DicCodeDao.Properties.CodeId.eq(id)).build().list();
        // The empty-list return spares callers a null check when no code belongs to the category.
        if (diss == null){
            return new ArrayList<>();
        }
        return diss;
    }
    /**
     * 根据码表值id查询名称
     */
    public String selectDicCodebyId(String id){
        mDicCodeDao.detachAll();
        List<DicCode> diss = mDicCodeDao.queryBuilder().where(DicCodeDao.Properties.Id.eq(id)).build().list();
        if (diss == null || diss.size() == 0){
            return null;
        }
        return diss.get(0).getName();
    }

    /**
     * 删除所有码表值
     */
    public void deleteAllDicCode(){
        mDicCodeDao.deleteAll();
    }

    /**
     * 插入聊天列表信息
     */
    public void addTalkBean(TalkBean bean){
        mTalkBeanDao.insertOrReplace(bean);
    }

    /**
     * 删除聊天列表信息
     */
    public void deleteTalkBean(TalkBean bean){
        mTalkBeanDao.delete(bean);
    }
    public TalkBean selectTalkByUserId(String userId, String friendId){
        mTalkBeanDao.detachAll();
        // Matches on both ids and returns the first row, or null when this pair has no chat entry.
        List<TalkBean> talkBeanformations = mTalkBeanDao.queryBuilder().where(TalkBeanDao.Properties.UserId.eq(userId),TalkBeanDao.Properties.FriendId.eq(friendId)).list();
        if (talkBeanformations == null || talkBeanformations.size() == 0){
            return null;
        }
        return  talkBeanformations.get(0);
    }


    /**
     * 更新消息发送状态
     */
    public void updateMessage(String fingerPrint) {
        LoacalMessageBean messageBean = mMessageBeanDao.queryBuilder().where(LoacalMessageBeanDao.Properties.FingerPring.eq(fingerPrint)).unique();
        // Overloads the two-argument updateMessage; this one only sets the send state to 4, under
        // the same exactly-one-row rule.
        messageBean.setSendState(4);
        mMessageBeanDao.update(messageBean);
    }

    /**
     * 获取最近一个月的消息列表
     */
    public List<TalkBean> selectLastTalk(){
        // Subtracts one calendar month from now; when the previous month is shorter, the day is
        // clamped to its last day.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.MONTH,-1);
        long time = c.getTime().getTime();
        // Keeps only the current user's entries strictly newer than that cutoff, newest first;
        // this query runs without detachAll.
        List<TalkBean> talkBeanformations = mTalkBeanDao.queryBuilder().where(TalkBeanDao.Properties.UserId.eq(SPUtil.getUserId()),TalkBeanDao.Properties.Time.gt(time)).orderDesc(TalkBeanDao.Properties.Time).build().list();

        if (talkBeanformations == null){
            return new ArrayList<>();
        }
        return talkBeanformations;
    }

    public List<TalkBean> selectTalk(String friendId){
        mTalkBeanDao.detachAll();
        // Filters by friend id alone, so entries stored under any user id with this friend come
        // back, newest first.
        List<TalkBean> talkBeanformations = mTalkBeanDao.queryBuilder().where(TalkBeanDao.Properties.FriendId.eq(friendId)).orderDesc(TalkBeanDao.Properties.Time).build().list();
        if (talkBeanformations == null){
            return new ArrayList<>();
        }
        return  talkBeanformations;
    }



    /**
     * 将所有未读的变成已读
     */
    public void updateImMessage(List<TalkBean> talkBeans){
        if (talkBeans.size() == 0){
            return;
        }else {
            for (int i = 0;i<talkBeans.size();i++){
                talkBeans.get(i).setCount(0);
                // Each entry is written by its own update call rather than one transaction, so a
                // failure partway leaves the earlier entries already reset to zero.
                mTalkBeanDao.update(talkBeans.get(i));
            }
        }
    }


    /**
     * 插入消息记录
     */
    public void addMessage(LoacalMessageBean bean){
        // The time is stored under SPKey.lastTime as a string before the insert, so it is kept
        // even if the insert then fails.
        SPUtil.put(SPKey.lastTime,bean.getTime()+"");
        mMessageBeanDao.insertOrReplace(bean);
    }
    /**
     * 根据指纹查询聊天记录
     */
    public LoacalMessageBean getMessageByid(String fingerPrint){
        mMessageBeanDao.detachAll();
        List<LoacalMessageBean> messageBeans = mMessageBeanDao.queryBuilder().where(LoacalMessageBeanDao.Properties.FingerPring.eq(fingerPrint)).list();
        if (messageBeans == null || messageBeans.size() == 0){
            return null;
        }else {
            //正排序反转
            Collections.reverse(messageBeans);
            return messageBeans.get(0);
        }
    }
    /**
     * 根据聊天对象删除所有聊天记录
     */
    public void deleteMessage(String friendId){
        mMessageBeanDao.detachAll();
        // This builder only combines the conditions: messages from or to the friend, and owned by
        // the current user; a fresh builder runs the delete.
        QueryBuilder<LoacalMessageBean> where = mMessageBeanDao.queryBuilder();
        WhereCondition condition = where.and(where.or(LoacalMessageBeanDao.Properties.FromUserId.eq(friendId),LoacalMessageBeanDao.Properties.ToUserId.eq(friendId)),LoacalMessageBeanDao.Properties.UserId.eq(SPUtil.getUserId()));
        // The bulk delete skips detaching entities; detachAll at the start has already emptied the
        // identity scope.
        mMessageBeanDao.queryBuilder().where(condition).buildDelete().executeDeleteWithoutDetachingEntities();


    }
    /**
     * Builds and runs the same delete as deleteMessage: every message from or to the friend that
     * belongs to the current user.
     */
    public void deleteHRMessage(String friendId){
        mMessageBeanDao.detachAll();
        QueryBuilder<LoacalMessageBean> where = mMessageBeanDao.queryBuilder();
        WhereCondition condition = where.and(where.or(LoacalMessageBeanDao.Properties.FromUserId.eq(friendId),LoacalMessageBeanDao.Properties.ToUserId.eq(friendId)),LoacalMessageBeanDao.Properties.UserId.eq(SPUtil.getUserId()));
        mMessageBeanDao.queryBuilder().where(condition).buildDelete().executeDeleteWithoutDetachingEntities();


    }
    /**
     * 分页查询与聊天对象的聊天记录，每页20条
     */
    public List<LoacalMessageBean> getMessageList(String friendId,int count){
        mMessageBeanDao.detachAll();
        String userId = SPUtil.getUserId();
        QueryBuilder<LoacalMessageBean> where = mMessageBeanDao.queryBuilder();
        WhereCondition condition = where.and(where.or(LoacalMessageBeanDao.Properties.FromUserId.eq(friendId),LoacalMessageBeanDao.Properties.ToUserId.eq(friendId)),LoacalMessageBeanDao.Properties.UserId.eq(SPUtil.getUserId()));
        // count is a zero-based page index: count 1 skips 20 rows and takes the next 20, the 21st
        // to 40th newest messages.
        List<LoacalMessageBean> messageBeans = where.orderDesc(LoacalMessageBeanDao.Properties.Time).where(condition).offset(count*20).limit(20).list();
        // An empty page, past the last message, returns a new empty list.
        if (messageBeans == null || messageBeans.size() == 0){
            return new ArrayList<>();
        }else {
            //正排序反转
            Collections.reverse(messageBeans);
            return messageBeans;
        }
    }
}
