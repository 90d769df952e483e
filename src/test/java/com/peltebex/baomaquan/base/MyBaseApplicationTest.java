/*
 * Checks that the application has set up Fresco by the time a test runs, and that
 * deleteAllActivity finishes every activity registered through addActivity.
 */
package com.peltebex.baomaquan.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyBaseApplicationTest {
    @Test
    public void startsLibrariesAndClosesEveryActivityOnExit() {
        assertTrue(Fresco.hasBeenInitialized());
        BaseActivity first = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BaseActivity second = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Both activities are registered by hand, and the first is checked to be still open, so
        // the finish that follows comes from deleteAllActivity.
        MyBaseApplication.getInstance().addActivity(first);
        MyBaseApplication.getInstance().addActivity(second);
        assertFalse(first.isFinishing());
        MyBaseApplication.getInstance().deleteAllActivity();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
