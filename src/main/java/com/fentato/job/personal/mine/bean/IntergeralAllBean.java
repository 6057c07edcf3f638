/*
 * Plain holder for three int values with getters and setters; MyselectScoreTotle in IntergeralPrt
 * passes one from a successful response to DataBaseView.onDataSuccess.
 */
package com.fentato.job.personal.mine.bean;

public class IntergeralAllBean {

    private int signIn;
    private int days;
    private int scoreTotle;

    public int getSignIn() {
        return signIn;
    }

    public void setSignIn(int signIn) {
        this.signIn = signIn;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getScoreTotle() {
        return scoreTotle;
    }

    public void setScoreTotle(int scoreTotle) {
        this.scoreTotle = scoreTotle;
    }
}
