/*
 * Holds friend, resume and score totals as ints, plus a list of UsersBean entries, each with a
 * mobile, a creation time and its own score.
 */
package com.fentato.job.personal.mine.bean;

import java.util.List;

/**
 * 邀请好友统计
 */
public class InviteBean {
    private int friends;
    private int resumes;
    private int scoreTotal;
    /**
     * Null until filled; getUsers returns this list itself, not a copy.
     */
    private List<UsersBean> users;

    /**
     * Static, so entries can be created without an InviteBean instance.
     */
    public static class UsersBean {
        private String mobile;
        private String createTime;
        private int scoreTotal;

        public String getMobile() {
            return mobile;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getScoreTotal() {
            return scoreTotal;
        }
    }

    public int getFriends() {
        return friends;
    }

    public int getResumes() {
        return resumes;
    }

    public int getScoreTotal() {
        return scoreTotal;
    }

    public List<UsersBean> getUsers() {
        return users;
    }
}
