/*
 * Fluent helper, obtained from with(), that ties one EditText, a panel container and a paging
 * ViewPager into a single input switcher. The container's visibility is the only record of whether
 * a panel is showing, and the pager's current item picks which panel is shown. Showing a panel
 * always hides the keyboard first, and hiding the panel can reopen the keyboard. setKeyLayout,
 * setViewPager and bindToEditText must run before build() and before any bound listener fires,
 * because build() and every handler read those fields.
 */
package com.fentato.job.common.act.modules.instance.widgts;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentato.job.common.widgets.NoScrollViewPager;

/**
 * 聊天输入区：表情(第0页)、常用语(第1页)、更多(第2页)面板与软键盘的切换，以及发送按钮
 */
public class EmotionInputDetector {

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private RelativeLayout mKeyLayout;
    private NoScrollViewPager mViewPager;
    private EditText mEditText;

    public interface SendContentListener {
        void send(String content);
    }

    /**
     * Private so that instances only come from with(), which also fetches the InputMethodManager.
     */
    private EmotionInputDetector() {
    }

    public static EmotionInputDetector with(Activity activity) {
        EmotionInputDetector detector = new EmotionInputDetector();
        detector.mActivity = activity;
        detector.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return detector;
    }

    /** 面板容器（显示时占据键盘的位置） */
    public EmotionInputDetector setKeyLayout(RelativeLayout keyLayout) {
        mKeyLayout = keyLayout;
        return this;
    }

    public EmotionInputDetector setViewPager(NoScrollViewPager viewPager) {
        mViewPager = viewPager;
        return this;
    }

    /** 点消息区域收起面板和键盘 */
    public EmotionInputDetector bindToContent(FrameLayout content) {
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_DOWN and returns false, so the content view still receives
                // the rest of the gesture, such as a list scroll.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideMyLayout(false);
                    hideSoftInput();
                }
                return false;
            }
        });
        return this;
    }

    /** 点输入框时收起面板、弹出键盘 */
    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the EditText still handles the tap for focus and cursor
                // placement.
                if (event.getAction() == MotionEvent.ACTION_UP && isLayoutShown()) {
                    hideMyLayout(true);
                }
                return false;
            }
        });
        return this;
    }

    public EmotionInputDetector bindToEmotionButton(View button) {
        return bindPage(button, 0);
    }

    public EmotionInputDetector bindToChangButton(ImageView button) {
        return bindPage(button, 1);
    }

    public EmotionInputDetector bindAddButton(ImageView button) {
        return bindPage(button, 2);
    }

    /** 按钮切换到面板的某一页；同一页再点一次回到键盘 */
    private EmotionInputDetector bindPage(View button, final int page) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with the emoji panel open on page 0, tapping the emoji button again
                // closes the panel and shows the keyboard, while tapping the add button moves to
                // page 2 and keeps the panel open.
                if (isLayoutShown() && mViewPager.getCurrentItem() == page) {
                    hideMyLayout(true);
                } else {
                    mViewPager.setCurrentItem(page);
                    showMyLayout();
                }
            }
        });
        return this;
    }

    /** 发送输入框里的文字（空白不发），发送后清空 */
    public EmotionInputDetector bindToSendButton(TextView sendButton, final SendContentListener listener) {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEditText.getText().toString();
                // Whitespace-only text such as three spaces is dropped, but non-blank text is sent
                // untrimmed.
                if (content.trim().length() == 0) {
                    return;
                }
                listener.send(content);
                mEditText.setText("");
            }
        });
        return this;
    }

    public EmotionInputDetector build() {
        // ALWAYS_HIDDEN keeps the keyboard closed when the window opens, and ADJUST_RESIZE shrinks
        // the layout so the input bar stays above the keyboard.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    /** 返回键先收起面板；收起了返回 true */
    public boolean interceptBackPress() {
        // Returns true only when a panel was visible, which tells the caller to consume the back
        // press.
        if (isLayoutShown()) {
            hideMyLayout(false);
            return true;
        }
        return false;
    }

    private boolean isLayoutShown() {
        return mKeyLayout.getVisibility() == View.VISIBLE;
    }

    private void showMyLayout() {
        // The keyboard is hidden before the panel appears, so the two are never shown together.
        hideSoftInput();
        mKeyLayout.setVisibility(View.VISIBLE);
    }

    /** 收起面板，showSoftInput 为 true 时接着弹出键盘 */
    public void hideMyLayout(boolean showSoftInput) {
        if (isLayoutShown()) {
            // GONE rather than INVISIBLE releases the panel's space for the keyboard.
            mKeyLayout.setVisibility(View.GONE);
        }
        if (showSoftInput) {
            showSoftInput();
        }
    }

    private void showSoftInput() {
        // Focus is requested first because showSoftInput acts on the focused view.
        mEditText.requestFocus();
        mInputManager.showSoftInput(mEditText, 0);
    }

    public void hideSoftInput() {
        // Uses the EditText's window token, so bindToEditText must already have run.
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
