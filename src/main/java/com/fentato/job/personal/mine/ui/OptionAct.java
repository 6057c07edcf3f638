/*
 * Collects a feedback text for a category passed in as the "name" extra and sends both through
 * OptionPrt.feedBack. The screen shows the stored mobile number and a live count of the typed
 * characters out of 200, and submitting empty text only shows a toast. On success, onSuccess
 * closes the progress dialog and shows a tip dialog whose button finishes the activity.
 */
package com.fentato.job.personal.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.JobTipDialog;
import com.fentato.job.personal.mine.prt.OptionPrt;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;

public class OptionAct extends BaseAct {

    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.tv_option_mobile)
    TextView tv_option_mobile;
    @BindView(R.id.id_editor_detail_font_count)
    TextView id_editor_detail_font_count;
    @BindView(R.id.et_option_content)
    EditText et_option_content;
    /**
     * Category label from the launching screen, sent unchanged together with the content.
     */
    private String name;

    @Override
    public int getLayoutId() {
        return R.layout.act_option;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        name = getIntent().getStringExtra("name");
        cab_title.setData("意见反馈", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onRight2Click() {

            }
        });
        // Falls back to an empty string when no mobile number is stored.
        tv_option_mobile.setText(SPUtil.get(SPKey.mobile, ""));
        et_option_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so leading and trailing spaces are not counted and
                // whitespace alone shows 0/200.
                String str = et_option_content.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    id_editor_detail_font_count.setText("0/200");
                } else {
                    int n = str.length();
                    id_editor_detail_font_count.setText(n + "/200");
                }

            }
        });
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onSuccess(String data) {
        // Closes the progress dialog that OnClick opened before the request.
        dismissProgressDialog();
        JobTipDialog jobTipDialog = new JobTipDialog(mContext, R.style.MyDialog);
        jobTipDialog.setResId(R.drawable.yijian_success_img);
        jobTipDialog.setTip("感谢您提交意见与反馈");
        jobTipDialog.setYesOnclickListener("我知道啦", new JobTipDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // The activity closes only when the user confirms the dialog.
                finish();
            }
        });
        jobTipDialog.show();
    }

    @OnClick(R.id.tv_option_submit)
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_option_submit:

                String content = et_option_content.getText().toString().trim();
                // Uses the same trimmed text as the counter, so whitespace-only input is rejected
                // here and no request is sent.
                if (TextUtils.isEmpty(content)) {
                    T.showShort("反馈内容不可为空");
                    return;
                }
                // The progress dialog stays up until onSuccess dismisses it.
                showProgressDialog(null);
                OptionPrt.feedBack(name, content, this);
                break;
        }
    }

    /**
     * name becomes the category that is sent with the feedback.
     */
    public static void startAction(Activity mActivity, String name) {
        Intent intent = new Intent(mActivity, OptionAct.class);
        intent.putExtra("name", name);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
