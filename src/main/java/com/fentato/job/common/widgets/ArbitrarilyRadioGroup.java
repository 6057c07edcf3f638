/*
 * Keeps at most one RadioButton checked anywhere under this layout by tracking its id in
 * mCheckedId. bindButtons walks the whole subtree and attaches one shared listener. When a button
 * turns on, setCheckedId turns the old one off with mProtectFromCheckedChange raised, so that
 * change does not re-enter, then notifies the listener.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 和 RadioGroup 一样单选, 但 RadioButton 可以嵌套在任意层级的子布局里.
 */
public class ArbitrarilyRadioGroup extends LinearLayout {

    /**
     * -1 means nothing is checked.
     */
    private int mCheckedId = -1;
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public ArbitrarilyRadioGroup(Context context) {
        super(context);
    }

    public ArbitrarilyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // First pass, once the XML children exist.
        bindButtons(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 子布局可能在加载后被替换或包裹(如角标), 重新绑定一次
        bindButtons(this);
    }

    /**
     * 给子树里的每个 RadioButton 设置监听, 并记下已选中的那个
     */
    private void bindButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                // State is kept by id and looked up with findViewById, so a button without an id
                // gets a generated one.
                if (button.getId() == View.NO_ID) {
                    button.setId(View.generateViewId());
                }
                button.setOnCheckedChangeListener(mChildListener);
                // If several buttons are checked in XML, the last one in tree order wins and each
                // earlier one is unchecked, with no listener call.
                if (button.isChecked() && mCheckedId != button.getId()) {
                    if (mCheckedId != -1) {
                        setCheckedStateForView(mCheckedId, false);
                    }
                    mCheckedId = button.getId();
                }
            } else if (child instanceof ViewGroup) {
                bindButtons((ViewGroup) child);
            }
        }
    }

    public void check(int id) {
        // Checking the current id again does nothing and sends no callback. -1 always gets
        // through, so clearCheck reports -1 even when nothing was checked.
        if (id != -1 && id == mCheckedId) {
            return;
        }
        // Rebind first so buttons added since the last pass can be found and reported.
        bindButtons(this);
        if (id == -1) {
            setCheckedId(-1);
            return;
        }
        View view = findViewById(id);
        // An id that is not a CompoundButton under this group changes nothing.
        if (view instanceof CompoundButton) {
            // 触发 mChildListener, 由它取消旧按钮并回调
            ((CompoundButton) view).setChecked(true);
        }
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void clearCheck() {
        check(-1);
    }

    private void setCheckedId(int id) {
        if (mCheckedId != -1 && mCheckedId != id) {
            setCheckedStateForView(mCheckedId, false);
        }
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        View view = findViewById(viewId);
        if (view instanceof CompoundButton) {
            // Raised around the change so mChildListener returns at once.
            mProtectFromCheckedChange = true;
            ((CompoundButton) view).setChecked(checked);
            mProtectFromCheckedChange = false;
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ArbitrarilyRadioGroup group, int checkedId);
    }
}
