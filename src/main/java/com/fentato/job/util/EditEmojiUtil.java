/*
 * Detects and strips emoji by checking code points against fixed ranges, and applies this to an
 * EditText through a TextWatcher. The watcher shows a warning and rewrites the field whenever an
 * emoji is entered.
 */
package com.fentato.job.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框禁止表情
 */
public class EditEmojiUtil {

    /**
     * The ranges cover whole code blocks, so any character inside them is treated as emoji,
     * whether or not it is drawn as one.
     */
    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0xFE0F || cp == 0x200D || cp == 0x20E3;
    }

    /**
     * 是否含有表情
     */
    public static boolean isEmojiCharacter(CharSequence s) {
        String str = s.toString();
        // Steps by code point rather than by char. A surrogate pair such as U+1F600 is therefore
        // read as one value above 0xFFFF instead of as two halves.
        for (int i = 0; i < str.length(); i = str.offsetByCodePoints(i, 1)) {
            if (isEmoji(str.codePointAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 去掉表情后的文字
     */
    public static String removeEmoji(CharSequence s) {
        String str = s.toString();
        StringBuilder sb = new StringBuilder();
        // Uses the same stepping as isEmojiCharacter, so each surrogate pair is kept or dropped as
        // a whole.
        for (int i = 0; i < str.length(); i = str.offsetByCodePoints(i, 1)) {
            int cp = str.codePointAt(i);
            if (!isEmoji(cp)) {
                sb.appendCodePoint(cp);
            }
        }
        return sb.toString();
    }

    /**
     * 输入了表情时提示并去掉
     */
    public static class TextChange implements TextWatcher {

        private final EditText editText;

        public TextChange(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isEmojiCharacter(s)) {
                T.showShort("不能输入表情");
                String text = removeEmoji(s);
                // setText triggers afterTextChanged again. The cleaned text contains no emoji, so
                // the second pass does nothing and the cycle stops.
                editText.setText(text);
                // Puts the cursor at the end because setText resets it. Text removed from the
                // middle also leaves the cursor at the end.
                editText.setSelection(text.length());
            }
        }
    }
}
