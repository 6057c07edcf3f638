/*
 * Shows a bottom sheet with three share targets and a cancel row. onCreate pins the window to the
 * bottom at full width, then share binds each target view to one SHARE_MEDIA value. Tapping a
 * target closes the dialog and passes that value to the listener, if one is set. Cancel only
 * closes the dialog.
 */
package com.fentato.job.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fentato.job.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 底部分享弹框: 微信、朋友圈、QQ. 点平台后关闭弹框并回调所选平台.
 */
public class MyShareDialog extends Dialog {

    private OnYesOnclickListener yesOnclickListener;

    public MyShareDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    public interface OnYesOnclickListener {
        void onYesOnclick(SHARE_MEDIA media);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_share);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Without clearing the decor padding, the full-width window would still leave a gap at its
        // sides.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        share(R.id.tv_share_wechat, SHARE_MEDIA.WEIXIN);
        share(R.id.tv_share_circle, SHARE_MEDIA.WEIXIN_CIRCLE);
        share(R.id.tv_share_qq, SHARE_MEDIA.QQ);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * media is final so each anonymous listener captures its own platform. Making one helper call
     * per view keeps the three bindings the same.
     */
    private void share(int id, final SHARE_MEDIA media) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so the listener is called after the sheet has started to
                // close.
                dismiss();
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick(media);
                }
            }
        });
    }

    public void setYesOnclickListener(OnYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }
}
