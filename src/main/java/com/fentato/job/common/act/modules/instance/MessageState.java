/*
 * Holds delivery state for one message: an arrival flag that starts false, a fingerprint string
 * and a list of Protocal objects. The list is null until set, and its setter stores the given list
 * itself.
 */
package com.fentato.job.common.act.modules.instance;

import java.util.ArrayList;

import net.openmob.mobileimsdk.server.protocal.Protocal;

public class MessageState {
    private boolean arrive=false;

    public boolean isArrive() {
        return arrive;
    }

    public void setArrive(boolean arrive) {
        this.arrive = arrive;
    }

    public ArrayList<Protocal> getLostMessages() {
        return lostMessages;
    }

    public void setLostMessages(ArrayList<Protocal> lostMessages) {
        this.lostMessages = lostMessages;
    }

    private  ArrayList<Protocal> lostMessages;

    public String getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    private String fingerPrint;
}
