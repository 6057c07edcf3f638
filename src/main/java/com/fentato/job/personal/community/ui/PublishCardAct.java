/*
 * Screen for writing a community post, used both to publish a new one and to edit an existing one.
 * The mode depends on whether the launching Intent carries a non-empty "title" extra:
 * startAction(Activity) leaves it out, while the four-argument startAction passes title, content
 * and themeid, and initView uses them to prefill both fields and pick the bar title. On submit,
 * OnClick validates both fields, converts the body to HTML and hands it to CommunityPresenter,
 * which reports back through onSuccess, onToLogin or onFaile. Registers with EventBus in initView
 * and unregisters in onDestroy.
 */
package com.fentato.job.personal.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.LastInputEditText;
import com.fentato.job.personal.community.prt.CommunityPresenter;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.EditEmojiUtil;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.chat.util.Constants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

//发布帖子
public class PublishCardAct extends BaseAct {
    @BindView(R.id.et_title_theme)
    LastInputEditText et_title_theme;
    @BindView(R.id.et_publish_text)
    LastInputEditText et_publish_text;
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    /**
     * Shows the trimmed body length over 3000 and is kept current by the watcher added in
     * initView.
     */
    @BindView(R.id.id_editor_detail_font_count)
    TextView id_editor_detail_font_count;

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Only the title field gets EditEmojiUtil.TextChange; the body field gets just the length
        // watcher below.
        et_title_theme.addTextChangedListener(new EditEmojiUtil.TextChange(et_title_theme));
        // An absent or empty "title" extra means publish mode. OnClick repeats the same test to
        // choose between publishTheme and UpdateTheme, so the two tests must stay in step.
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            cab_title.setData("发布帖子", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
                @Override
                public void onClose() {
                    finish();
                }

                @Override
                public void onRightClick() {

                }

                @Override
                public void onRight2Click() {

                }
            });
        } else {
            cab_title.setData("编辑帖子", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
                @Override
                public void onClose() {
                    finish();
                }

                @Override
                public void onRightClick() {

                }

                @Override
                public void onRight2Click() {

                }
            });

            // Edit mode prefills both fields from the extras passed by the four-argument
            // startAction.
            et_title_theme.setText(getIntent().getStringExtra("title"));
            et_publish_text.setText(getIntent().getStringExtra("content"));
        }
        et_publish_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the trimmed text, so leading and trailing spaces are left out: "  ab "
                // shows "2/3000".
                String content = et_publish_text.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    id_editor_detail_font_count.setText("0/3000");
                } else {
                    id_editor_detail_font_count.setText(content.length() + "/3000");
                }
            }
        });
    }


    @Override
    public int getType() {
        return 0;
    }

    @OnClick(R.id.tv_option_submit)
        //发布帖子
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_option_submit:
                // The title is checked first, then the body, both on the untrimmed text. Each
                // failure shows a toast and returns before any request is made.
                if (TextUtils.isEmpty(et_title_theme.getText().toString())) {
                    com.fentato.job.util.T.showShort("帖子标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(et_publish_text.getText().toString())) {
                    com.fentato.job.util.T.showShort("帖子内容不能为空");
                    return;
                }
                String strinfo = et_publish_text.getText().toString();
                SpannableString spannableString = new SpannableString(strinfo);
                // Html.toHtml wraps the body in paragraph markup and writes non-ASCII characters
                // as numeric entities. parseUnicodeToStr turns those entities back into
                // characters, so the sent body keeps its HTML tags but carries characters such as
                // Chinese text as themselves.
                String trim = parseUnicodeToStr(Html.toHtml(spannableString));
                if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                    CommunityPresenter.publishTheme(et_title_theme.getText().toString(), trim, this);
                } else {
                    // Edit mode sends the themeid extra, which is 0 if it was never put on the
                    // Intent.
                    CommunityPresenter.UpdateTheme(getIntent().getIntExtra("themeid", 0), et_title_theme.getText().toString(), trim, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_card;
    }

    @Override
    public void onDataSuccess(Object object) {

    }

    @Override
    public void onSuccess(String msg) {
        // Runs after both a publish and an update, so the same toast appears for either. The
        // MessageEvent with Constants.REFRSHCREATE and 1 is posted before finish closes the
        // screen.
        com.fentato.job.util.T.showShort("发布成功");
        EventBus.getDefault().post(new MessageEvent(Constants.REFRSHCREATE, 1));
        finish();
    }

    @Override
    public void onToLogin(String msg) {
        // Acts only while the local state still says logged in: it drops the stored token, logs
        // out through JobApp and opens LoginAct. Otherwise the call does nothing.
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            JobApp.doLogout();
            com.fentato.job.util.T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(this, true);
        }
    }

    @Override
    public void onFaile(String msg) {
        super.onFaile(msg);
    }

    /**
     * Opens the screen with no extras, which puts it in publish mode, using a fade transition.
     */
    public static void startAction(Activity context) {
        context.startActivity(new Intent(context, PublishCardAct.class));
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Opens the screen in edit mode. A null or empty title would make it publish a new post
     * instead.
     */
    public static void startAction(Activity context, String title, String content, int themeid) {
        Intent intent = new Intent(context, PublishCardAct.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("themeid", themeid);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Replaces each "&#" plus decimal digits plus ";" with the character of that code point, so
     * "&#233;" becomes 'é'; other text is copied unchanged.
     */
    public String parseUnicodeToStr(String unicodeStr) {
        Pattern p = Pattern.compile("&#\\d*;");
        Matcher m = p.matcher(unicodeStr);
        StringBuffer s = new StringBuffer();
        // appendReplacement copies the text between matches into s, and appendTail adds the rest,
        // so "x&#65;y" ends as "xAy".
        while (m.find()) {
            String content = m.group(0);
            String removePretext = content.replaceAll("(&#)|;", "");
            // Character.toChars returns two chars for code points above 0xFFFF, so such characters
            // come out as a surrogate pair.
            String ch = new String(Character.toChars(Integer.parseInt(removePretext)));
            m.appendReplacement(s, ch);
        }
        m.appendTail(s);
        return s.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the register in initView.
        EventBus.getDefault().unregister(this);
    }
}
