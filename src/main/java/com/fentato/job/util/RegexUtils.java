/*
 * Validates input formats with whole-string regex matches. Most checks trim the input first, but
 * isPassword checks it as given.
 */
package com.fentato.job.util;

import java.util.regex.Pattern;

/**
 * 输入格式校验，null 一律不通过
 */
public class RegexUtils {

    private static boolean match(String regex, String s) {
        return s != null && Pattern.matches(regex, s.trim());
    }

    /** 11位，1开头 */
    public static boolean isMobilePhoneNumber(String s) {
        return match("1\\d{10}", s);
    }

    /** 6-12位，必须同时有数字和字母，不含特殊字符 */
    public static boolean isPassword(String s) {
        // The lookaheads require at least one digit and one letter. abc123 passes, abcdef fails,
        // and a leading space fails because there is no trim.
        return s != null && Pattern.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,12}", s);
    }

    public static boolean isEmail(String s) {
        return match("[\\w.+-]+@[A-Za-z\\d-]+(\\.[A-Za-z\\d-]+)*\\.[A-Za-z]{2,}", s);
    }

    /** 微信号：字母开头6-20位字母数字下划线减号，或手机号 */
    public static boolean isWECHAT(String s) {
        // isMobilePhoneNumber is the looser 11-digit check, so any 11 digits starting with 1 also
        // pass.
        return match("[A-Za-z][-\\w]{5,19}", s) || isMobilePhoneNumber(s);
    }

    /** 18位统一社会信用代码 */
    public static boolean isCompanyCode(String s) {
        // Upper-cases the input before matching, so lower-case letters pass. The character classes
        // exclude I, O, S, V and Z.
        return s != null && match("[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}", s.toUpperCase());
    }

    /** 座机：区号-号码，如 021-12345678，可带分机 */
    public static boolean isZuoji(String s) {
        // Accepts 0 plus 2–3 digits, an optional hyphen, 7–8 digits and an optional -extension of
        // up to 6 digits. 02112345678 also passes.
        return match("0\\d{2,3}-?\\d{7,8}(-\\d{1,6})?", s);
    }

    public static boolean isURL(String s) {
        // (?i) makes the match case-insensitive. The scheme is optional, so a bare host name with
        // a dot and a letter suffix passes.
        return match("(?i)((https?|ftp)://)?([\\w-]+\\.)+[A-Za-z]{2,}(:\\d+)?(/\\S*)?", s);
    }
}
