/*
 * Builds a two-button panel for picking an image from the gallery or taking one with the camera.
 * Either way the image ends up as a file in the app cache. Its pixel size is read without decoding
 * the whole bitmap, and a MYLAYOUTHIDE MessageEvent is posted with the path, width and height.
 * mPhotoFile is set when the camera is launched and read back in onActivityResult, so the camera
 * branch relies on that field still holding the same file.
 */
package com.fentato.job.common.act.modules.instance.frg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.T;
import com.fentato.job.util.chat.base.BaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * "更多"面板：从相册选图或拍照，选好后发 MYLAYOUTHIDE 事件（本地路径与宽高），由聊天页上传并发送
 */
public class ChatFunctionFragment extends BaseFragment {
    /**
     * The two request codes let onActivityResult tell an album pick from a camera shot, so they
     * must stay distinct.
     */
    private static final int REQUEST_ALBUM = 301;
    private static final int REQUEST_CAMERA = 302;
    private File mPhotoFile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setGravity(Gravity.CENTER);
        root.addView(button("相册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                start(intent, REQUEST_ALBUM);
            }
        }));
        root.addView(button("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamped name gives each shot a new cache file instead of overwriting an
                // earlier one, and the camera app writes into it through the content URI.
                mPhotoFile = new File(getContext().getCacheDir(), "chat_" + System.currentTimeMillis() + ".jpg");
                // FileProvider throws IllegalArgumentException if no provider is declared with
                // this authority or if the cache directory is not one of its configured paths.
                Uri uri = FileProvider.getUriForFile(getContext(), "com.chatui.fileprovider", mPhotoFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Grants the camera app write access to the output content URI.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                start(intent, REQUEST_CAMERA);
            }
        }));
        return root;
    }

    /**
     * A missing handler app shows a toast instead of crashing the panel.
     */
    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            T.showShort("没有可用的相册或相机");
        }
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        // Converts 20 dp to pixels; for example, a density of 3.0 gives 60 px of padding on every
        // side.
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(listener);
        return tv;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns silently, with no toast and no event.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        File file = null;
        // The camera result comes from mPhotoFile rather than from data, because EXTRA_OUTPUT
        // already named the file; if the camera left it empty, the size check below catches that.
        if (requestCode == REQUEST_CAMERA) {
            file = mPhotoFile;
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            // 相册返回的是 content uri，先拷到缓存目录得到可上传的路径
            file = new File(getContext().getCacheDir(), "chat_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContext().getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the copy.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                // Any failure to open or copy drops the file, so the code falls through to the
                // error toast.
                file = null;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image header is parsed, so outWidth and outHeight are filled without allocating
        // pixel memory.
        options.inJustDecodeBounds = true;
        if (file != null) {
            BitmapFactory.decodeFile(file.getPath(), options);
        }
        // A file that does not decode as an image, such as an empty camera file, leaves outWidth
        // not positive.
        if (file == null || options.outWidth <= 0) {
            T.showShort("图片读取失败");
            return;
        }
        MessageEvent event = new MessageEvent("MYLAYOUTHIDE", file.getPath());
        // Width and height travel in passwordint01 and passwordint02 of the event.
        event.passwordint01 = options.outWidth;
        event.passwordint02 = options.outHeight;
        EventBus.getDefault().post(event);
    }
}
