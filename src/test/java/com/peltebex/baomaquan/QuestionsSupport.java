package com.peltebex.baomaquan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import backend.Api;
import backend.Store;

/** What the question tests share: fresh users and experts of the stand-in, photos on the device, the picker. */
public final class QuestionsSupport {
    private QuestionsSupport() {
    }

    /** Clicks as a user does, then lets the main looper run: ButterKnife's click listeners take no click until it has. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like TestSupport.waitFor, but the main looper's clock also moves on, for screens that post their answers delayed. */
    public static void waitFor(final Callable<Boolean> condition) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return condition.call();
            }
        });
    }

    /** Waits until every request sent, and every request their answers sent, has been answered and handled (a screen's loads are done). */
    public static void settle() {
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        do {
            TestSupport.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /** The text of every row of the list, laid out or not (a short list shows only its first rows). */
    public static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.append(TestSupport.text(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** A new user, pregnant, with the given coins; logged in as the login screen does when context is not null. */
    public static Map<String, Object> newUser(Context context, String nickname, int bmb) {
        Store store = TestSupport.backend().store;
        Map<String, Object> user = store.insert("users", Api.map("nickname", nickname, "token", store.newToken(),
                "hash", store.newToken(), "avatar32", "", "avatar64", "", "title", "LV1", "bmb", bmb, "pregnant", "1",
                "pre_production_date", LocalDate.now().plusDays(100).toString(), "baby_birthday", "",
                "whether_expert", "0", "expert_count", "0", "create_time", now()));
        user.put("uid", user.get("id"));
        if (context != null) TestSupport.logIn(context, String.valueOf(user.get("id")));
        return user;
    }

    /** A new expert of a field (a type-2 class id) who asks the given coins for a question; not logged in. */
    public static Map<String, Object> newExpert(String nickname, String field, int price) {
        Map<String, Object> expert = newUser(null, nickname, 0);
        expert.putAll(Api.map("pregnant", "3", "whether_expert", "1", "hospital", "测试妇幼医院", "department", "妇产科",
                "doctor_title", "主治医师", "expert_forum_id", field, "expert_price", price, "concise", nickname + "的介绍"));
        return expert;
    }

    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** Puts a 480x480 PNG photo in the device's Pictures folder, where the photo picker looks. */
    public static File photo(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        BufferedImage image = new BufferedImage(480, 480, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(name.hashCode());
        for (int x = 0; x < 480; x += 8) {
            for (int y = 0; y < 480; y += 8) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Runs the photo picker that the screen started: checks the photos with these paths, taps 完成, hands back the result. */
    public static void pickPhotos(Activity screen, File... photos) {
        Intent open = shadowOf(screen).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, open).setup().get();
        ListView list = findList(picker.getWindow().getDecorView());
        for (File photo : photos) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (photo.getAbsolutePath().equals(list.getAdapter().getItem(i))) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                }
            }
        }
        android.view.ViewGroup root = (android.view.ViewGroup) list.getParent();
        root.getChildAt(root.getChildCount() - 1).performClick();
        shadowOf(screen).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * A slow network, as on a phone: the answer to the screen's second photo upload (its own OkHttp client,
     * field "client") comes in 1.5 s late. Gives that client, to wait until its calls are over.
     */
    public static okhttp3.OkHttpClient slowSecondPhotoAnswer(Activity screen) throws Exception {
        java.lang.reflect.Field field = screen.getClass().getDeclaredField("client");
        field.setAccessible(true);
        final java.util.concurrent.atomic.AtomicInteger uploads = new java.util.concurrent.atomic.AtomicInteger();
        okhttp3.OkHttpClient slow = ((okhttp3.OkHttpClient) field.get(screen)).newBuilder().addInterceptor(chain -> {
            okhttp3.Response response = chain.proceed(chain.request());
            if (!chain.request().url().encodedPath().endsWith("questionsImg") || uploads.incrementAndGet() != 2) return response;
            byte[] bytes = response.body().bytes();
            okio.BufferedSource late = okio.Okio.buffer(new okio.ForwardingSource(new okio.Buffer().write(bytes)) {
                private boolean waited;

                @Override
                public long read(okio.Buffer sink, long count) throws java.io.IOException {
                    if (!waited) {
                        waited = true;
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            throw new java.io.InterruptedIOException();
                        }
                    }
                    return super.read(sink, count);
                }
            });
            return response.newBuilder().body(okhttp3.ResponseBody.create(response.body().contentType(), bytes.length, late)).build();
        }).build();
        field.set(screen, slow);
        return slow;
    }

    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
