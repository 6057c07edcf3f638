/*
 * Shows a display-only row with a left label, an optional left icon, right text and a count badge,
 * inflated from layout_my_item. Attributes are read before initView applies them. setRightText and
 * setCount update the row afterwards, and the badge is hidden whenever the count is 0.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentato.job.R;

/**
 * 数据条目 右侧
 */
public class MyItemView extends RelativeLayout {
    private String leftText;
    private String rightText;
    private TextView tv_my_item_left;
    private TextView tv_my_item_right;
    private TextView tv_count;
    /**
     * Drawable resource id from attributes. -1 means no icon, and initView then skips the icon.
     */
    private int leftIcon;
    private Context mContext;
    /**
     * Starts at 0 and is changed only by setCount, so initView always hides the badge during
     * construction.
     */
    private int count;

    public MyItemView(Context context) {
        this(context, null);
    }

    public MyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyItemView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_my_item, this);
        getAttrs(context, attrs);
        initView(view);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            //获得一个能够操作自定义属性的对象
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.my_item_view);
            leftText = ta.getString(4);
            rightText = ta.getString(6);
            // The -1 default marks a missing icon for the check in initView.
            leftIcon = ta.getResourceId(3, -1);

            //归还对象
            ta.recycle();
        }
    }

    private void initView(View view) {
        tv_my_item_left = (TextView) view.findViewById(R.id.tv_my_item_left);
        tv_my_item_right = (TextView) view.findViewById(R.id.tv_my_item_right);
        tv_count = (TextView) view.findViewById(R.id.tv_count);


        if (!TextUtils.isEmpty(leftText)) {
            tv_my_item_left.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tv_my_item_right.setText(rightText);
        }


        if (count == 0) {
            tv_count.setVisibility(View.GONE);
        } else {
            tv_count.setText("" + count);
        }
        if (leftIcon != -1) {
            // Bounds are set from the drawable's minimum size because setCompoundDrawables, unlike
            // the WithIntrinsicBounds variant, draws nothing when bounds are unset.
            Drawable drawableLeft = getResources().getDrawable(leftIcon);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            tv_my_item_left.setCompoundDrawables(drawableLeft, null, null, null);
        }

    }

    public void setRightText(String text) {
        tv_my_item_right.setText(text);
    }

    /**
     * Sets VISIBLE explicitly because an earlier zero may have hidden the badge. For example,
     * setCount(3) shows "3", and a later setCount(0) hides it again.
     */
    public void setCount(int count) {
        this.count = count;
        if (this.count == 0) {
            tv_count.setVisibility(View.GONE);
        } else {
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText("" + this.count);
        }
    }

}
