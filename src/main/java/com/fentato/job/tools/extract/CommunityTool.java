/*
 * Static helpers for a community post screen. They swap between a comment input bar and the normal
 * bar as touches and the keyboard change, set up an X5 web view for the post body, and wire the
 * comment list with like and delete actions. They also page comment results into that list, submit
 * comments and toggle post likes. The static currPage is shared by all of them: submit and delete
 * reset it to 1 and requery 20 comments, and handlePage reads it to choose between replacing and
 * appending. Post data comes from desBean when themeID is non-zero and from listB otherwise.
 */
package com.fentato.job.tools.extract;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.common.widgets.X5WebView;
import com.fentato.job.personal.community.bean.CommentBean;
import com.fentato.job.personal.community.bean.CommunityDesBean;
import com.fentato.job.personal.community.bean.CommunityListB;
import com.fentato.job.personal.community.prt.CommunityPresenter;
import com.fentato.job.personal.community.ui.adp.CommentAdapter;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.RelativeDateUtil;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Date;
import java.util.List;

public class CommunityTool {
    /**
     * When true, the next finished page load in init resizes the web container and then clears
     * this flag, so later loads leave the size alone.
     */
    public static boolean flag;
    //评论的当页的页数
    public static int currPage = 1;

    /**
     * true超出范围  false没超出范围
     *
     * @param v
     * @param event
     * @return
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Only EditText views are tested; null or any other view returns false, so JudageTonch
        // leaves the keyboard and layouts alone.
        if (v != null && (v instanceof EditText)) {
            // getLocationInWindow fills this pair with the view's window-relative left and top.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict: with left 100 and width 200, right is 300, so a touch at x =
            // 300 counts as outside and returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否要收起键盘
     *
     * @param view
     * @param event
     * @param context
     */
    public static void JudageTonch(View view, MotionEvent event, Activity context, LinearLayout ll_et_layout, LinearLayout ll_normal_layout) {
        // Acts only for a touch outside the EditText, and the layouts swap only if the input
        // method service is available.
        if (isShouldHideInput(view, event)) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Passing the EditText's window token closes the keyboard for that window; 0
                // requests no extra hide flags.
                imm.hideSoftInputFromWindow(
                        view.getWindowToken(), 0);
                //隐藏评论输入框 显示正常的布局
                ll_et_layout.setVisibility(View.GONE);
                ll_normal_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 监听键盘收起或者弹出的状态
     */
    public static void JudageonGlobal(Activity context, int height, LinearLayout ll_et_layout, LinearLayout ll_normal_layout) {
        //获取当前界面可视部分
        Rect r = new Rect();
        // The visible frame leaves out what the keyboard and system bars cover, so its height
        // shrinks while the keyboard is open.
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取可视区域的高度
        int screenHeight = r.height();
        if (height == 0) {
            //如果高度为0 则界面渲染未完成 不为渲染的肯定是键盘  0的情况一般情况是启动
            return;
        }
        // Equal heights mean nothing changed, so neither layout is touched.
        if (height == screenHeight) {
            return;
        }
        //键盘的高度如果小于200 就认为键盘是隐藏的 具体需要根据手机分辨率
        if (height - screenHeight > 200) {
            // Example: height 1800 against a visible 1000 differs by 800, so the method returns
            // here without changing either layout.
            return;
        }
        //得到键盘的高度如果大于200 就认为键盘是弹出的 具体需要根据手机分辨率
        if (screenHeight - height > 200) {
            //出现键盘调整布局  显示输入框的布局 隐藏普通布局
            ll_et_layout.setVisibility(View.VISIBLE);
            // Reached only when the visible height exceeds height by more than 200, e.g. height
            // 1000 and visible 1800; smaller gaps change nothing.
            ll_normal_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化承载网页的X5WebView
     *
     * @param mActivity
     * @param webView       为空时新建
     * @param ll_frg_con    承载webview的布局
     * @param object        供js调用的对象
     * @param sroll_product 外层的滚动布局
     */
    public static void init(Context mActivity, X5WebView webView, final FrameLayout ll_frg_con, Object object, final NestedScrollView sroll_product) {
        // The parameter is local, so a view created here is reachable afterwards only through
        // ll_frg_con.
        if (webView == null) {
            webView = new X5WebView(mActivity, null);
        }
        //清除网页访问留下的缓存
//       android   //由于内核缓存是全局的因此这个方法不仅仅针对webview而是针对整个应用程序.
        webView.clearCache(true);
        //清除当前 webview 访问的历史记录
//  此方法只会webview 访问历史记录里的所有记录除了当前访问记录
        webView.clearHistory();
        webView.requestFocus();
        // Java和JS交互 这行代码是js调用java的关键
        webView.addJavascriptInterface(object, "android");
        // The view fills the container's width and wraps its content height; onPageFinished may
        // later resize the container itself.
        ll_frg_con.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        //获取webview的设置
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);
        //是否允许使用jsapi数据库
        settings.setDatabaseEnabled(true);
        //设置布局样式 为单列  适应屏幕内容
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置加载进来的页面自适应手机屏幕
        settings.setLoadWithOverviewMode(true);
        // The post is loaded as data from the server, so no local file is opened.
        settings.setAllowFileAccess(false);
        //去尝试使用WebView能够识别的视图，如设置http-equiv
        settings.setUseWideViewPort(true);
        //禁用内置缩放控件
        settings.setBuiltInZoomControls(false);
        //设置字体大小
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        //启用或禁用WebView 支持缩放
        settings.setSupportZoom(false);
        //禁止 多窗口
        settings.setSupportMultipleWindows(false);
        //是否开启cache
        settings.setAppCacheEnabled(false);
        //是否开启DOM storage API功能
        settings.setDomStorageEnabled(true);
        //启用或禁用JavaScript标签
        settings.setJavaScriptEnabled(true);
        //是否允许定位
        settings.setGeolocationEnabled(true);
        // Long.MAX_VALUE leaves the app cache size effectively unbounded; the cache is switched
        // off above, so this size and the path below only matter if it is enabled.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        //开启缓存 指定缓存的路径
        settings.setAppCachePath(mActivity.getDir("appcache", 0).getPath());
        // 数据库缓存路径
        settings.setDatabasePath(mActivity.getDir("databases", 0).getPath());

        // 设置可以启用地理定位
        settings.setGeolocationDatabasePath(mActivity.getDir("geolocation", 0).getPath());

        // Plugins load only on demand rather than automatically.
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // The anonymous client needs an effectively final reference, and webView may have been
        // reassigned above, so a final copy is taken.
        final X5WebView finalWebView = webView;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时不继续加载
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (flag) {
                    //获取当前整个界面的宽高
                    ViewGroup.LayoutParams layoutParams = ll_frg_con.getLayoutParams();
                    // Example: a 1080-pixel-wide display gives a container 1050 pixels wide.
                    layoutParams.width = mActivity.getResources().getDisplayMetrics().widthPixels - 30;
                    // Height is the web view's measured height minus the outer scroll view's
                    // height.
                    layoutParams.height = finalWebView.getHeight() - sroll_product.getHeight();
                    //赋值
                    ll_frg_con.setLayoutParams(layoutParams);
                    // Clearing the shared flag stops later page loads from resizing again until it
                    // is set true once more.
                    flag = false;
                }

            }
        });
    }

    /**
     * 评论的recylcerView的初始化
     *
     * @param mContext
     * @param themeID                         主题的id
     * @param dataBaseView                    回调的数据源
     * @param listB                           从列表传过来的bean
     * @param mDataList                       评论的数据源
     * @param mCmtAdapter                     评论的adapter
     */
    public static void initsComment(Context mContext, RecyclerView rclViewCmt, CommentAdapter mCmtAdapter, boolean showCmtCount, List<CommentBean> mDataList, BaseView mBaseView
            , Activity mActivity, int themeID, long getTime, DataBaseView dataBaseView, CommunityListB listB, ImageView iv_history, TextView tv_select_channel_name, TextView tv_time
            , TextView tv_liulan, TextView tvTitle, TextView tv_pl_count, TextView tv_zan_count) {
        // Draws the gray divider between comment rows; each call adds another decoration, so
        // running this twice on one RecyclerView doubles the dividers.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_gray_one));
        rclViewCmt.addItemDecoration(dividerItemDecoration);
        // A fresh adapter is assigned to the local parameter, so the caller's own reference is
        // unchanged; the adapter that shows rows is the one set on rclViewCmt below.
        mCmtAdapter = new CommentAdapter(mContext, showCmtCount);
        // Both taps look up the comment by adapter position in mDataList, so that list must hold
        // the same rows in the same order as the adapter, which handlePage keeps in step.
        mCmtAdapter.setOnItemClickListener(new CommentAdapter.ItemClickListener() {
            @Override
            public void zanClick(View view, int position, boolean isZan) {
                // Likes need a session; without one a toast is shown and the login screen opens.
                if (UserTool.getLoginState()) {
                    // isZan comes from the adapter and picks submit versus cancel; either result
                    // goes to mBaseView.
                    if (isZan) {
                        //点赞 提交服务器
                        CommunityPresenter.SubmitCmtDianZan(mDataList.get(position).getId(), mBaseView);
                    } else {
                        //取消点赞
                        CommunityPresenter.CanCelCmtDianZan(mDataList.get(position).getId(), mBaseView);
                    }
                } else {
                    T.showShort("请先登录");
                    LoginAct.startAction(mActivity, false);
                }
            }

            @Override
            public void delClick(View view, final int position) {
                // Without a session a delete tap does nothing, unlike the like tap, which opens
                // login.
                if (UserTool.getLoginState()) {
                    final JobConfirmDialog myDialog = new JobConfirmDialog(mContext, R.style.MyDialog);
                    myDialog.setTitle("删除评论");
                    myDialog.setMessage("是否删除评论?");
                    myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            myDialog.dismiss();
                            //进行删除的操作
                            CommunityPresenter.delcomment(mDataList.get(position).getId(), new BaseView() {
                                @Override
                                public void onSuccess(String s) {
                                    T.showShort("评论已删除");
                                    // Restarting at page 1 makes handlePage replace rather than
                                    // append, so the deleted row drops out of the list.
                                    currPage = 1;
                                    //根据获得的id去查询详情
                                    if (themeID != 0) {
                                        //根据获得的id去查询详情
                                        CommunityPresenter.queryCommentList(String.valueOf(themeID), SPUtil.getUserId(), currPage, 20, dataBaseView);
                                    } else {
                                        //根据获得的id去查询详情
                                        CommunityPresenter.queryCommentList(String.valueOf(listB.getId()), SPUtil.getUserId(), currPage, 20, dataBaseView);
                                    }
                                }

                                // A failed delete is ignored and the row stays until the next
                                // refresh.
                                @Override
                                public void onFaile(String s) {

                                }

                                @Override
                                public void onToLogin(String s) {
                                    T.showShort("请先登录");
                                    LoginAct.startAction(mActivity, false);
                                }
                            });
                        }
                    });
                    myDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                }
            }
        });
        // After the adapter is attached, the first query uses whatever page currPage holds, so it
        // may start beyond page 1 if earlier paging moved it; results arrive through dataBaseView.
        rclViewCmt.setAdapter(mCmtAdapter);
        new Date().getTime();
        //根据获得的id去查询详情
        if (themeID != 0) {
            //根据获得的id去查询详情
            CommunityPresenter.queryCommentList(String.valueOf(themeID), SPUtil.getUserId(), currPage, 20, dataBaseView);
        } else {
            //根据获得的id去查询详情
            CommunityPresenter.queryCommentList(String.valueOf(listB.getId()), SPUtil.getUserId(), currPage, 20, dataBaseView);
        }
        //进行条目的赋值 如果是正常的主题进入
        if (themeID == 0) {
            // Header views are filled from listB only when themeID is 0; with a non-zero themeID
            // they are left untouched here.
            Glide.with(mContext).load(listB.getAvatar()).apply(DefaultPicUtil.getDefaultHeadPic()).into(iv_history);
            tv_select_channel_name.setText(listB.getTrueName());
            tv_time.setText(RelativeDateUtil.format(Long.valueOf(listB.getCreateTime())));
            // Counts get fixed decorations: views as N次, comments in parentheses such as (12), and
            // likes behind a leading space.
            tv_liulan.setText(listB.getViewCount() + "次");
            tvTitle.setText(listB.getTitle());
            tv_pl_count.setText("(" + listB.getCommentCount() + ")");
            tv_zan_count.setText(" " + listB.getPraiseCount());
            // The like icon is set only for a logged-in user; otherwise it is left as it is.
            if (UserTool.getLoginState()) {
                //已登录
                if (Integer.parseInt(listB.getIsPraise()) == 0) {
                    // isPraise is a numeric string, and parseInt throws on anything else,
                    // including null. 0 shows the plain icon, any other number the highlighted
                    // one, drawn above the text.
                    Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.shequ_dianzan_icon);
                    // setCompoundDrawables needs explicit bounds, so each drawable is first sized
                    // to its minimum width and height.
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    tv_zan_count.setCompoundDrawables(null, (drawableLeft), null, null);
                } else {
                    Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.shequ_dianzan_click);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    tv_zan_count.setCompoundDrawables(null, (drawableLeft), null, null);
                }
            }
        }

    }

    /**
     * 分页的处理的工具类
     */
    public static void handlePage(DataList<CommentBean> dataList, TextView tv_pinglun_count1, int themeID, CommunityDesBean desBean, CommunityListB listB, List<CommentBean> commentList, CommentAdapter mCmtAdapter, SmartRefreshLayout refreshLayout) {
        // Runs on each comment query result. currPage must already name the page these rows belong
        // to, since this method reads it but never advances it.
        int total = dataList.getTotal();
        tv_pinglun_count1.setText("(" + total + ")");
        // The total is written back into whichever bean backs the post, so its count matches the
        // header.
        if (themeID != 0) {
            //给评论的数量赋值
            desBean.setCommentCount(total);
        } else {
            listB.setCommentCount(total);
        }
        List<CommentBean> rows = dataList.getRows();
        //判断当前是第几页，如果是刚进来，则直接更新数据即可。
        if (currPage == 1) {
            // Page 1 replaces both the adapter rows and commentList, so rows left from an earlier
            // load disappear.
            mCmtAdapter.updateList(rows);
            // commentList is what the like and delete taps index
            commentList.clear();
            commentList.addAll(rows);
            // Pages hold 20 rows: a total of 21 leaves more to load, while 20 or fewer marks the
            // end.
            if (total > 20) {
                //页码没处理完
                refreshLayout.finishRefresh();
            } else {

                refreshLayout.finishRefreshWithNoMoreData();
            }
        } else {
            // commentList holds the earlier pages, since the page-1 branch filled it. Example: 40
            // held against total 35 means no more data.
            commentList.addAll(rows);
            // The adapter gets the whole accumulated list, not only the new rows.
            mCmtAdapter.updateList(commentList);
            if (commentList.size() < total) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 提交评论并重新查询评论列表
     */
    public static void ClickSumit(final EditText etCmtTxt, int themeID, CommunityDesBean desBean, CommunityListB listB, final DataBaseView dataBaseView) {
        // Only an empty string is rejected; whitespace-only text is still sent.
        if (TextUtils.isEmpty(etCmtTxt.getText().toString())) {
            T.showShort("评论内容不能为空");
            return;
        }
        //是否是进行的论坛数据的处理
        if (themeID != 0) {
            // With a themeID the post id comes from desBean, otherwise from listB; the comment
            // text is read again from the field here.
            CommunityPresenter.publishBbsComment(desBean.getId(), etCmtTxt.getText().toString(), new BaseView() {
                @Override
                public void onSuccess(String s) {
                    T.showShort("评论成功");
                    etCmtTxt.setText("");
                    // Resetting to page 1 makes handlePage replace the list, so the new comment
                    // shows in the fresh first page.
                    currPage = 1;
                    //根据获得的id去查询详情
                    CommunityPresenter.queryCommentList(String.valueOf(desBean.getId()), SPUtil.getUserId(), currPage, 20, dataBaseView);
                }

                // The failure and login callbacks are empty, so the typed text stays and no
                // message appears.
                @Override
                public void onFaile(String s) {

                }

                @Override
                public void onToLogin(String s) {

                }
            });
        } else {
            // Same flow for a post opened from the list, keyed by listB's id.
            CommunityPresenter.publishBbsComment(listB.getId(), etCmtTxt.getText().toString(), new BaseView() {
                @Override
                public void onSuccess(String s) {
                    T.showShort("评论成功");
                    etCmtTxt.setText("");
                    currPage = 1;
                    //根据获得的id去查询详情
                    CommunityPresenter.queryCommentList(String.valueOf(listB.getId()), SPUtil.getUserId(), currPage, 20, dataBaseView);
                }

                @Override
                public void onFaile(String s) {

                }

                @Override
                public void onToLogin(String s) {

                }
            });
        }
    }

    /**
     * 进行备用的点赞的数量的工具类
     *
     * @param purDes
     * @param tv_zan_count
     * @param listB
     * @param baseView
     */
    public static void ClickZanCount(int themeID, Context mContext, CommunityDesBean purDes, TextView tv_zan_count, CommunityListB listB, BaseView baseView, Activity mActivity) {
        // Updates the screen first, then tells the server: the bean's isPraise and praise count
        // change before any reply, and baseView receives the result. Without a session it opens
        // login directly, with no toast.
        if (UserTool.getLoginState()) {
            //登录状态
            //进行论坛主题进来的模块的东
            if (themeID != 0) {
                //论坛主题进来的模块的东西
                //未点赞
                if (Integer.parseInt(purDes.getIsPraise()) == 0) {
                    // Example: not liked with 5 likes shows " 6", stores 6 and isPraise "1", then
                    // submits the like.
                    Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.shequ_dianzan_click);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    tv_zan_count.setCompoundDrawables(null, (drawableLeft), null, null);
                    purDes.setIsPraise("1");
                    UIUtil.setTxt(tv_zan_count, " " + String.valueOf(purDes.getPraiseCount() + 1));
                    purDes.setPraiseCount(purDes.getPraiseCount() + 1);
                    CommunityPresenter.SubmitDianZan(purDes.getId(), baseView);
                } else {
                    //取消点赞 提交服务器
                    purDes.setIsPraise("0");
                    // Unliking mirrors it: 5 becomes " 4" and isPraise "0", then the cancel
                    // request goes out.
                    Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.shequ_dianzan_icon);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    UIUtil.setTxt(tv_zan_count, " " + String.valueOf(purDes.getPraiseCount() - 1));
                    purDes.setPraiseCount(purDes.getPraiseCount() - 1);
                    tv_zan_count.setCompoundDrawables(null, (drawableLeft), null, null);
                    CommunityPresenter.CancelDianZan(purDes.getId(), baseView);
                }
            } else {
                //正常主题model进来的东西
                //未点赞
                if (Integer.parseInt(listB.getIsPraise()) == 0) {
                    //点赞 提交服务器
                    Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.shequ_dianzan_click);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    tv_zan_count.setCompoundDrawables(null, (drawableLeft), null, null);
                    // The same toggle is applied to listB for posts opened from the list.
                    listB.setIsPraise("1");
                    UIUtil.setTxt(tv_zan_count, " " + String.valueOf(listB.getPraiseCount() + 1));
                    listB.setPraiseCount(listB.getPraiseCount() + 1);
                    CommunityPresenter.SubmitDianZan(listB.getId(), baseView);
                } else {
                    //取消点赞 提交服务器
                    listB.setIsPraise("0");
                    Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.shequ_dianzan_icon);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    UIUtil.setTxt(tv_zan_count, " " + String.valueOf(listB.getPraiseCount() - 1));
                    listB.setPraiseCount(listB.getPraiseCount() - 1);
                    tv_zan_count.setCompoundDrawables(null, (drawableLeft), null, null);
                    CommunityPresenter.CancelDianZan(listB.getId(), baseView);
                }
            }

        } else {
            //未登录主动登录
            LoginAct.startAction(mActivity, false);
        }
    }
}
