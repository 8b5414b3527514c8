/*
 * Shows or hides title-bar views: the back and home images together from a Boolean, or a title bar
 * layout from a View visibility constant. Both methods cast first and swallow any exception, so a
 * view of the wrong type leaves everything unchanged.
 */
package com.valritia.inaplab.viewadaptor;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AdaptorTitleBar implements AdaptorView{

    /**
     * Needed for the raw AdaptorView interface, whose type parameter erases to Object. It does
     * nothing.
     */
    @Override
    public void display(View view, Object object){
        return;
    }

    public void displayBackAndHome(View backView, View homeView, Boolean status)
    {
        try {
            ImageView back = (ImageView) backView;
            ImageView home = (ImageView) homeView;

            // A null status fails on unboxing here and the exception is swallowed, so neither view
            // changes.
            if (status) {
                back.setVisibility(View.VISIBLE);
                home.setVisibility(View.VISIBLE);
            } else {
                back.setVisibility(View.GONE);
                home.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    public void displayTitleBar(View view, int status) {
        try {
            RelativeLayout titleBar = (RelativeLayout) view;

            // Values other than VISIBLE (0), INVISIBLE (4) and GONE (8) match no case, so the bar
            // is left as it is.
            switch (status) {
                case View.VISIBLE:
                    Log.i("textChange", "displayTitleBar case 0" +status);
                    titleBar.setVisibility(View.VISIBLE);
                    break;
                case View.INVISIBLE:
                    Log.i("textChange", "displayTitleBar case 4" +status);
                    titleBar.setVisibility(View.INVISIBLE);
                    break;
                case View.GONE:
                    Log.i("textChange", "displayTitleBar case 8" +status);
                    titleBar.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
        }
    }
}
