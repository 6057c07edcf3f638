/*
 * Masks the middle four characters of an 11-character number, e.g. 12345678901 becomes
 * 123****8901; null gives "" and other lengths come back unchanged.
 */
package com.fentato.job.util;

/**
 * 手机号中间四位打星
 */
public class Util_Phone {

    public static String getStarMobile(String mobile) {
        if (mobile == null) {
            return "";
        }
        if (mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
