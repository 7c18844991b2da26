/*
 * Removes a file's entry from the MediaStore images table after a five-second delay. It looks up
 * the row id by the file's absolute path and deletes that row's URI.
 */
package com.lorreVik.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;

public class FileUtils {


    // After a delay, removes the MediaStore image entry that points at the given path.
    public static void deletFile(final Context context, String filename) {
        final File file = new File(filename);
        // new Handler() binds to the calling thread's looper, so the caller must be on a thread
        // that has one. The runnable later runs on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                final String columnId=MediaStore.Files.FileColumns._ID;
                final String columnData=MediaStore.Files.FileColumns.DATA;
                Uri uri= MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver cr = context.getContentResolver();
                String[] projection = new String[] {columnId};
                String selection = columnData + " = ?";
                String[] selectionArgs = new String[] { file.getAbsolutePath() };

                // Only the _ID column is read. The path is passed as a bound argument, so
                // characters in it are not parsed as SQL.
                final Cursor cursor = cr.query( uri, projection, selection, selectionArgs, null);

                try {
                    // Only the first matching row is deleted. With no match, nothing changes.
                    if (cursor.moveToFirst()) {
                        final int idColumnIndex = cursor.getColumnIndexOrThrow(columnId);
                        final long id = cursor.getLong(idColumnIndex);
                        cr.delete(ContentUris.withAppendedId(uri, id), null, null);
                    }
                } finally {
                    // The cursor is closed on every path, including when getColumnIndexOrThrow
                    // throws.
                    cursor.close();
                }
            }
        }, 5 * 1000);
    }
}
