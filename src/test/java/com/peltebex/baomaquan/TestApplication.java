package com.peltebex.baomaquan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.soloader.SoLoader;
import com.peltebex.baomaquan.base.MyBaseApplication;

/** Host set-up for Robolectric: Fresco's SoLoader has no native library dir here, nor its native memory and codecs. */
public class TestApplication extends MyBaseApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        clicksEnabled();
        super.onCreate();
        // no native memory chunks, and a plain decode: the host's bitmaps don't take Fresco's reused ones (inBitmap)
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageDecoder((image, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(image.getInputStream()), Bitmap::recycle, quality, image.getRotationAngle()))
                .experiment().setNativeCodeDisabled(true).build());
    }

    /**
     * The test is over: let the requests still out come back now, while their answers can only reach
     * this test's main looper (which is then cleared), not the next test's start.
     */
    @Override
    public void onTerminate() {
        okhttp3.Dispatcher requests = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (requests.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        super.onTerminate();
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
