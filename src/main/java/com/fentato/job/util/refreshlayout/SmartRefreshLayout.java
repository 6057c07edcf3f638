/*
 * Lays out the header just above its top edge, the footer just below its bottom edge and the
 * content inside, then moves all children together by a translationY equal to mSpinner: positive
 * reveals the header and negative reveals the footer. A drag claims a direction once it passes the
 * touch slop and the decider allows it, and turns finger distance into spinner at half rate. On
 * release it starts refreshing or loading when the spinner reaches the header or footer height, or
 * else animates back to zero. Every state change goes through setState, which notifies the header
 * and footer. A refresh or load stays open until finishRefresh or finishLoadMore, which post
 * mReset after the delay the header or footer returns; a RecyclerView inside the content can also
 * start a load by scrolling.
 */
package com.fentato.job.util.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.fentato.job.util.refresheader.StoreHouseHeader;
import com.fentato.job.util.refreshlayout.api.RefreshHeader;
import com.fentato.job.util.refreshlayout.api.RefreshKernel;
import com.fentato.job.util.refreshlayout.api.RefreshLayout;
import com.fentato.job.util.refreshlayout.constant.RefreshState;
import com.fentato.job.util.refreshlayout.footer.ClassicsFooter;
import com.fentato.job.util.refreshlayout.impl.ScrollBoundaryDeciderAdapter;
import com.fentato.job.util.refreshlayout.listener.OnLoadMoreListener;
import com.fentato.job.util.refreshlayout.listener.OnRefreshListener;

/**
 * Pull-to-refresh layout around one content view. A child implementing RefreshHeader is the
 * header and a ClassicsFooter child is the footer; missing ones are created (StoreHouseHeader,
 * ClassicsFooter). Pulling down at the top past the header height refreshes, pulling up at the
 * bottom past the footer height (or scrolling a RecyclerView to its end) loads more.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    /**
     * Fraction of finger travel applied to the spinner: 100px of drag moves it 50px.
     */
    private static final float DRAG_RATE = 0.5f;

    private RefreshHeader mHeader;
    private ClassicsFooter mFooter;
    private View mContent;
    /**
     * First RecyclerView inside the content, looked up once after layout and used for auto
     * load-more and the post-load scroll.
     */
    private RecyclerView mList;
    private RefreshState mState = RefreshState.None;
    /**
     * Current vertical offset applied to every child; positive while the header shows and negative
     * while the footer shows.
     */
    private int mSpinner;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    /**
     * Set by setEnableLoadMore; after that, setOnLoadMoreListener no longer changes
     * mEnableLoadMore.
     */
    private boolean mManualLoadMore;
    private boolean mEnableAutoLoadMore = true;
    private boolean mScrollContentWhenLoaded = true;
    private boolean mNoMoreData;
    /**
     * Makes onInitialized run once, on the first layout, when the header height has been measured.
     */
    private boolean mHeaderInitialized;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private ScrollBoundaryDeciderAdapter mDecider = new ScrollBoundaryDeciderAdapter();
    private final int mTouchSlop;
    private float mDownY;
    private int mDragDir; // 1 pulling down, -1 pulling up, 0 not dragging
    /**
     * The one running spinner animation; starting another cancels it.
     */
    private ValueAnimator mAnimator;

    /** Springs back after a finished refresh/load-more and returns to None. */
    private final Runnable mReset = new Runnable() {
        @Override
        public void run() {
            // After a load, scrolls the list forward by the footer's visible height so the content
            // moves into the space the footer leaves; for example, mSpinner -60 scrolls 60px.
            if (mState == RefreshState.LoadFinish && mScrollContentWhenLoaded && mSpinner < 0 && mList != null) {
                mList.scrollBy(0, -mSpinner);
            }
            animateSpinner(0);
            // The state goes back to None at once, while the spinner is still animating to zero.
            setState(RefreshState.None);
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs here and again on attach; each role is filled only while it is still null, so the
        // second call keeps the earlier choices.
        setupChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupChildren();
    }

    private void setupChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child order decides: the first RefreshHeader child is the header and the first
            // ClassicsFooter child is the footer.
            if (mHeader == null && child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else if (mFooter == null && child instanceof ClassicsFooter) {
                mFooter = (ClassicsFooter) child;
            } else if (mContent == null && child != getHeaderView() && child != mFooter) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            // Without a header child, a StoreHouseHeader is created and added as the last child.
            mHeader = new StoreHouseHeader(getContext());
            addView(mHeader.getView());
        }
        if (mFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    private View getHeaderView() {
        return mHeader == null ? null : mHeader.getView();
    }

    public RefreshHeader getRefreshHeader() {
        return mHeader;
    }

    /** Colors (resource ids) for background and text of the header and footer. */
    public void setPrimaryColorsId(int... colorIds) {
        // Resource ids become color ints; StoreHouseHeader reads the first as background and the
        // second as text color.
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        if (mHeader != null) {
            mHeader.setPrimaryColors(colors);
        }
        if (mFooter != null) {
            mFooter.setPrimaryColors(colors);
        }
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        // A view can have only one parent, so the new footer is taken out of any old one before
        // addView.
        if (footer.getParent() instanceof ViewGroup) {
            ((ViewGroup) footer.getParent()).removeView(footer);
        }
        mFooter = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Brings the current no-more-data flag to the replacement footer.
        footer.setNoMoreData(mNoMoreData);
    }

    // ---- measure / layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentHeight = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == getHeaderView() || child == mFooter) {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // Header and footer get the full width, and their fixed layout height if positive
                // or their natural height otherwise; neither adds to this layout's height.
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT),
                        lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : unspecified);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // The layout's own height is the tallest content child plus its margins, plus
                // padding.
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int h = child.getMeasuredHeight();
            if (child == getHeaderView()) {
                // The header sits in the strip from -h to 0 and the footer from height to height +
                // h, so both stay outside the bounds until the spinner moves them in.
                child.layout(0, -h, width, 0);
            } else if (child == mFooter) {
                child.layout(0, height, width, height + h);
            } else {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int left = getPaddingLeft() + lp.leftMargin;
                int top = getPaddingTop() + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + h);
            }
            // Reapplies the current offset, so a layout pass during a pull keeps children where
            // the spinner put them.
            child.setTranslationY(mSpinner);
        }
        if (!mHeaderInitialized && mHeader != null) {
            mHeaderInitialized = true;
            // The header gets its height and three times that as the maximum drag; onMoving passes
            // the same values.
            mHeader.onInitialized(this, headerHeight(), headerHeight() * 3);
        }
        // Called on every layout, but hooks the list only once.
        hookList();
    }

    /** Auto load-more: a RecyclerView in the content scrolled to its end starts a load-more. */
    private void hookList() {
        if (mList != null || mContent == null) {
            return;
        }
        mList = findList(mContent);
        if (mList != null) {
            mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    // Fires only on real movement, with auto load-more on, outside a manual drag,
                    // and where the decider allows load-more; autoLoadMore then checks the state
                    // and canLoad.
                    if (dy != 0 && mEnableAutoLoadMore && mDragDir == 0 && mDecider.canLoadMore(mContent)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int headerHeight() {
        // Never below 1, so the pull fraction never divides by zero and thresholds stay positive
        // before measurement.
        return mHeader == null ? 1 : Math.max(1, mHeader.getView().getMeasuredHeight());
    }

    private int footerHeight() {
        return mFooter == null ? 1 : Math.max(1, mFooter.getMeasuredHeight());
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returns true once a drag direction is claimed, which takes the rest of the gesture away
        // from the child.
        return drag(e, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Claim the gesture when no child took the down event, so an empty page can be pulled.
        return drag(e, false) || (e.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled());
    }

    private boolean drag(MotionEvent e, boolean intercepting) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with no direction, measured from the down point.
                mDownY = e.getY();
                mDragDir = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mDownY;
                if (mDragDir == 0) {
                    // No claim is made without content, while the state is not idle, or before the
                    // finger passes the touch slop.
                    if (mContent == null || !mState.isIdle() || Math.abs(dy) < mTouchSlop) {
                        return false;
                    }
                    // A downward move claims a refresh and an upward one claims a load-more, each
                    // only when the flags and the decider allow it.
                    if (dy > 0 && mEnableRefresh && mDecider.canRefresh(mContent)) {
                        mDragDir = 1;
                    } else if (dy < 0 && canLoad() && mDecider.canLoadMore(mContent)) {
                        mDragDir = -1;
                    } else {
                        return false;
                    }
                    // Rebases the start at the claim point, so the spinner starts at 0 rather than
                    // jumping by the slop.
                    mDownY = e.getY();
                    // Stops a pending reset and a running animation so they do not move the
                    // children under the finger.
                    removeCallbacks(mReset);
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    if (getParent() != null) {
                        // Keeps ancestors from intercepting the rest of this gesture.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                // While intercepting, only the claim is made; offsets are applied once events
                // arrive at onTouchEvent.
                if (!intercepting) {
                    int s = (int) (dy * DRAG_RATE);
                    // The spinner cannot cross zero against the claimed direction: pulling down
                    // 80px gives 40, and moving back above the start gives 0.
                    moveSpinner(mDragDir > 0 ? Math.max(0, s) : Math.min(0, s), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDir == 0) {
                    return false;
                }
                mDragDir = 0;
                release();
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only during a drag.
                return mDragDir != 0;
        }
    }

    private void release() {
        // A release past the threshold starts the action: with a 120px header, a spinner of 130
        // refreshes and a spinner of 100 springs back.
        if (mSpinner > 0 && mSpinner >= headerHeight()) {
            startRefresh();
        } else if (mSpinner < 0 && -mSpinner >= footerHeight()) {
            startLoadMore();
        } else {
            animateSpinner(0);
            setState(RefreshState.None);
        }
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
        if (dragging && spinner > 0) {
            // Dragging past the header or footer height switches to the release state; setState
            // ignores repeats, so listeners see one call per change.
            setState(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (dragging && spinner < 0) {
            setState(-spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        if (mHeader != null && spinner >= 0) {
            int h = headerHeight();
            // The header hears only non-negative offsets, as a fraction of its height; for
            // example, 60 over 120 gives 0.5.
            mHeader.onMoving(dragging, spinner / (float) h, spinner, h, h * 3);
        }
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        // Takes 250ms from the current spinner to the target.
        mAnimator.setDuration(250);
        // Animation frames pass dragging=false, so they move children without changing state.
        mAnimator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        if (mState == state) {
            return;
        }
        RefreshState old = mState;
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private boolean canLoad() {
        return mEnableLoadMore && !mNoMoreData;
    }

    private void startRefresh() {
        removeCallbacks(mReset);
        // The state changes first, so a listener that finishes at once sees Refreshing and is not
        // ignored.
        setState(RefreshState.Refreshing);
        int h = headerHeight();
        // Holds the header fully open while refreshing.
        animateSpinner(h);
        mHeader.onReleased(this, h, h * 3);
        mHeader.onStartAnimator(this, h, h * 3);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            // With no listener, the refresh finishes immediately, showing the finish message and
            // springing back after the header's delay.
            finishRefresh();
        }
    }

    private void startLoadMore() {
        removeCallbacks(mReset);
        setState(RefreshState.Loading);
        // Holds the footer fully open while loading; the negative target reveals it.
        animateSpinner(-footerHeight());
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    // ---- RefreshLayout ----

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @NonNull
    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean autoRefresh() {
        // Refused while busy, when refresh is disabled, or without a header; the return value says
        // whether a refresh started.
        if (!mState.isIdle() || !mEnableRefresh || mHeader == null) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!mState.isIdle() || !canLoad() || mFooter == null) {
            return false;
        }
        startLoadMore();
        return true;
    }

    @Override
    public void finishRefresh() {
        // Clears no-more-data on every call, even when no refresh is running.
        setNoMoreData(false);
        if (mState != RefreshState.Refreshing) {
            return;
        }
        int delay = mHeader.onFinish(this, true);
        setState(RefreshState.RefreshFinish);
        // The header's delay keeps the finish message up, 300ms for StoreHouseHeader; a negative
        // delay counts as 0.
        postDelayed(mReset, Math.max(0, delay));
    }

    @Override
    public void finishRefreshWithNoMoreData() {
        finishRefresh();
        // Set after finishRefresh, which clears the flag first; the reverse order would lose it.
        setNoMoreData(true);
    }

    @Override
    public void finishLoadMore() {
        // Ignored unless a load is running, so repeated calls have no effect.
        if (mState != RefreshState.Loading) {
            return;
        }
        int delay = mFooter.onFinish(this, true);
        setState(RefreshState.LoadFinish);
        postDelayed(mReset, Math.max(0, delay));
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        setNoMoreData(true);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        // While true, canLoad is false, so neither a pull-up nor auto load-more can start.
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
    }

    @Override
    public void resetNoMoreData() {
        setNoMoreData(false);
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        // Marks the choice as explicit, so setOnLoadMoreListener stops toggling load-more.
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
    }

    @Override
    public void setEnableNestedScroll(boolean enabled) {
        // Pulls are taken by touch interception; this only tells nested-scroll parents.
        setNestedScrollingEnabled(enabled);
    }

    @Override
    public void setEnableScrollContentWhenLoaded(boolean enabled) {
        mScrollContentWhenLoaded = enabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // Load-more turns on with its listener unless the caller chose explicitly.
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
    }

    @Override
    public void setScrollBoundaryDecider(ScrollBoundaryDeciderAdapter decider) {
        // Null restores a default decider, so mDecider is never null.
        mDecider = decider == null ? new ScrollBoundaryDeciderAdapter() : decider;
    }

    // ---- layout params ----

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams pass; others are converted by generateLayoutParams,
        // keeping margins when present.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the layout.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /**
     * Margins are the only addition; onMeasure and onLayout read them for content children.
     */
    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
