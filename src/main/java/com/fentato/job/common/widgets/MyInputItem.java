/*
 * An input row with a left label and an EditText on the right, configured from the my_item_view
 * XML attributes. The constructor inflates the layout, reads the attributes into the fields and
 * then applies them in initView. An emoji-related text watcher is always attached. When editable,
 * the EditText gains focus only after the row is tapped, and that tap moves the cursor to the end
 * and toggles the soft keyboard. The inputType value chooses the character filter, and setMyEnable
 * changes editability after construction.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.util.EditEmojiUtil;

public class MyInputItem extends RelativeLayout {
    private Context mContext;
    private TextView tv_edit_item_left;
    private EditText tv_edit_item_right;
    private String leftText;
    private String rightText = "请选择";
    /**
     * An int rather than a boolean; only 1 means editable. It is read with a default of 1 when the
     * attribute is missing, but stays 0 when no AttributeSet is passed at all.
     */
    private int editAble;
    private int isMust;
    private String hintText;
    /**
     * Chooses the filter at the end of initView: 1 gives phone input with 11 characters, 4 through
     * 50 give CustomLengthFilter with that number plus one, and anything else gives a plain
     * 200-character limit.
     */
    private int inputType;
    private RelativeLayout rl_item_layout;

    public MyInputItem(Context context) {
        this(context, null);
    }

    public MyInputItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MyInputItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_input_item, this);
        getAttrs(context, attrs);
        initView(inflate);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // indices into R.styleable.my_item_view
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.my_item_view);
            leftText = typedArray.getString(4);
            rightText = typedArray.getString(6);
            hintText = typedArray.getString(1);
            inputType = typedArray.getInt(5, 0);
            editAble = typedArray.getInt(0, 1);
            isMust = typedArray.getInt(2, 0);
            typedArray.recycle();

        }

    }

    private void initView(View view) {
        rl_item_layout = (RelativeLayout) view.findViewById(R.id.rl_item_layout);
        tv_edit_item_left = (TextView) view.findViewById(R.id.tv_edit_item_left);
        tv_edit_item_right = (EditText) view.findViewById(R.id.tv_edit_item_right);
        // The watcher is attached before any text is set, so initial rightText also passes through
        // it.
        tv_edit_item_right.addTextChangedListener(new EditEmojiUtil.TextChange(tv_edit_item_right));

        if (!TextUtils.isEmpty(leftText)) {
            tv_edit_item_left.setText(leftText);
        }

        if (isMust != 1) {
            tv_edit_item_left.setCompoundDrawables(null, null, null, null);
        }

        if (editAble == 1) {
            //不直接setenable true setFocusableInTouchMode 是要让EditText不获取焦点  点击时才获取焦点
            rl_item_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Focusability is turned on here, at tap time, so the field does not take
                    // focus when the screen opens.
                    tv_edit_item_right.setFocusable(true);
                    tv_edit_item_right.setFocusableInTouchMode(true);
                    tv_edit_item_right.requestFocus();
                    String content = tv_edit_item_right.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        // The cursor goes after the trimmed length. Trailing spaces are not
                        // counted, so the cursor can land before them.
                        tv_edit_item_right.setSelection(content.length());
                    }
                    InputMethodManager imm = (InputMethodManager) tv_edit_item_right.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state rather than only showing it.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });

        } else {
            // 不可编辑
            tv_edit_item_right.setFocusable(false);
            tv_edit_item_right.setFocusableInTouchMode(false);
            // Removing the key listener stops typing even if something later gives the field
            // focus.
            tv_edit_item_right.setKeyListener(null);
        }

        // Text wins over any hint. Without text, the explicit hint is used, otherwise 请输入 plus the
        // label.
        if (!TextUtils.isEmpty(rightText)) {
            tv_edit_item_right.setText(rightText);
        } else {
            if (!TextUtils.isEmpty(hintText)) {
                tv_edit_item_right.setHint(hintText);
            } else {
                tv_edit_item_right.setHint("请输入" + leftText);
            }
        }

        if (inputType == 1) {
            // setFilters replaces the whole filter array, so each branch leaves exactly one
            // filter.
            tv_edit_item_right.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            tv_edit_item_right.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (inputType == 4) {
            // Value 4 uses the same limit as value 50, since both pass 51.
            tv_edit_item_right.setFilters(new InputFilter[]{new CustomLengthFilter(1+50)});
        } else if (inputType == 10) {
            tv_edit_item_right.setFilters(new InputFilter[]{new CustomLengthFilter(10 + 1)});
        } else if (inputType == 20) {
            tv_edit_item_right.setFilters(new InputFilter[]{new CustomLengthFilter(20 + 1)});
        } else if (inputType == 30) {
            tv_edit_item_right.setFilters(new InputFilter[]{new CustomLengthFilter(30 + 1)});
        } else if (inputType == 40) {
            tv_edit_item_right.setFilters(new InputFilter[]{new CustomLengthFilter(40 + 1)});
        }else if (inputType == 50) {
            tv_edit_item_right.setFilters(new InputFilter[]{new CustomLengthFilter(50 + 1)});
        } else {
            tv_edit_item_right.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        }
    }

    public void setRightText(String rightText) {
        tv_edit_item_right.setText(rightText);
    }


    /**
     * Same editable branch as initView, so it can be called after construction.
     */
    public void setMyEnable(int editAble) {
        this.editAble = editAble;
        if (this.editAble == 1) {
            //不直接setenable true setFocusableInTouchMode 是要让EditText不获取焦点  点击时才获取焦点
            rl_item_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_edit_item_right.setFocusable(true);
                    tv_edit_item_right.setFocusableInTouchMode(true);
                    tv_edit_item_right.requestFocus();
                    String content = tv_edit_item_right.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)){
                        tv_edit_item_right.setSelection(content.length());
                    }
                    InputMethodManager imm = (InputMethodManager) tv_edit_item_right.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });

        } else {
            // 不可编辑
            tv_edit_item_right.setFocusable(false);
            tv_edit_item_right.setFocusableInTouchMode(false);
            // Beyond initView's read-only branch, this also disables the EditText and replaces the
            // row's click handler with an empty one, so the listener set for editable rows no
            // longer focuses the field.
            tv_edit_item_right.setEnabled(false);
            tv_edit_item_right.setKeyListener(null);
            rl_item_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Trimmed, so a value of only spaces returns an empty string.
     */
    public String getText() {
        return tv_edit_item_right.getText().toString().trim();
    }
}
