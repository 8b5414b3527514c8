package com.valritia.inaplab;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {
    @Test
    public void everyLayoutOfTheAppInflatesWithItsTheme() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        File own = new File(System.getProperty("basedir", ".."), "src/main/res/layout");
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (Field layout : R.layout.class.getFields()) {
            if (!new File(own, layout.getName() + ".xml").exists()) continue;
            try {
                LayoutInflater.from(context).inflate(layout.getInt(null), new FrameLayout(context), true);
                inflated++;
            } catch (RuntimeException e) {
                failed.add(layout.getName() + ": " + e);
            }
        }
        assertEquals("layouts that fail to inflate", List.of(), failed);
        assertEquals(own.list().length, inflated);
    }
}
