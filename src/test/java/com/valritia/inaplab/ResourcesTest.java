package com.valritia.inaplab;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void appResourcesComeFromAapt() {
        assertEquals("iNAP Lab", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
