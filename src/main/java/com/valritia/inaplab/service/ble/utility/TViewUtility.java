/*
 * View helpers: fix a ListView's height from its rows, hide the soft keyboard, read the theme's
 * window background colour, and decode a bitmap from a content Uri. The two list methods inflate
 * every row through the adapter without a recycled view, measure it, write the result into
 * LayoutParams.height, and then request a new layout.
 */
package com.valritia.inaplab.service.ble.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.ListView;

import java.io.InputStream;

public class TViewUtility {

    public static final String TAG = TViewUtility.class.getSimpleName();

    private TViewUtility() {
    }

    /**
     * Returns false when there is no adapter. The height set is the measured height of the last
     * row plus one divider per gap: rows of 40, 50 and 60 with a divider of 2 give 60 + 4 = 64. An
     * empty adapter sets the height to 0.
     */
    public static boolean averageListViewItemHeight(ListView lv) {
        Adapter adapter = lv.getAdapter();
        if (adapter == null) {
            return false;
        }

        // how many show in page
        final float pageItem = lv.getHeight();
        // how many items in table
        final int tableItem = adapter.getCount();

        // height of a single item (the last one measured)
        int height = 0;
        for (int i = 0; i < tableItem; i++) {
            View item = adapter.getView(i, null, lv);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size.
            item.measure(0, 0);
            height = item.getMeasuredHeight();
        }

        // add the divider heights
        int paddings = Math.max(0, tableItem - 1) * lv.getDividerHeight();
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height = height + paddings;

        lv.setLayoutParams(params);
        lv.requestLayout();
        return true;
    }

    public static void closeKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // Hide the keyboard
    }

    /**
     * Sets the height to the sum of all row heights plus one divider between each pair of rows:
     * 40, 50 and 60 with a divider of 2 give 150 + 4 = 154.
     */
    public static void expandListView(ListView lv) {
        Adapter listAdapter = lv.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, lv);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = lv.getLayoutParams();
        int sumOfDividers = Math.max(0, lv.getCount() - 1);
        int dividerHeight = lv.getDividerHeight();
        params.height = totalHeight + (dividerHeight * (sumOfDividers));

        lv.setLayoutParams(params);
        lv.requestLayout();
    }

    /**
     * Returns 0 when windowBackground resolves to something other than a plain colour, such as a
     * drawable.
     */
    public static int getBackgroundColor(Context context) {
        TypedValue typedValue = new TypedValue();

        context.getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
        int color = 0;
        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            color = typedValue.data;
        }
        return color;
    }

    /**
     * try-with-resources closes the stream; any failure is logged and gives null.
     */
    public static Bitmap loadImage(Context context, Uri uri) {
        try (InputStream is = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            TLog.log(TLog.LEVEL_ERROR, TLog.FORMAT_EXCEPTION, TAG, "toJSon", e.toString());
            return null;
        }
    }

}
