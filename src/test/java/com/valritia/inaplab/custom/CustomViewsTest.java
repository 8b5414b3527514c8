package com.valritia.inaplab.custom;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.robolectric.RuntimeEnvironment;

import com.valritia.inaplab.custom.swipe_menu_list.DNLSwipeMenuItem;
import com.valritia.inaplab.custom.swipe_menu_list.DNLSwipeMenuListView;
import com.valritia.inaplab.utility.ViewUtility;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The touch rules of the device list: swipe to the delete item, hold to open the default-device dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aRowSwipedPastHalfItsMenuOpensAndTheMenuItemReportsTheRow() {
        DNLSwipeMenuListView list = new DNLSwipeMenuListView(context);
        list.setMenuCreator(menu -> {
            DNLSwipeMenuItem delete = new DNLSwipeMenuItem(context);
            delete.setWidth(100);
            delete.setTitle("Delete");
            menu.addMenuItem(delete);
        });
        list.setSwipeDirection(DNLSwipeMenuListView.DIRECTION_LEFT);
        List<String> clicked = new ArrayList<>();
        list.setOnMenuItemClickListener((position, menu, index) -> {
            clicked.add(list.getItemAtPosition(position) + ":" + index);
            return false;
        });
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("R03", "PC-68B")));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ViewGroup second = (ViewGroup) list.getChildAt(1);
        float y = second.getTop() + second.getHeight() / 2f;

        touch(list, MotionEvent.ACTION_DOWN, 400, y);
        touch(list, MotionEvent.ACTION_MOVE, 370, y);
        touch(list, MotionEvent.ACTION_UP, 370, y);
        assertEquals("a short swipe springs back", 0, second.getScrollX());

        touch(list, MotionEvent.ACTION_DOWN, 400, y);
        touch(list, MotionEvent.ACTION_MOVE, 300, y);
        touch(list, MotionEvent.ACTION_UP, 300, y);
        assertEquals(100, second.getScrollX());

        ((ViewGroup) second.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("PC-68B:0"), clicked);
        assertEquals("the row closes when the listener returns false", 0, second.getScrollX());
    }

    @Test
    public void aLongClickNeedsTheWholeHoldTime() {
        View view = new View(context);
        view.layout(0, 0, 100, 100);
        int[] calls = {0};
        ViewUtility.setLongClick(new Handler(Looper.getMainLooper()), view, 2000L, v -> ++calls[0] > 0);

        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        touch(view, MotionEvent.ACTION_UP, 50, 50);
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(0, calls[0]);

        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(1, calls[0]);
    }
}
