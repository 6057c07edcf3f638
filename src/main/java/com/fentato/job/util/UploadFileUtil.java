/*
 * Turns a picked file Uri into a local path that upload code can open as a File. A file Uri gives
 * its path directly. For a content Uri, the provider's data column is tried first. If that path is
 * missing or does not exist, the content is streamed into a copy in the app cache directory, named
 * after the provider's display name. Failures are logged and return null, and getRealPathFromURI
 * is the same call under another name.
 */
package com.fentato.job.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择文件得到的 Uri 转成本地路径
 */
public class UploadFileUtil {

    /**
     * file: 直接取路径；content: 先查 _data 列，查不到就把内容复制到缓存目录，返回副本路径；失败为 null
     */
    public static String getPathByUrl(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = query(context, uri, MediaStore.MediaColumns.DATA);
        // The data column may be absent or point to a file that does not exist, so the path is
        // checked before it is returned.
        if (path != null && new File(path).exists()) {
            return path;
        }
        String name = query(context, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null) {
            // Without a display name, the Uri's last segment is used, and "upload" if there is
            // none.
            name = uri.getLastPathSegment() == null ? "upload" : new File(uri.getLastPathSegment()).getName();
        }
        // getName strips any directory part so the copy stays inside the cache directory. A later
        // file with the same name overwrites the earlier copy.
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            L.i("UploadFileUtil: " + e);
            return null;
        }
    }

    public static String getRealPathFromURI(Context context, Uri uri) {
        return getPathByUrl(context, uri);
    }

    private static String query(Context context, Uri uri, String column) {
        // try-with-resources closes the cursor, and a null cursor is allowed there.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            // getColumnIndex returns -1 when the provider lacks the column, which counts as not
            // found.
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(column) >= 0) {
                return cursor.getString(cursor.getColumnIndex(column));
            }
        } catch (Exception e) {
            L.i("UploadFileUtil: " + e);
        }
        return null;
    }
}
