/*
 * Draws its own row of boxes, one per allowed digit, in place of normal EditText text. The
 * constructor sizes the row from android:maxLength and forces numeric input. onDraw renders the
 * boxes and digits from the current text, and onSelectionChanged pins the caret to the end.
 * onTextChanged reports a full code to the listener.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.fentato.job.R;

/**
 * 验证码输入框: 每位数字一个方框, 输满 android:maxLength(默认 6)位时回调.
 */
public class CodeEditText extends AppCompatEditText {

    private final int mCount;
    private final float mGap;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnTextFinishListener mOnTextFinishListener;

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, android:maxLength="4" gives 4 boxes and a 4-character filter; with no attrs
        // or no such attribute it is 6.
        mCount = attrs == null ? 6
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6);
        float density = getResources().getDisplayMetrics().density;
        mGap = 10 * density;
        // Replaces any filters set earlier, so the length is capped at exactly mCount.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mCount)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(density);
        mTextPaint.setTextSize(22 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.txt_theme));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度至少放得下一个方框
        float box = (getMeasuredWidth() - mGap * (mCount - 1)) / mCount;
        // Example: 900 px wide at density 3 with 6 boxes gives (900 - 5*30)/6 = 125 px, so a
        // non-exact height below that becomes min(125, 180) = 125.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getMeasuredHeight() < box) {
            setMeasuredDimension(getMeasuredWidth(), (int) Math.min(box, 60 * getResources().getDisplayMetrics().density));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the EditText's own text and hint are not drawn.
        CharSequence text = getText();
        int len = text == null ? 0 : text.length();
        // Boxes are square, sized by the width share or the height, whichever is smaller, and any
        // leftover width is split evenly to centre the row.
        float box = Math.min((getWidth() - mGap * (mCount - 1)) / mCount, getHeight() - 2);
        float left = (getWidth() - box * mCount - mGap * (mCount - 1)) / 2;
        float top = (getHeight() - box) / 2;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // With len digits entered, box len is the next empty one and gets the theme colour; once
        // all boxes are filled, none is highlighted.
        for (int i = 0; i < mCount; i++) {
            float x = left + i * (box + mGap);
            mRect.set(x + 1, top + 1, x + box - 1, top + box - 1);
            // 当前要输入的框用主题色
            mBoxPaint.setColor(ContextCompat.getColor(getContext(), i == len ? R.color.theme_color : R.color.hint_color));
            canvas.drawRoundRect(mRect, 4, 4, mBoxPaint);
            if (i < len) {
                // Subtracting the mean of ascent and descent puts the glyph's vertical centre on
                // the box centre.
                canvas.drawText(String.valueOf(text.charAt(i)), mRect.centerX(),
                        mRect.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on any change that leaves exactly mCount characters with something inserted,
        // including pasting or setting the text; pure deletions never fire.
        if (text.length() == mCount && lengthAfter > 0 && mOnTextFinishListener != null) {
            mOnTextFinishListener.onTextFinish(text, text.length());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 只能在末尾输入和删除
        CharSequence text = getText();
        // Any tap that moves the caret or selects a range snaps back to the end.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        mOnTextFinishListener = listener;
    }

    public interface OnTextFinishListener {
        void onTextFinish(CharSequence text, int length);
    }
}
