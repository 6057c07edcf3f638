/*
 * A minimal input row with a left label and an EditText on the right. Only the label and initial
 * value are read from the my_item_view attributes. The value becomes the field's text, and a
 * missing one shows the hint 必填.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentato.job.R;

public class MyInputItem2 extends RelativeLayout {
    private Context mContext;
    private TextView tv_edit_item_left;
    private EditText tv_edit_item_right;
    private String leftText;
    /**
     * Kept only when no AttributeSet is given. In that case the field starts with the text 请选择
     * rather than showing a hint.
     */
    private String rightText = "请选择";


    public MyInputItem2(Context context) {
        this(context, null);
    }

    public MyInputItem2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MyInputItem2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_input_item2, this);
        getAttrs(context, attrs);
        initView(inflate);
    }

    /**
     * getString returns null for a missing attribute, which clears the 请选择 default and makes
     * initView show the 必填 hint instead.
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // indices into R.styleable.my_item_view
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.my_item_view);
            leftText = typedArray.getString(4);
            rightText = typedArray.getString(6);
            typedArray.recycle();

        }

    }

    private void initView(View view) {
        tv_edit_item_left = (TextView) view.findViewById(R.id.tv_edit_item_left);
        tv_edit_item_right = (EditText) view.findViewById(R.id.tv_edit_item_right);
        if (!TextUtils.isEmpty(leftText)) {
            tv_edit_item_left.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tv_edit_item_right.setText(rightText);
        } else {
            tv_edit_item_right.setHint("必填");
        }
    }

    /**
     * Writes directly to the EditText, so it replaces whatever the user has typed.
     */
    public void setRightText(String rightText) {
        tv_edit_item_right.setText(rightText);
    }
}
