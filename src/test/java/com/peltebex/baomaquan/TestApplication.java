package com.peltebex.baomaquan;

import com.facebook.soloader.SoLoader;
import com.peltebex.baomaquan.base.MyBaseApplication;

/** Host set-up for Robolectric: Fresco's SoLoader has no native library dir here. */
public class TestApplication extends MyBaseApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
