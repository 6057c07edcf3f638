/*
 * Holds the counters for one user's summary, most of them as strings, plus an int for unread
 * interviews, read and written only through plain getters and setters.
 */
package com.fentato.job.hr.mine.bean;

public class CountBean {

    /**
     * Counts are kept as strings, so callers must parse them before doing arithmetic, and an unset
     * field is null rather than zero.
     */
    private String interviewCounts;
    private String talkCounts;
    private String favoResumeCounts;
    /**
     * Unlike the other fields this has a comment marking it as the inbox unread count.
     */
    private String inboxCounts;//收件箱标记未读
    private String delivery;
    private String completeInterview;
    private String waitInterview;
    /**
     * The only numeric field; an unset value defaults to 0 rather than null.
     */
    private int noReadInterview;

    public String getInterviewCounts() {
        return interviewCounts;
    }

    public void setInterviewCounts(String interviewCounts) {
        this.interviewCounts = interviewCounts;
    }

    public String getTalkCounts() {
        return talkCounts;
    }

    public void setTalkCounts(String talkCounts) {
        this.talkCounts = talkCounts;
    }

    public String getFavoResumeCounts() {
        return favoResumeCounts;
    }

    public void setFavoResumeCounts(String favoResumeCounts) {
        this.favoResumeCounts = favoResumeCounts;
    }

    public String getInboxCounts() {
        return inboxCounts;
    }

    public void setInboxCounts(String inboxCounts) {
        this.inboxCounts = inboxCounts;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getCompleteInterview() {
        return completeInterview;
    }

    public void setCompleteInterview(String completeInterview) {
        this.completeInterview = completeInterview;
    }

    public String getWaitInterview() {
        return waitInterview;
    }

    public void setWaitInterview(String waitInterview) {
        this.waitInterview = waitInterview;
    }

    public int getNoReadInterview() {
        return noReadInterview;
    }

    public void setNoReadInterview(int noReadInterview) {
        this.noReadInterview = noReadInterview;
    }
}
