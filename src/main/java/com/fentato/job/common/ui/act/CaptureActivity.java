/*
 * Scans a code from a still photo rather than a live preview. initView and the retry button launch
 * the camera app, which writes to a cache file, and onActivityResult decodes that file with ZXing.
 * When no code is found, the screen stays for another try. An HR user's result goes to hrScan and
 * is returned only after onSuccess; other users get it back at once through done.
 */
package com.fentato.job.common.ui.act;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.ui.presenter.LoginPresenter;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.T;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码：用系统相机拍下二维码并识别。HR 扫网页登录码时用内容调用 hrScan 完成登录；
 * 识别出的文字以 "result" 返回给发起扫描的页面
 */
public class CaptureActivity extends BaseAct {
    /**
     * Request code that callers match when they read the "result" extra in their onActivityResult.
     */
    public static final int REQUEST_CODE = 120;
    private static final int REQUEST_CAMERA = 121;
    private TextView tv_capture_tip;
    /**
     * The same cache path is used on every attempt, so each shot overwrites the last.
     */
    private File mPhotoFile;
    /**
     * Kept across the async hrScan call so done can still return it after onSuccess.
     */
    private String mResult;

    public static void startAction(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_capture;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        tv_capture_tip = findViewById(R.id.tv_capture_tip);
        findViewById(R.id.iv_capture_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_capture_retry).setOnClickListener(v -> takePicture());
        takePicture();
    }

    private void takePicture() {
        tv_capture_tip.setText("请将二维码置于画面中央拍摄");
        mPhotoFile = new File(getCacheDir(), "capture.jpg");
        // The authority must match a FileProvider declared in the manifest, otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "com.chatui.fileprovider", mPhotoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo through the content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            T.showShort("未找到可用的相机");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // Camera cancelled: the screen closes with the default result, so the caller sees
        // RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        mResult = decode(mPhotoFile);
        if (mResult == null) {
            tv_capture_tip.setText("未识别到二维码，请重新拍摄");
            return;
        }
        if ("2".equals(UserTool.getUserType())) {
            showProgressDialog(null);
            LoginPresenter.hrScan(mResult, this);
        } else {
            T.showShort(mResult);
            done();
        }
    }

    /** 解码照片里的二维码/条码，识别不出返回 null */
    static String decode(File file) {
        // The first pass reads only the image size, without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // 缩到长边 1200 像素左右，足够识别
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1200);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are already copied into the int array, so the bitmap can be freed before
        // decoding.
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (Exception e) {
            // Any decode failure, including no code found, becomes null so the caller shows the
            // retry tip.
            return null;
        }
    }

    /** hrScan 成功（登录成功） */
    @Override
    public void onSuccess(String msg) {
        super.onSuccess(msg);
        done();
    }

    @Override
    public void onFaile(String msg) {
        super.onFaile(msg);
        // Failure keeps the screen open with the message in the tip, or a fixed text when msg is
        // null. The retry button can then shoot again.
        tv_capture_tip.setText(msg == null ? "扫码登录失败" : msg);
    }

    private void done() {
        setResult(RESULT_OK, new Intent().putExtra("result", mResult));
        finish();
    }

    @Override
    public void onDataSuccess(Object o) {
    }
}
