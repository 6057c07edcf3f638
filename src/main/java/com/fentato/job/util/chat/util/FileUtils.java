/*
 * Helpers that take file names, extensions and readable sizes from paths, and that turn a picked
 * Uri into a local path. For document Uris, the authority chooses how the document id is read;
 * other content Uris are queried directly for their _data column.
 */
package com.fentato.job.util.chat.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件名、扩展名、大小，以及由选择文件返回的 Uri 得到文件路径
 */
public class FileUtils {

    /** 最后一个“.”之后的部分；没有“.”时返回原文 */
    public static String getExtensionName(String filename) {
        if (filename == null) {
            return null;
        }
        int dot = filename.lastIndexOf('.');
        // "a.txt" gives "txt", while "a." (dot at the end) and "notes" (no dot) come back whole.
        return dot > -1 && dot < filename.length() - 1 ? filename.substring(dot + 1) : filename;
    }

    /** 路径最后一个“/”之后的文件名 */
    public static String getFileName(String path) {
        // With no slash, lastIndexOf gives -1, so substring(0) returns the whole string.
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /** 文件大小，如 “1.25MB” */
    public static String getFileSize(String path) {
        // File.length gives 0 for a missing file, which shows as "0B".
        long size = new File(path).length();
        DecimalFormat df = new DecimalFormat("0.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Up to two decimals with trailing zeros dropped: 1536 bytes gives "1.5KB".
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** 由 file:// 、content:// 或文档 Uri 得到本地绝对路径，得不到时返回 null */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            // Document ids have the form type:rest. split always yields at least one element, so
            // split[0] exists.
            String[] split = id.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume is resolved; ids for other volumes give null.
                    return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                            ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
                case "com.android.providers.downloads.documents":
                    if (id.startsWith("raw:")) {
                        // A "raw:" id carries the path itself after its 4-character prefix.
                        return id.substring(4);
                    }
                    try {
                        // A numeric id is appended to the public downloads Uri. A non-numeric id
                        // throws and gives null.
                        return getDataColumn(context, ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(id)), null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    // The part before the colon picks the media table; any type other than image,
                    // video or audio uses the general files table.
                    Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Files.getContentUri("external");
                    // The part after the colon is the row's _id.
                    return split.length > 1 ? getDataColumn(context, contentUri, "_id=?", new String[]{split[1]}) : null;
                default:
                    return null;
            }
        }
        // A plain content Uri is queried as is; any other scheme gives null.
        return "content".equalsIgnoreCase(uri.getScheme()) ? getDataColumn(context, uri, null, null) : null;
    }

    /**
     * Returns the _data column of the first row, or null when there is no row or the query throws.
     * The cursor is closed on every path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
