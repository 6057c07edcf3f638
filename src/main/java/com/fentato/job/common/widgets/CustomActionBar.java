/*
 * A horizontal title bar inflated from layout_actionbar: a left icon, a title, and on the right a
 * text button plus two icons. setData configures all of them in one call and routes clicks to an
 * ActionBarClickListener. The left icon goes to onClose, the right text and first icon both go to
 * onRightClick, and the second icon goes to onRight2Click. The bar also carries a PositionDetail,
 * a favorite int and a ResumeInfo through plain getters and setters, which its own code never
 * reads.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.personal.position.bean.PositionDetail;

public final class CustomActionBar extends LinearLayout {

    private ImageView iv_toolbar_right1;
    private ImageView iv_toolbarbar_left;
    private TextView tv_toolbar_title;
    private TextView tv_toolbar_right;
    private ImageView iv_toolbar_right2;
    private PositionDetail mPositionDetail;
    private int favorite;
    private ResumeInfo resumeInfo;

    /**
     * Changes only the image. If setData hid this icon by passing 0, it stays hidden.
     */
    public void setRight2Icon(int resId) {
        iv_toolbar_right2.setImageResource(resId);
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public PositionDetail getmPositionDetail() {
        return mPositionDetail;
    }

    public void setmPositionDetail(PositionDetail mPositionDetail) {
        this.mPositionDetail = mPositionDetail;
    }

    public ResumeInfo getResumeInfo() {
        return resumeInfo;
    }

    public void setResumeInfo(ResumeInfo resumeInfo) {
        this.resumeInfo = resumeInfo;
    }


    public CustomActionBar(Context context) {
        // Delegates so that init runs exactly once per construction path.
        this(context, null);
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // Inflating with this as root attaches the layout as children and returns this, so the
        // lookups below search the bar itself.
        View view = inflate(getContext(), R.layout.layout_actionbar, this);
        iv_toolbarbar_left = view.findViewById(R.id.iv_toolbarbar_left);
        tv_toolbar_title = view.findViewById(R.id.tv_toolbar_title);
        tv_toolbar_right = view.findViewById(R.id.tv_toolbar_right);
        iv_toolbar_right1 = view.findViewById(R.id.iv_toolbar_right1);
        iv_toolbar_right2 = view.findViewById(R.id.iv_toolbar_right2);
    }

    /**
     * Unlike setData, this also makes the title visible again when text is given.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tv_toolbar_title.setText(title);
            tv_toolbar_title.setVisibility(VISIBLE);
        } else {
            tv_toolbar_title.setVisibility(GONE);
        }
    }

    /**
     * Passing 0 for an icon resource hides that icon. With a null listener the close handler is
     * still attached but does nothing. The right-side handlers are then not attached at all, so
     * any set by an earlier call stay in place.
     */
    public void setData(String title, String rightText, int icon1Res, int icon2Res, final ActionBarClickListener listener) {
        iv_toolbarbar_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }

            }
        });
        if (!TextUtils.isEmpty(title)) {
            // The non-empty branch does not set VISIBLE, so a title hidden by an earlier call
            // stays hidden; use setTitle to show it again.
            tv_toolbar_title.setText(title);
        } else {
            tv_toolbar_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tv_toolbar_right.setText(rightText);
            tv_toolbar_right.setVisibility(View.VISIBLE);
        } else {
            tv_toolbar_right.setVisibility(View.GONE);
        }
        if (icon1Res == 0) {
            iv_toolbar_right1.setVisibility(View.GONE);
        } else {
            iv_toolbar_right1.setVisibility(View.VISIBLE);
            iv_toolbar_right1.setImageResource(icon1Res);
        }
        if (icon2Res == 0) {
            iv_toolbar_right2.setVisibility(View.GONE);
        } else {
            iv_toolbar_right2.setVisibility(View.VISIBLE);
            iv_toolbar_right2.setImageResource(icon2Res);
        }
        if (listener != null) {
            tv_toolbar_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right text and the first icon share onRightClick, so the listener cannot
                    // tell them apart.
                    listener.onRightClick();
                }
            });
            iv_toolbar_right1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClick();
                }
            });
            iv_toolbar_right2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRight2Click();
                }
            });
        }
    }

    public interface ActionBarClickListener {
        void onClose();

        void onRightClick();

        void onRight2Click();
    }

}
