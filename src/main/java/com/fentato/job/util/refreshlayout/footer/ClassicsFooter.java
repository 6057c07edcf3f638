/*
 * Builds a load-more footer in code as a centred horizontal row, with a 20dp arrow and a 14sp grey
 * label and a minimum height of 60dp. onStateChanged sets the label text and arrow rotation for
 * each RefreshState. onFinish shows the result text and returns a fixed hold time. setNoMoreData
 * turns on a sticky "no more data" display: while mNoMoreData is set, onStateChanged returns early
 * and onFinish leaves the text alone.
 */
package com.fentato.job.util.refreshlayout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.util.refreshlayout.api.RefreshLayout;
import com.fentato.job.util.refreshlayout.constant.RefreshState;

/**
 * Load-more footer: an arrow (id srl_classics_arrow) and a state text.
 */
public class ClassicsFooter extends LinearLayout {
    protected ImageView mArrowView;
    protected TextView mTitleText;
    /**
     * Written only by setNoMoreData. While true, the label and the hidden arrow stay as
     * setNoMoreData left them.
     */
    protected boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Density converts dp to pixels. For example, at density 3.0 the 60dp minimum height
        // becomes 180 px and the arrow becomes 60x60 px.
        float dp = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (60 * dp));
        mArrowView = new ImageView(context);
        mArrowView.setId(R.id.srl_classics_arrow);
        mArrowView.setImageResource(android.R.drawable.arrow_up_float);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setTextColor(0xff666666);
        // The 10dp left padding is the gap between the arrow and the label.
        mTitleText.setPadding((int) (10 * dp), 0, 0, 0);
        // Same initial text that onStateChanged sets for None and PullUpToLoad.
        mTitleText.setText("上拉加载更多");
        addView(mArrowView, (int) (20 * dp), (int) (20 * dp));
        addView(mTitleText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Keeps later state changes from overwriting the no-more-data display until
        // setNoMoreData(false) is called.
        if (mNoMoreData) {
            return;
        }
        // The arrow is hidden only while Loading. Every other state shows it, including states the
        // switch below ignores.
        mArrowView.setVisibility(newState == RefreshState.Loading ? View.GONE : View.VISIBLE);
        switch (newState) {
            case None:
            case PullUpToLoad:
                mTitleText.setText("上拉加载更多");
                // Rotation 0 leaves the up-arrow pointing up. ReleaseToLoad flips it by 180
                // degrees.
                mArrowView.setRotation(0);
                break;
            case ReleaseToLoad:
                mTitleText.setText("释放立即加载");
                mArrowView.setRotation(180);
                break;
            case Loading:
                mTitleText.setText("正在加载...");
                break;
            // Refresh states and LoadFinish leave the label as it is; the finishing text comes
            // from onFinish.
            default:
                break;
        }
    }

    /** @return how long (ms) the result text stays before the footer springs back */
    public int onFinish(RefreshLayout layout, boolean success) {
        if (!mNoMoreData) {
            mTitleText.setText(success ? "加载完成" : "加载失败");
        }
        // Returns the same 300 ms whether the load succeeded, failed, or no-more-data is set.
        return 300;
    }

    public void setPrimaryColors(int... colors) {
        // Index 0 sets the background and index 1 the label color. An empty array changes nothing,
        // and extra entries are ignored.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
        }
    }

    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        // Updates the arrow and label right away, because onStateChanged is blocked while the flag
        // is true. Passing false restores the pull-up text.
        mArrowView.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
        mTitleText.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
    }
}
