/*
 * Pairs an int image value with a text string, set together by the constructor and changeable
 * later through the setters.
 */
package com.fentato.job.personal.mine.bean;

public class SignInBean {
    private int imgDraw;
    private String SignTxt;

    public SignInBean(int imgDraw, String signTxt) {
        this.imgDraw = imgDraw;
        // The field is spelled SignTxt with a capital S, so it does not clash with the parameter
        // signTxt and needs no this prefix.
        SignTxt = signTxt;
    }

    public int getImgDraw() {
        return imgDraw;
    }

    public void setImgDraw(int imgDraw) {
        this.imgDraw = imgDraw;
    }

    public String getSignTxt() {
        return SignTxt;
    }

    public void setSignTxt(String signTxt) {
        SignTxt = signTxt;
    }
}
