/*
 * Validates mobile numbers with one regex. For example, 13800000000 passes, 12800000000 fails on
 * its second digit, and null fails.
 */
package com.fentato.job.util;

/**
 * 手机号校验：11位，1开头，第二位3-9
 */
public class PatternUtils {

    public static boolean isMobileNo(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
