/*
 * A form row with a left label and a right value text, like MyEditItem but with a different
 * layout. An empty value shows 请选择 followed by the label text in the hint color. When the row is
 * not editable, the code only removes the right text's drawables and never calls setEnabled, so
 * click handling is left to the layout and the caller. The attributes are read in the constructor
 * before initView applies them.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentato.job.R;

public class MyEditItemHR extends RelativeLayout {
    private Context mContext;
    private TextView tv_edit_item_left;
    private TextView tv_edit_item_right;
    private String leftText;
    private String rightText = "请选择";
    private boolean editAble;
    /**
     * Only the value 1 keeps the left label's drawable, and the default is 0 when the attribute or
     * the whole AttributeSet is absent.
     */
    private int isMust;


    public MyEditItemHR(Context context) {
        this(context, null);
    }

    public MyEditItemHR(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MyEditItemHR(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_edit_item_hr, this);
        getAttrs(context, attrs);
        initView(inflate);
    }

    /**
     * A missing attribute yields null here, replacing the 请选择 default and sending initView to the
     * placeholder branch.
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // indices into R.styleable.my_item_view
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.my_item_view);
            leftText = typedArray.getString(4);
            rightText = typedArray.getString(6);
            editAble = typedArray.getBoolean(0, true);
            isMust = typedArray.getInt(2, 0);
            typedArray.recycle();

        }

    }

    private void initView(View view) {
        tv_edit_item_left = (TextView) view.findViewById(R.id.tv_edit_item_left);
        tv_edit_item_right = (TextView) view.findViewById(R.id.tv_edit_item_right);
        if (!TextUtils.isEmpty(leftText)) {
            tv_edit_item_left.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tv_edit_item_right.setText(rightText);
            tv_edit_item_right.setTextColor(mContext.getResources().getColor(R.color.txt_theme));
        } else {
            // The placeholder is built from the label, so a label of 学历 would show 请选择学历.
            tv_edit_item_right.setText("请选择" + leftText);
            tv_edit_item_right.setTextColor(mContext.getResources().getColor(R.color.hint_color));
        }

        if (isMust != 1) {
            tv_edit_item_left.setCompoundDrawables(null, null, null, null);
        }

        // editAble defaults to true only when attributes exist. A row built purely in code starts
        // as false and loses the drawable.
        if (!editAble) {
            tv_edit_item_right.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Always applies the theme color, so even an empty string is styled as a real value.
     */
    public void setRightText(String rightText) {
        tv_edit_item_right.setText(rightText);
        tv_edit_item_right.setTextColor(mContext.getResources().getColor(R.color.txt_theme));
    }


    /**
     * This can only remove the drawables. Passing true afterwards does not put them back.
     */
    public void setMyEnable(boolean editAble) {
        this.editAble = editAble;
        if (!this.editAble) {
            tv_edit_item_right.setCompoundDrawables(null, null, null, null);
        }
    }

    public String getText() {
        return tv_edit_item_right.getText().toString().trim();
    }

}
