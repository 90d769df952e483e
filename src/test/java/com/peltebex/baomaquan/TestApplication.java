package com.peltebex.baomaquan;

import com.facebook.soloader.SoLoader;
import com.peltebex.baomaquan.base.MyBaseApplication;

/** Host set-up for Robolectric: Fresco's SoLoader has no native library dir here. */
public class TestApplication extends MyBaseApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        clicksEnabled();
        super.onCreate();
    }

    /**
     * A new process takes clicks: ButterKnife's debounce flag is static and comes back on only when the
     * main looper runs the runnable a click posted, which a test that ends right after a click never does.
     */
    private static void clicksEnabled() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
