/*
 * Builds a labelled single-line input row. The constructor inflates layout_input_item2 into this
 * RelativeLayout, reads XML attributes into fields through getAttrs, and then applies them to the
 * label and the EditText in initView. That order matters because initView reads leftText,
 * rightText, hintText, inputType, editAble and isMust, which getAttrs fills. Focus changes on the
 * EditText are passed on to an optional listener set through setMyOnFocusChangeListener. After
 * construction, getText and setRightText read and write the EditText's content.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.util.EditEmojiUtil;

/**
 * 输入框条目 右侧
 */
public class MyInputItemHR extends RelativeLayout {
    private String leftText;
    /**
     * Default text used when no AttributeSet is given. With attributes it is replaced by the
     * attribute value, which may be null.
     */
    private String rightText = "请选择";
    private String hintText;
    private TextView tv_edit_item_left;
    private EditText tv_edit_item_right;
    /**
     * Only the value 1 keeps the label's compound drawables. Any other value, including the
     * default 0, clears them in initView.
     */
    private int isMust;
    /**
     * Code read from attributes that picks the length filter in initView. It is 0 when unset.
     */
    private int inputType;
    private boolean editAble;
    private Context mContext;
    /**
     * May stay null. The internal focus listener checks for null before passing the event on.
     */
    private OnFocusChangeListener mOnFocusChangeListener;

    /**
     * Updates the field and enables or disables the EditText at once, so it works after
     * construction. The attribute value, by contrast, is applied only once in initView.
     */
    public void setEditAble(boolean editAble) {

        this.editAble = editAble;

        tv_edit_item_right.setEnabled(editAble);
    }


    public MyInputItemHR(Context context) {
        this(context, null);
    }

    public void setMyOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        mOnFocusChangeListener = onFocusChangeListener;
    }

    public interface OnFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    public MyInputItemHR(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyInputItemHR(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_input_item2, this);
        getAttrs(context, attrs);
        initView(view);
    }

    /**
     * Reads attributes by index from the my_item_view styleable. With a null AttributeSet every
     * field keeps its default.
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            //获得一个能够操作自定义属性的对象
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.my_item_view);
            leftText = ta.getString(4);
            rightText = ta.getString(6);
            hintText = ta.getString(1);
            // When an attribute is absent, inputType and isMust fall back to 0 and editAble falls
            // back to true.
            inputType = ta.getInt(5, 0);
            editAble = ta.getBoolean(0, true);
            isMust = ta.getInt(2, 0);

            //归还对象
            ta.recycle();
        }
    }

    private void initView(View view) {
        tv_edit_item_left = (TextView) view.findViewById(R.id.tv_edit_item_left);
        tv_edit_item_right = (EditText) view.findViewById(R.id.tv_edit_item_right);
        // Attached before any text is set below, so the initial rightText also passes through this
        // watcher.
        tv_edit_item_right.addTextChangedListener(new EditEmojiUtil.TextChange(tv_edit_item_right));
        // Wraps the outer listener, which is looked up on each focus change. It can therefore be
        // set or replaced at any time after construction.
        tv_edit_item_right.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mOnFocusChangeListener != null) {
                    mOnFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });

        if (!TextUtils.isEmpty(leftText)) {
            tv_edit_item_left.setText(leftText);
        }
        if (isMust != 1) {
            tv_edit_item_left.setCompoundDrawables(null, null, null, null);
        }
        tv_edit_item_right.setEnabled(editAble);
        // Text takes priority over hint. rightText is set if non-empty; otherwise hintText becomes
        // the hint; otherwise a hint is built from the label. For example, leftText "Name" gives
        // the hint "请输入Name".
        if (!TextUtils.isEmpty(rightText)) {
            tv_edit_item_right.setText(rightText);
        } else if (!TextUtils.isEmpty(hintText)) {
            tv_edit_item_right.setHint(hintText);
        } else {
            tv_edit_item_right.setHint("请输入" + leftText);
        }
        // Each recognised inputType code installs a single CustomLengthFilter with its own limit,
        // and code 1 also switches to the phone keyboard. Any other code, including the default 0,
        // gets a standard 200-character LengthFilter. setFilters replaces any filters the EditText
        // already had.
        if (inputType == 1) {//手机号
            tv_edit_item_right.setFilters(new InputFilter[]{new CustomLengthFilter(12)});
            tv_edit_item_right.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (inputType == 12) {
            tv_edit_item_right.setFilters(new InputFilter[]{new CustomLengthFilter(14)});
        } else if (inputType == 18) {
            tv_edit_item_right.setFilters(new InputFilter[]{new CustomLengthFilter(19)});
        } else if (inputType == 10) {
            tv_edit_item_right.setFilters(new InputFilter[]{new CustomLengthFilter(11)});
        } else if (inputType == 19) {
            tv_edit_item_right.setFilters(new InputFilter[]{new CustomLengthFilter(20)});
        } else if (inputType == 20) {
            tv_edit_item_right.setFilters(new InputFilter[]{new CustomLengthFilter(21)});
        } else if (inputType == 30) {
            tv_edit_item_right.setFilters(new InputFilter[]{new CustomLengthFilter(31)});
        } else if (inputType == 40) {
            tv_edit_item_right.setFilters(new InputFilter[]{new CustomLengthFilter(41)});
        } else {
            tv_edit_item_right.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        }

    }

    /**
     * Moves the cursor to the end after replacing the text, so further typing appends.
     */
    public void setRightText(String text) {
        tv_edit_item_right.setText(text);
        tv_edit_item_right.setSelection(tv_edit_item_right.getText().length());
    }

    /**
     * Returns the content with surrounding whitespace trimmed, so a blank entry comes back as an
     * empty string.
     */
    public String getText() {
        return tv_edit_item_right.getText().toString().trim();
    }

}
