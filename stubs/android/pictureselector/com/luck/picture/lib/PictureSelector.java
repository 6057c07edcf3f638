// Stand-in for PictureSelector 2: picks through the system picker, copies the picks into the
// app's cache dir (cropped/compressed as asked) and previews through the system viewer.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    /** The request whose answer obtainMultipleResult reads. */
    static PictureSelectionModel pending;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored: the library can also offer videos or audio, but this stub only ever
     * asks for images.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public PictureSelector themeStyle(int styleId) {
        return this;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        LocalMedia media = medias.get(position);
        String path = media.getCutPath() != null ? media.getCutPath() : media.getPath();
        view(path, "image/*");
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String type) {
        Uri uri;
        if (path.startsWith("http") || path.startsWith("content:")) {
            uri = Uri.parse(path);
        } else {
            String authority = activity.getPackageName() + ".provider";
            uri = activity.getPackageManager().resolveContentProvider(authority, 0) != null
                    ? FileProvider.getUriForFile(activity, authority, new File(path)) : Uri.fromFile(new File(path));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** The picks of the system picker's answer, as files in the cache dir. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel req = pending;
        if (data == null || req == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        Context ctx = req.appContext;
        File dir = new File(ctx.getCacheDir(), "picture_selector");
        dir.mkdirs();
        int max = Math.max(1, req.maxSelectNum);
        for (int i = 0; i < uris.size() && result.size() < max; i++) {
            String name = "IMG_" + System.currentTimeMillis() + "_" + i;
            // Every copy gets a .jpg name whatever the picked format, whereas the library reports
            // the picked file's own path.
            File file = new File(dir, name + ".jpg");
            try (InputStream in = ctx.getContentResolver().openInputStream(uris.get(i));
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (IOException | RuntimeException e) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setFileName(file.getName());
            String type = ctx.getContentResolver().getType(uris.get(i));
            if (type != null) {
                media.setPictureType(type);
            }
            String source = file.getPath();
            // The library lets the user place the crop frame on its crop screen; here the crop is
            // automatic, and when it fails getCutPath stays null.
            if (req.enableCrop && req.aspectX > 0 && req.aspectY > 0) {
                File cut = new File(dir, name + "_cut.jpg");
                if (crop(file, cut, req.aspectX, req.aspectY, req.quality)) {
                    media.setCutPath(cut.getPath());
                    media.setCut(true);
                    source = cut.getPath();
                }
            }
            if (req.compress) {
                File small = new File(dir, name + "_c.jpg");
                // Unlike the library, whose compression also scales images down, this stub only
                // re-encodes the image at full size as JPEG at the crop quality.
                boolean done = new File(source).length() > req.minimumCompressKb * 1024L
                        && write(BitmapFactory.decodeFile(source), small, req.quality);
                media.setCompressPath(done ? small.getPath() : source);
                media.setCompressed(true);
            }
            result.add(media);
        }
        return result;
    }

    /** Centre-crops the image in src to the ratio x:y. */
    private static boolean crop(File src, File dst, int x, int y, int quality) {
        Bitmap bm = BitmapFactory.decodeFile(src.getPath());
        if (bm == null) {
            return false;
        }
        int w = bm.getWidth();
        int h = bm.getHeight();
        int cw = Math.min(w, h * x / y);
        int ch = Math.min(h, w * y / x);
        if (cw <= 0 || ch <= 0) {
            return false;
        }
        return write(Bitmap.createBitmap(bm, (w - cw) / 2, (h - ch) / 2, cw, ch), dst, quality);
    }

    private static boolean write(Bitmap bm, File dst, int quality) {
        if (bm == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(dst)) {
            return bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
