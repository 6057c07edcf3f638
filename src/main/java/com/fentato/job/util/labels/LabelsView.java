/*
 * A ViewGroup that lays text labels out in wrapped rows with a fixed gap. It keeps one data object
 * per label at the same index. Clicking a label can change the selection according to the select
 * type, unless the view is in indicator mode. Each click is then passed to the listener with the
 * label's data and position. Selected state is stored on the label views themselves, and the
 * state-list colour and background show it.
 */
package com.fentato.job.util.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow layout of text labels. Clicks are reported to OnLabelClickListener and, unless the view is
 * an indicator, change the selection according to the select type.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {
    public static final int SELECT_NONE = 0;
    public static final int SELECT_SINGLE = 1;
    public static final int SELECT_MULTI = 2;

    /**
     * Parallel to the children: the entry at index i belongs to child i. onClick looks up the data
     * by the child's index.
     */
    private final List<Object> mDatas = new ArrayList<>();
    private int mSelectType;
    private boolean mIndicator;
    private OnLabelClickListener mLabelClickListener;
    private final int mSpace;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // About 8px at density 1.0 and 24px at density 3.0. The same gap is used horizontally and
        // between rows.
        mSpace = dp(8);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
            mSelectType = a.getInt(R.styleable.LabelsView_selectType, SELECT_NONE);
            a.recycle();
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /** Shows labels for Strings; null clears them. */
    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                // The labels are trimmed, and null items show as empty labels instead of failing.
                return data == null ? "" : data.trim();
            }
        });
    }

    /** Shows one label per item, its text given by the provider; null clears them. */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        mDatas.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = newLabel();
            label.setText(provider.getLabelText(label, i, data));
            // Data and view are added in the same order, which keeps the mDatas index in step with
            // the children.
            mDatas.add(data);
            addView(label);
        }
    }

    private TextView newLabel() {
        TextView label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setPadding(dp(10), dp(5), dp(10), dp(5));
        // A selected label takes the first colour. All other states match the empty state set and
        // take the second colour.
        label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xff46D0A1, 0xff666666}));
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_selected}, round(0xffE8F8F2, 0xff46D0A1));
        bg.addState(new int[]{}, round(0xfff5f5f5, 0xfff5f5f5));
        label.setBackground(bg);
        label.setOnClickListener(this);
        return label;
    }

    private GradientDrawable round(int fill, int stroke) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(dp(3));
        d.setColor(fill);
        d.setStroke(1, stroke);
        return d;
    }

    /** Indicator mode: clicks are still reported but never change the selection. */
    public void setIndicator(boolean indicator) {
        mIndicator = indicator;
    }

    public void setSelectType(int selectType) {
        mSelectType = selectType;
        // Existing selections are cleared, so that a multi-selection cannot remain after switching
        // to single or none.
        clearAllSelect();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mLabelClickListener = listener;
    }

    public void clearAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    /** Positions of the selected labels, in order. */
    public List<Integer> getSelectLabels() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                list.add(i);
            }
        }
        return list;
    }

    private void select(int position) {
        View label = getChildAt(position);
        // Single mode clears everything, then flips the clicked label, so clicking the selected
        // label again leaves nothing selected. In SELECT_NONE, neither branch runs.
        if (mSelectType == SELECT_SINGLE) {
            boolean was = label.isSelected();
            clearAllSelect();
            label.setSelected(!was);
        } else if (mSelectType == SELECT_MULTI) {
            label.setSelected(!label.isSelected());
        }
    }

    @Override
    public void onClick(View v) {
        int position = indexOfChild(v);
        // Skips views that are not children of this layout.
        if (position < 0) {
            return;
        }
        if (!mIndicator) {
            select(position);
        }
        if (mLabelClickListener != null) {
            mLabelClickListener.onLabelClick((TextView) v, mDatas.get(position), position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width, labels never wrap.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A label wraps only if the row is not empty. So a single label wider than maxWidth
            // still gets its own row instead of looping. For example, with maxWidth 300, a gap of
            // 8 and widths 120, 120 and 100, the third label fails 248 + 8 + 100 ≤ 300 and starts
            // a new row.
            if (lineWidth > 0 && lineWidth + mSpace + w > maxWidth) {
                height += lineHeight + mSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The gap is added only between labels, never before the first one in a row.
            lineWidth += (lineWidth > 0 ? mSpace : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last row's height, which the wrap step never added.
        height += lineHeight;
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // Mirrors the measuring pass. In the example above, x has reached 256 after two
            // labels, and 256 + 100 > 300, so the third label goes down to the next row.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            // x includes the trailing gap, so the wrap check above counts it the same way
            // onMeasure does.
            x += w + mSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }
}
