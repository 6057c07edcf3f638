/*
 * A form row with a left label and a right text value, configured from the my_item_view XML
 * attributes when it is inflated. The constructor inflates the layout, reads the attributes and
 * then applies them in initView, so the fields must be filled before initView runs. A blank value
 * shows the 请选择 placeholder in the hint color, and a set value shows in the theme color. Without
 * an AttributeSet, editAble stays false, so the row is disabled.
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

public class MyEditItem extends RelativeLayout {
    private Context mContext;
    private TextView tv_edit_item_left;
    private TextView tv_edit_item_right;
    private String leftText;
    private String rightText = "请选择";
    private boolean editAble;
    /**
     * The left label's compound drawable is kept only when this value is exactly 1.
     */
    private int isMust;


    public MyEditItem(Context context) {
        this(context, null);
    }

    public MyEditItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MyEditItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_edit_item, this);
        getAttrs(context, attrs);
        initView(inflate);
    }

    /**
     * TypedArray.getString returns null for a missing attribute. So once XML attributes exist, the
     * 请选择 field default is replaced, and a row without the right-text attribute falls to the hint
     * branch in initView.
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
        // When the view is built in code, rightText keeps its 请选择 default. That text is not empty,
        // so it is shown in the theme color rather than the hint color.
        if (!TextUtils.isEmpty(rightText)) {
            tv_edit_item_right.setText(rightText);
            tv_edit_item_right.setTextColor(mContext.getResources().getColor(R.color.txt_theme));
        } else {
            tv_edit_item_right.setText("请选择");
            tv_edit_item_right.setTextColor(mContext.getResources().getColor(R.color.hint_color));
        }

        if (isMust != 1) {
            tv_edit_item_left.setCompoundDrawables(null, null, null, null);
        }

        // Disabling the whole row also strips the right text's compound drawables. Enabling it
        // again later does not restore them.
        if (editAble) {
            setEnabled(true);
        } else {
            setEnabled(false);
            tv_edit_item_right.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Any text set here is styled as a real value, including an empty string.
     */
    public void setRightText(String rightText) {
        tv_edit_item_right.setText(rightText);
        tv_edit_item_right.setTextColor(mContext.getResources().getColor(R.color.txt_theme));
    }

    /**
     * Returns the visible right text trimmed, which may be the 请选择 placeholder itself.
     */
    public String getText() {
        return tv_edit_item_right.getText().toString().trim();
    }

    /**
     * Same rule as in initView, so it can be called at runtime after construction.
     */
    public void setMyEnable(boolean editAble) {
        this.editAble = editAble;
        if (this.editAble) {
            setEnabled(true);
        } else {
            setEnabled(false);
            tv_edit_item_right.setCompoundDrawables(null, null, null, null);
        }
    }
}
