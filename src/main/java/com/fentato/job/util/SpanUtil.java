/*
 * Removes HTML tags, newlines, carriage returns and a few entities such as &nbsp; and &hellip; by
 * deleting every case-insensitive regex match, so a<b>x</b>&nbsp;y becomes axy.
 */
package com.fentato.job.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtil {

    private static final String regEx_script = "<[^>]*>|\n|&nbsp;?|\r|&mdash;?|&ldquo;?|&rdquo;?|&nbsp;|&lsquo;|&rsquo;|&hellip;";


    public static String delHTMLTag(String htmlStr) {
        Pattern p = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(htmlStr);
        htmlStr = m.replaceAll("");
        return htmlStr;
    }
}
