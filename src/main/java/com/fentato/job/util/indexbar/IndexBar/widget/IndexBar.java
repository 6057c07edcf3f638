/*
 * A vertical letter strip drawn as text in equal slots. When the user touches or drags over it,
 * the view highlights the touched slot and shows its tag in an optional TextView. It then scrolls
 * a LinearLayoutManager to the first source item carrying that tag. setmSourceDatas fills pinyin
 * and tags on the data. In real-index mode, it also replaces the strip's letters with the tags
 * that occur in the data. A header offset shifts every scroll target past the list headers.
 */
package com.fentato.job.util.indexbar.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fentato.job.util.indexbar.IndexBar.bean.BaseIndexPinyinBean;
import com.fentato.job.util.indexbar.IndexBar.helper.IIndexBarDataHelper;
import com.fentato.job.util.indexbar.IndexBar.helper.IndexBarDataHelperImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 右侧字母索引栏。按住某个字母时，列表滚到第一个该字母的项。
 * setNeedRealIndex(true) 时只显示数据里出现的索引（来自 setmSourceDatas）。
 */
public class IndexBar extends View {

    private static final String[] DEFAULT_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Starts as the full A to Z plus "#" set. The strip draws these entries, and touch positions
     * map to them.
     */
    private final List<String> mIndexDatas = new ArrayList<>(Arrays.asList(DEFAULT_INDEX));
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final IIndexBarDataHelper mDataHelper = new IndexBarDataHelperImpl();
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean isNeedRealIndex;
    private LinearLayoutManager mLayoutManager;
    private int mHeaderViewCount;
    private TextView mPressedShowTextView;
    private Drawable mNormalBackground;
    private int mPressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setColor(0xff666666);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IIndexBarDataHelper getDataHelper() {
        return mDataHelper;
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        // The letters are cleared at once. They are rebuilt from the data only on the next
        // setmSourceDatas call.
        if (needRealIndex) {
            mIndexDatas.clear();
        }
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    /**
     * 数据需已排好序；这里补全拼音和索引字母，需要时按数据重建索引
     */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (sourceDatas != null) {
            // The data is not reordered here, so the scroll target depends on the caller's
            // existing order.
            mDataHelper.convert(sourceDatas).fillInexTag(sourceDatas);
            if (isNeedRealIndex) {
                mIndexDatas.clear();
                mDataHelper.getSortedIndexDatas(sourceDatas, mIndexDatas);
            }
        }
        requestLayout();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float w = mPaint.measureText("W");
        for (String s : mIndexDatas) {
            w = Math.max(w, mPaint.measureText(s));
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int width = (int) w + getPaddingLeft() + getPaddingRight();
        // Each slot is the taller of the font's line height and the text size, times the number of
        // entries. With 27 entries and a 16px slot, the content is 432px plus padding.
        int height = (int) (Math.max(fm.descent - fm.ascent, mPaint.getTextSize()) * mIndexDatas.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float gapHeight() {
        // Uses Math.max so that an empty strip divides by 1 instead of 0.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) Math.max(1, mIndexDatas.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = gapHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The ascent is negative, so this offset moves the baseline to put the glyphs' visual
        // middle on the slot centre.
        float baseline = -(fm.ascent + fm.descent) / 2;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            mPaint.setColor(i == mPressedIndex ? 0xff000000 : 0xff666666);
            canvas.drawText(mIndexDatas.get(i), x, getPaddingTop() + gap * i + gap / 2 + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexDatas.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The current background is saved so that ACTION_UP or ACTION_CANCEL can restore
                // it.
                mNormalBackground = getBackground();
                setBackgroundColor(0x39000000);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Maps the touch Y to a slot and clamps it to the valid range. For example, a
                // 540px content height with 27 entries gives 20px slots. Y = 95 with no top
                // padding gives index 4, which is "E". A drag above or below the strip stays on
                // the first or last entry.
                int index = (int) ((event.getY() - getPaddingTop()) / gapHeight());
                index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
                // Work is done only when the slot changes, so a drag within one slot does not
                // scroll repeatedly.
                if (index != mPressedIndex) {
                    mPressedIndex = index;
                    String tag = mIndexDatas.get(index);
                    if (mPressedShowTextView != null) {
                        mPressedShowTextView.setVisibility(View.VISIBLE);
                        mPressedShowTextView.setText(tag);
                    }
                    scrollToTag(tag);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset mPressedIndex to -1 so that onDraw shows no highlighted entry.
                setBackground(mNormalBackground);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                mPressedIndex = -1;
                invalidate();
                break;
        }
        return true;
    }

    /** 列表滚到第一个索引为 tag 的项 */
    private void scrollToTag(String tag) {
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                // The data index is shifted by the header count to reach the adapter position. The
                // item is then placed at the top of the list with no offset.
                mLayoutManager.scrollToPositionWithOffset(i + mHeaderViewCount, 0);
                return;
            }
        }
    }
}
