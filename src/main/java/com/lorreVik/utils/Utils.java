package com.lorreVik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lorreVik.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 * Utils class holds small view and file helpers: list height for lists inside cards and dialogs,
 * a smaller font for a part of a label, and saving an image to external storage.
 * */

public class Utils {

    /**
     * Gives the ListView the height of all its rows, so a list placed inside a card, a dialog or
     * a ScrollView shows every row without scrolling itself. The height is the sum of the measured
     * rows, the dividers between them and extraHeight px (every caller passes 0).
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int extraHeight) {
        ListAdapter listAdapter = listView.getAdapter();
        // Rows are measured at the list's width; before the first layout that is 0, and they are
        // measured unconstrained.
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.UNSPECIFIED;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View row = listAdapter.getView(i, null, listView);
            row.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += row.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1)
                + extraHeight;
        listView.setLayoutParams(params);
    }

    /**
     * Draws the first occurrence of path inside spannableString at size px, for example the "MB"
     * of "12.5 MB". Nothing changes when path does not occur, e.g. for a "KB" or "GB" total.
     */
    public static void setFontSizeForPath(SpannableString spannableString, String path, int size) {
        int start = spannableString.toString().indexOf(path);
        if (start < 0) {
            return;
        }
        spannableString.setSpan(new AbsoluteSizeSpan(size), start, start + path.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Writes the bitmap as a JPEG to <external storage>/<app name>/wallpaper_<time>.jpg, creating
     * the folder when it is missing, and shows a Toast with the saved path or with the failure.
     */
    public static void saveFileToSDcard(Bitmap bitmap, Context context) {
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
        folder.mkdirs();
        File file = new File(folder, "wallpaper_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            Toast.makeText(context, "Image saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to save image", Toast.LENGTH_SHORT).show();
        }
    }
}
