/*
 * Starts Fresco and push registration at launch, exposes the application through a static getter,
 * and keeps a list of registered activities that deleteAllActivity finishes together.
 */
package com.peltebex.baomaquan.base;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.android.tpush.XGPushManager;

import java.util.LinkedList;
import java.util.List;

public class MyBaseApplication extends Application {
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static MyBaseApplication instance;
    private List<Activity> activityList = new LinkedList<>();
    //社区页是否从首页进入
    public boolean fromContentActivity = false;
    //直播是否在进行
    public boolean liveState = false;

    public static MyBaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        XGPushManager.registerPush(this);
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    //退出时关闭所有页面
    public void deleteAllActivity() {
        // Each activity passed to addActivity and not removed is finished. The list is then
        // emptied, so a later call does not finish them again.
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
