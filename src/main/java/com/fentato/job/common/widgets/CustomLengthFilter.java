/*
 * An InputFilter that caps text at one character fewer than the max it is given and shows a short
 * toast whenever an edit is cut back.
 */
package com.fentato.job.common.widgets;

import android.text.InputFilter;
import android.text.Spanned;

import com.fentato.job.util.T;

public class CustomLengthFilter extends InputFilter.LengthFilter {
    private int mMaxLength;

    public CustomLengthFilter(int max) {
        super(max);
        // --max stores max minus one, so new CustomLengthFilter(10) keeps at most 9 characters.
        this.mMaxLength = --max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced range is removed. For example, with a limit of 9, a current
        // length of 8 and a 3-character paste, keep is 1: a toast shows and only the first
        // character is kept.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        int indexOFSource = end-start;
        if (keep<indexOFSource) {
            T.showShort("你的输入已达上限");
        }
        if (keep <= 0) {
            return "";
        } else if (keep >= (indexOFSource)) {
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
