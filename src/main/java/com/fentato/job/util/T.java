/*
 * Shows a message in a centered toast built from the layout_toast_custom view, then cancels it
 * 1500 ms later through a Handler, so the toast stays visible at most 1.5 seconds.
 */
package com.fentato.job.util;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fentato.job.JobApp;
import com.fentato.job.R;

/**
 * 自定义布局的吐司
 */
public class T {

    /**
     * 短吐司
     */
    public static void showShort(CharSequence message) {
        // new Handler() binds to the calling thread's Looper, so showShort must run on a thread
        // that has one, such as the main thread; otherwise the constructor throws.
        final Handler handler = new Handler();
        final Toast toast = Toast.makeText(JobApp.getJobApp(), message, Toast.LENGTH_SHORT);
        //自定义Toast布局
        View toastRoot = LayoutInflater.from(JobApp.getJobApp()).inflate(R.layout.layout_toast_custom, null);
        ((TextView) toastRoot.findViewById(R.id.tv_toast_tip)).setText(message);
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, (long) (1500));
    }
}
