/*
 * Activity that shows a page in an X5WebView under a titled action bar. startAction passes url and
 * title as extras, and initView reads them, sets the bar with a close handler, creates the web
 * view in code, fills the webView1 container with it and loads the url. onDestroy detaches and
 * destroys the view before the activity itself tears down.
 */
package com.fentato.job.common.act;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.X5WebView;

/**
 * 网页：用户协议、隐私政策、banner链接
 */
public class WebViewAct extends BaseAct {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.webView1)
    ViewGroup mViewParent;
    private X5WebView mWebView;

    /**
     * Callers pass the page url and the bar title; both are read back only in initView.
     */
    public static void startAction(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewAct.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_webview;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        // The right buttons get empty text and 0 resources and their click handlers do nothing;
        // only closing finishes the page.
        cab_title.setData(getIntent().getStringExtra("title"), "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
        mWebView = new X5WebView(this, null);
        mViewParent.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        mViewParent.removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onDataSuccess(Object data) {

    }
}
