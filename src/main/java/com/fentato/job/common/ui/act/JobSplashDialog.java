/*
 * Shows a consent dialog with agree and disagree buttons whose actions come from the caller
 * through two listener interfaces. Its tip text has two HTML links, which are replaced with custom
 * clickable spans that open the agreement pages in WebViewAct. Any dismissal, including one made
 * after the agree button, also calls the disagree listener.
 */
package com.fentato.job.common.ui.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.act.WebViewAct;

public class JobSplashDialog extends ProgressDialog {

    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    /**
     * Kept to start WebViewAct and to read the link color from resources.
     */
    private Activity context;

    public JobSplashDialog(@NonNull Activity context, @StyleRes int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_splash);
        initView();
        // Makes every dismissal report through noOnclickListener, the same as pressing the
        // disagree button.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoOnclick();
                }
                dismiss();
            }
        });
    }



    /**
     * Only the listener is stored. The click handler reads the field at click time, so it can be
     * set before or after the dialog is shown.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener;

    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * Called from onCreate after setContentView, so findViewById can resolve the layout's views.
     */
    private void initView() {
        TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
        TextView yes = (TextView) findViewById(R.id.yes);
        TextView no = (TextView) findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoOnclick();
                }
            }
        });
        // Html.fromHtml turns each anchor into a URLSpan whose URL is its href key;
        // MyURLSpan.onClick matches those two keys.
        tv_tip.setText(Html.fromHtml(" &emsp &emsp &emsp " +
                "请你务必审慎阅读,充分理解“服务协议”和“隐私政策”各条款,包括但不限于为了向你提供实时通讯、内容分享等服务, " +
                "我们需要收集你的设备信息、操作日志、" +
                "等个人信息。你可以在设置中查看、变更您的个人信息并且管理你的授权。\n" +
                "你可阅读<a href=\"yinsi\">《隐私政策》</a>和<a href=\"fuwu\">《用户协议》</a>了解详细信息。如您同意，请点击“同意”"));
        // Without a LinkMovementMethod, the clickable spans never receive taps.
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        tv_tip.setClickable(false);
        CharSequence text = tv_tip.getText();
        // The text is copied, every span is cleared (including any styling from fromHtml), and a
        // MyURLSpan is laid over each original link's range, so taps run onClick instead of the
        // default URLSpan view intent.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv_tip.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv_tip.setText(style);
        }
    }


    /**
     * Callback for the agree button; the dialog itself takes no further action on that tap.
     */
    public interface onYesOnclickListener {
        public void onYesOnclick();
    }

    public interface onNoOnclickListener {
        public void onNoOnclick();
    }

    /**
     * Not static, so it can use the dialog's stored activity.
     */
    private class MyURLSpan extends ClickableSpan {

        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // Lowercasing makes the key match case-insensitive; any other key does nothing.
            mUrl = mUrl.toLowerCase();
            if ("fuwu".equals(mUrl)) {
                WebViewAct.startAction(context, "http://www.jobsite.example/userAgreement.html", "用户协议");
            } else if ("yinsi".equals(mUrl)) {
                WebViewAct.startAction(context, "http://www.jobsite.example/userprivate.html", "隐私协议");
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.theme_color));
            ds.setUnderlineText(false);
        }


    }
}
