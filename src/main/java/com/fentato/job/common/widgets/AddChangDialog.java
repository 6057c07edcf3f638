/*
 * A ProgressDialog used as a text box for adding or editing a phrase. Callers set the captions,
 * listeners and optional existing content before the first show, because onCreate reads them once,
 * in initView, initData, initEvent order. Empty content gives the add title and a blank field.
 * Non-empty content gives the edit title, fills the field and puts the cursor at the end. Neither
 * button closes the dialog, so callers must dismiss it themselves. The keyboard opens shortly
 * after creation.
 */
package com.fentato.job.common.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fentato.job.R;

public class AddChangDialog extends ProgressDialog {


    private EditText et_address_card;
    private String address;
    private TextView yes, no, tv_adress_title;
    private String yesStr;//左侧按钮文案
    private String noStr;//右侧按钮文案


    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    /**
     * Phrase to edit. Null or empty selects add mode. It only takes effect if set before onCreate.
     */
    private String content;

    public void setData(String content) {
        this.content = content;
    }

    public interface onYesOnclickListener {
        void onYesOnclick(String addresss);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    /**
     * A null caption keeps the earlier caption, or the layout text if none was set. The listener
     * is always replaced, even by null.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * As with the no button, a null caption keeps the current text while the listener is always
     * overwritten.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener yesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = yesOnclickListener;
    }

    public AddChangDialog(@NonNull Context context, @StyleRes int i) {
        super(context, i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_add_chang);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text may be empty. It is passed on without any check.
                String trim = et_address_card.getText().toString().trim();
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick(trim);
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    private void initData() {
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        if (TextUtils.isEmpty(content)) {
            tv_adress_title.setText("新增常用语");
        } else {
            tv_adress_title.setText("修改常用语");
            et_address_card.setText(content);
            // Moves the cursor past the filled text. For example, a start of 0 with "hello" gives
            // position 5.
            int selectionStart = et_address_card.getSelectionStart();
            et_address_card.setSelection(selectionStart + content.length());
        }
    }

    private void initView() {
        yes = this.findViewById(R.id.yes);
        no = this.findViewById(R.id.no);
        tv_adress_title = this.findViewById(R.id.tv_adress_title);
        et_address_card = this.findViewById(R.id.et_address_card);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window take input-method focus, so the keyboard
        // can show over the dialog.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        et_address_card.setFocusableInTouchMode(true);
        et_address_card.requestFocus();
        // The 100 ms delay lets the window attach and gain focus first. If showSoftInput runs at
        // once, the system may ignore it.
        et_address_card.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_address_card.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_address_card, 0);
            }
        }, 100);
    }


}
