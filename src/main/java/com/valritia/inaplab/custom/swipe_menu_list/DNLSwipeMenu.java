package com.valritia.inaplab.custom.swipe_menu_list;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items that a swipe uncovers on one row.
 */
public class DNLSwipeMenu {

    private final Context mContext;
    private final List<DNLSwipeMenuItem> mItems = new ArrayList<>();

    public DNLSwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(DNLSwipeMenuItem item) {
        mItems.add(item);
    }

    public List<DNLSwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
