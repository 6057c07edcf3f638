/*
 * A ProgressDialog subclass that shows an address text, an EditText and yes/no buttons. Callers
 * set the address, button labels and listeners, then show it. onCreate inflates dialog_job_adress
 * and copies those values into the views only once, so they must be set before the first show. On
 * opening, the EditText takes focus and the keyboard is raised after a short delay. Yes passes the
 * trimmed EditText text to its listener, no calls its listener, and neither one closes the dialog.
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

/**
 * 添加地址弹框
 */

public class JobAdressDialog extends ProgressDialog {

    private TextView yes, no;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private String no_str;
    private String yes_str;
    private TextView tv_adress_detail;
    private EditText et_address_card;
    private String address;

    /**
     * Read only in initData during onCreate, so a later call does not update the shown text.
     */
    public void setAdrress(String address) {
        this.address = address;
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public interface onYesOnclickListener {
        void onYesOnclick(String address);
    }

    /**
     * A null label keeps the previous or layout default text, but the listener is replaced even
     * when it is null.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            no_str = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yes_str = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public JobAdressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_adress);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text; this is an empty string, not null, when the field is blank.
                String adressCard = et_address_card.getText().toString().trim();
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick(adressCard);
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

    /**
     * Layout defaults stay in place for any value that was not set; an empty address leaves the
     * detail text untouched.
     */
    private void initData() {
        if (!TextUtils.isEmpty(address)) tv_adress_detail.setText(address);
        if (yes_str != null) {
            yes.setText(yes_str);
        }
        if (no_str != null) {
            no.setText(no_str);
        }
    }

    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        tv_adress_detail = findViewById(R.id.tv_adress_detail);
        et_address_card = findViewById(R.id.et_address_card);
        //获取焦点，输入框获取焦点，输入框出现输入法
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        et_address_card.setFocusableInTouchMode(true);
        et_address_card.requestFocus();
        //延迟调用显示输入法
        et_address_card.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = ((InputMethodManager)
                        et_address_card.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.showSoftInput(et_address_card, 0);
            }
        }, 100);
    }
}
