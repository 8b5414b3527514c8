/*
 * Converts between dp and pixel units using the context's display density, and sizes a ListView to
 * the sum of its row heights plus dividers so every row fits without scrolling.
 */
package com.valritia.inaplab.utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

public class TDisplayUtility {

	/**
	 * dp * (metrics.density) = Pixels
	 * @param dp
	 * @param context
	 * @return Pixels 
	 */
    public static int convertDpToPixel(int dp, Context  context){
    	// Truncates toward zero: 10 dp at density 1.5 gives 15 px, and 3 dp at density 1.5 gives 4
    	// (4.5 cut).
    	return (int)(dp * getDensity(context));
    }
    
    /**
     * px / (metrics.density) = dp
     * @param  px  Pixels
     * @param context
     * @return  dp
     */
    public static int convertPixelToDp(int px, Context  context){
    	// Truncates: 10 px at density 1.5 gives 6 dp (6.67 cut).
    	return (int)(px / getDensity(context));
    }
    
    public static float getDensity(Context context){
    	return context.getResources().getDisplayMetrics().density;
    }
    
    public static void setListViewHeightBaseOnChildren(ListView listView) {
        if (listView == null) return;
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) return;

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so n rows add n-1 divider heights; an empty adapter
        // yields height 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
