package com.peltebex.baomaquan.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 各页面共用的小工具：提示、日期、网络请求、关注、图片、语音动画等。
 */
public class Utils {

    private Utils() {
    }

    /**
     * 短提示。不在主线程调用时转到主线程再弹。
     */
    public static void showToast(final Context context, final String text) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 日期（"yyyy-MM-dd"，后面可带时间或空格）转成当天 0 点的时间戳，单位秒。
     * 例如 "2017-05-01" 得 "1493568000"（东八区）。不是日期时抛出 ParseException。
     */
    public static String dateToStampDay(String date) throws ParseException {
        if (date == null) {
            throw new ParseException("date is null", 0);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date d = sdf.parse(date.trim());
        return String.valueOf(d.getTime() / 1000);
    }

    /**
     * 今天的日期，"yyyy-MM-dd"
     */
    public static String getStrTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 是否已登录（登录成功时存下的 login_state）
     */
    public static boolean isLogin(Context context) {
        return SharedPrefsUtil.getValue(context, "login_state", false);
    }

    /**
     * 孕育状态的文字：0 备孕中，1 怀孕中，2 宝宝已出生，其他为未设置。
     */
    public static String getState(String pregnant) {
        if ("0".equals(pregnant)) {
            return "备孕中";
        } else if ("1".equals(pregnant)) {
            return "怀孕中";
        } else if ("2".equals(pregnant)) {
            return "宝宝已出生";
        }
        return "未设置";
    }

    /**
     * 用 map 里的全部参数 POST 到 url，结果交给 callback。
     */
    public static void getDatas(Context context, String url, Map<String, String> map, StringCallback callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.addParams(entry.getKey(), entry.getValue());
            }
        }
        builder.build().execute(callback);
    }

    /**
     * 关注或取消关注（由 url 决定）uid 这个用户。返回的 json 放在 obj 里，
     * 以 what 发给 handler，arg1 为列表中的 position。请求失败时不发消息。
     */
    public static void whetherfollow(Context context, String url, String uid, final int position, final int what, final Handler handler) {
        OkHttpUtils.post().url(url)
                .addParams("token", SharedPrefsUtil.getValue(context, "token", ""))
                .addParams("uid", uid == null ? "" : uid)
                .addParams("from", "2")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Message msg = Message.obtain();
                        msg.what = what;
                        msg.arg1 = position;
                        msg.obj = response;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 毫秒数显示为 "分:秒"，例如 65000 得 "01:05"。
     */
    public static String timeParse(long duration) {
        if (duration < 0) {
            duration = 0;
        }
        long totalSeconds = Math.round(duration / 1000.0);
        long minute = totalSeconds / 60;
        long second = totalSeconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    /**
     * 语音时长（毫秒的数字文字）显示为 "1 '5 ''" 或 "45''"。
     */
    public static void setTime(TextView view, String time) {
        int millis = Integer.valueOf(time);
        int totalSeconds = millis / 1000;
        int minutes = totalSeconds / 60;
        if (minutes > 0) {
            int second = totalSeconds - (minutes * 60);
            view.setText(minutes + " '" + second + " ''");
        } else {
            view.setText(totalSeconds + "''");
        }
    }

    /**
     * 语音播放中的动画：图片是帧动画就播放，否则让图标一闪一闪。
     */
    public static void playAnimation(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(1f, 0.2f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        imageView.startAnimation(animation);
    }

    /**
     * 停止 playAnimation 开始的动画，图标回到静止。
     */
    public static void disPlayAnimation(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
        imageView.clearAnimation();
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 把 bitmap 存成 JPEG 写进 file（不存在的上级目录会建好）。
     */
    public static void saveBitmapFile(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 读取 uri 的图片，按 480x800 采样缩小，避免大图占满内存。读不到时抛出 IOException。
     */
    public static Bitmap getBitmapFormUri(Activity activity, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream input = activity.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(input, null, options);
        } finally {
            if (input != null) {
                input.close();
            }
        }
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IOException("not an image: " + uri);
        }
        float ww = 480f;
        float hh = 800f;
        int sample = 1;
        if (width >= height && width > ww) {
            sample = (int) (width / ww);
        } else if (width < height && height > hh) {
            sample = (int) (height / hh);
        }
        if (sample <= 0) {
            sample = 1;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        input = activity.getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(input, null, decode);
            if (bitmap == null) {
                throw new IOException("cannot decode: " + uri);
            }
            return bitmap;
        } finally {
            if (input != null) {
                input.close();
            }
        }
    }
}
