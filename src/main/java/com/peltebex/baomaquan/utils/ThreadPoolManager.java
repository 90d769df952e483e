package com.peltebex.baomaquan.utils;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.exceptions.HyphenateException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池：Task 的 onRequest 在池里的线程上执行，结果（或异常）再回到主线程交给 onSuccess / onError。
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadPoolManager() {
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public <T> void executeTask(final Task<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = task.onRequest();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess(result);
                        }
                    });
                } catch (final HyphenateException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onError(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * 一次异步操作
     */
    public interface Task<T> {
        /** 在后台线程执行 */
        T onRequest() throws HyphenateException;

        /** 在主线程收到 onRequest 的结果 */
        void onSuccess(T result);

        /** 在主线程收到 onRequest 抛出的异常 */
        void onError(HyphenateException exception);
    }
}
