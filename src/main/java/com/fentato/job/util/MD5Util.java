/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 32-character lower-case hex form.
 */
package com.fentato.job.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5：32位小写十六进制
 */
public class MD5Util {

    public static String getMD5String(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0–255, and %02x pads the result to
                // two digits. For example, byte -1 gives ff and byte 10 gives 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so reaching this line means the
            // runtime itself is broken.
            throw new IllegalStateException(e);
        }
    }
}
