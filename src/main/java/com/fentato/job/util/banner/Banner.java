/*
 * Banner stacks a ViewPager and a row of dots. Setters only store values; start() builds an
 * adapter over mImages, one dot per image (only when there are two or more), and schedules
 * mPlayTask. The task moves to the next page and posts itself again. Touching the banner or
 * detaching it cancels the task, while lifting the finger or reattaching reschedules it. mStarted
 * keeps the banner from playing before start() has run.
 */
package com.fentato.job.util.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentato.job.util.banner.listener.OnBannerListener;
import com.fentato.job.util.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through images shown by an ImageLoader, with dots; plays by itself after start() and
 * reports clicks with the image's position.
 */
public class Banner extends FrameLayout {
    /** Indicator gravity values for setIndicatorGravity. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    /**
     * FrameLayout draws children in the order they were added, so the pager, added first, sits
     * under the dots.
     */
    private final ViewPager mPager;
    private final LinearLayout mDots;
    /**
     * The banner's own list. setImages copies the caller's entries into it, and the adapter and
     * the task read their counts from it.
     */
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    /**
     * Delay between page turns, in milliseconds.
     */
    private int mDelayTime = 3000;
    /**
     * Stays false until start(), so onAttachedToWindow and touch events cannot start playing an
     * empty pager.
     */
    private boolean mStarted;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            if (count > 1) {
                // Wraps from the last page back to the first: with 3 images on page 2, (2 + 1) % 3
                // = 0.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
                // Reposting keeps the loop going until removeCallbacks. With one image or none,
                // the loop stops.
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Pixel margins derived from dp; the dots sit 8 dp above the bottom edge.
        lp.setMargins(dp(10), 0, dp(10), dp(8));
        addView(mDots, lp);
        // Keeps the dots in step with the page, whether the page changed by auto-play or by a
        // swipe.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    private int dp(int v) {
        // Truncates to whole pixels: at density 2.0, dp(10) is 20.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        // This cast works because the constructor added mDots with FrameLayout LayoutParams.
        LayoutParams lp = (LayoutParams) mDots.getLayoutParams();
        // LEFT and RIGHT map to their gravities; any other value centers the dots.
        int h = type == LEFT ? Gravity.LEFT : type == RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        lp.gravity = Gravity.BOTTOM | h;
        mDots.setLayoutParams(lp);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }

    /** Shows the images set so far from the first one and starts playing. */
    public Banner start() {
        mStarted = true;
        // Each call installs a new adapter, so the pager shows the first image again.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                // The loader may supply its own ImageView. Without a loader the page is a plain,
                // empty ImageView.
                ImageView view = mImageLoader != null ? mImageLoader.createImageView(getContext()) : new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (mImageLoader != null) {
                    mImageLoader.displayImage(getContext(), mImages.get(position), view);
                }
                // position is captured per page, so the listener gets the index into the list
                // given to setImages.
                view.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                });
                // The view is both the page and its key object, which is what isViewFromObject
                // checks.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mDots.removeAllViews();
        // The size > 1 condition means a single image gets no dots at all.
        for (int i = 0; i < mImages.size() && mImages.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            mDots.addView(dot, lp);
        }
        // Highlights the first dot, since the new adapter starts on page 0.
        showDot(0);
        startAutoPlay();
        return this;
    }

    private void showDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            // Builds a new oval for each dot: opaque white for the selected one, translucent white
            // for the rest. A position past the last dot highlights none.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? 0xffffffff : 0x88ffffff);
            mDots.getChildAt(i).setBackground(d);
        }
    }

    public void startAutoPlay() {
        // Cancels any pending run first, so repeated calls never queue two tasks, which would turn
        // pages twice as often.
        removeCallbacks(mPlayTask);
        if (mStarted && mImages.size() > 1) {
            postDelayed(mPlayTask, mDelayTime);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(mPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hold still while the user touches it.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting the finger or cancelling the gesture restarts the full delay, rather than
            // resuming the old one.
            startAutoPlay();
        }
        // The event still goes to the children, so swipes and page clicks work while playback is
        // paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes playing when the view is attached again, but only if start() has already run.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the task so that no page turns are posted while the view is off the window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
