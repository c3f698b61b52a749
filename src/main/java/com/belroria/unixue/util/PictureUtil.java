/*
 * Resolves a gallery or document Uri to a filesystem path. Document Uris are decoded from their
 * document id by provider authority: external storage maps to a path directly, while downloads and
 * media ids are turned into content Uris and queried through getDataColumn. A plain content Uri is
 * queried directly and a file Uri returns its own path. Every case that cannot be resolved returns
 * null.
 */
package com.belroria.unixue.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 图片路径工具类
 */
public class PictureUtil {

    /**
     * 把相册返回的 Uri（4.4 起多为 content://com.android.providers... 文档 Uri）解析成文件路径，
     * 如 "/storage/emulated/0/DCIM/a.jpg"。file:// 直接取路径；解析不出时返回 null。
     */
    public static String getPathApi19(Context context, Uri uri) {
        if (uri == null)
            return null;
        // The SDK check short-circuits before DocumentsContract is touched, so devices below API
        // 19 go straight to the scheme checks.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Ids look like "primary:DCIM/a.jpg", and only the primary volume is mapped; ids
                // for other volumes fall through to the null at the end of this branch.
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // An id with the "raw:" prefix carries the path itself, which starts after the
                // 4-character prefix.
                if (docId.startsWith("raw:"))
                    return docId.substring(4);
                // Otherwise the id must be a numeric download row id; any other form throws
                // NumberFormatException and yields null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media ids look like "image:42": the part before the colon picks the MediaStore
                // collection, and the number is matched against _ID.
                String[] split = docId.split(":");
                if (split.length < 2)
                    return null;
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null)
                    return null;
                // The id is passed as a selection argument for the "?" placeholder, not
                // concatenated into the where clause.
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        // Reached by non-document Uris, and on devices below API 19 by every Uri.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.MediaColumns.DATA;
        try {
            // Projects only the DATA column; a provider that rejects the query throws, and the
            // catch turns that into null.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 when the provider did not return the column, which
                // also yields null.
                if (index >= 0)
                    return cursor.getString(index);
            }
        } catch (Exception e) {
            LogUtil.e("PictureUtil", "getDataColumn failed: " + e.getMessage());
        } finally {
            // Closing in finally releases the cursor on every path, including the return from
            // inside try.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
}
