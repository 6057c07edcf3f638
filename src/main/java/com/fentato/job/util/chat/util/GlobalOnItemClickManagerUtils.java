/*
 * Process-wide holder of the chat input box currently in use, so text picked in a panel is
 * inserted at its cursor.
 */
package com.fentato.job.util.chat.util;

import android.content.Context;
import android.widget.EditText;

/**
 * 聊天输入框的全局入口：面板里点选的内容（常用语）插入到当前聊天的输入框
 */
public class GlobalOnItemClickManagerUtils {

    private static GlobalOnItemClickManagerUtils instance;
    private EditText mEditText;

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalOnItemClickManagerUtils();
        }
        return instance;
    }

    /** 每次打开聊天页时绑定它的输入框 */
    public void attachToEditText(EditText editText) {
        // Each attach replaces the previous box. Insertions after that go only to the newest one.
        mEditText = editText;
    }

    /** 把常用语插入输入框光标处 */
    public void getOnChangeItemClickListener(String content) {
        if (mEditText == null || content == null) {
            return;
        }
        // getSelectionStart gives -1 when there is no cursor, so the text then goes at the start.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        mEditText.getText().insert(start, content);
        // Moves the cursor past the inserted text: inserting "hello" at 3 leaves it at 8.
        mEditText.setSelection(start + content.length());
    }
}
