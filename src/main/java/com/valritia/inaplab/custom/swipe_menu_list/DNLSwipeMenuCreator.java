package com.valritia.inaplab.custom.swipe_menu_list;

public interface DNLSwipeMenuCreator {

    void create(DNLSwipeMenu menu);
}
