/*
 * Records microphone audio as AMR-NB segment files, one per start() to pause() or stop() span, and
 * on stop() passes every segment name to fileUtils on a background thread to merge. The segments
 * are then deleted, but only if the merge succeeded. The public methods, the error listener and
 * the timer task all lock the instance and share isRecording, times, schedule and fileNames. The
 * timer counts seconds while recording and calls stop() at 60. A recorder error resets this state
 * and removes the listed segments.
 */
package com.peltebex.baomaquan.utils.voice;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AudioManager {

    private FileUtils fileUtils;
    private MediaRecorder recorder;

    private boolean isRecording;//是否处于录制状态

    /**
     * Kept by pause() and zeroed only by stop() or an error, so it totals all segments: 40 s,
     * pause, resume, and 20 more ticks trigger the automatic stop.
     */
    private int times;//录制时间

    private ScheduledExecutorService schedule;//用于定时在60秒时结束录制

    private List<String> fileNames;//存放所有的录制文件名

    public AudioManager() {
        fileNames = new ArrayList<>();
        isRecording = false;
        fileUtils = new FileUtils(0);

        recorder = new MediaRecorder();
        // Runs under the instance lock so it cannot interleave with start(), pause() or stop();
        // reset() returns the recorder to its idle state so a later start() can configure it
        // again.
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                synchronized (AudioManager.this) {
                    recorder.reset();
                    isRecording = false;
                    times = 0;
                    if (schedule != null) {
                        schedule.shutdown();
                    }
                    deleteFiles();
                }
            }
        });
    }

    /**
     * 开始录制
     */
    public synchronized void start() {
        // 判断当前是否在录制状态
        if (!isRecording) {
            //---配置MediaRecorder

            //a)设置录音来源，麦克风
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //b)设置录制的格式，AMR_NB
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            //c)设置录制的编码方式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            //d)设置录制的输出文件

            String name = System.currentTimeMillis() + ".amr";
            // The name is listed before prepare() and taken off the list again if prepare()
            // throws.
            fileNames.add(name);
            String path = fileUtils.getFileDirector() + File.separator + name;
            recorder.setOutputFile(path);

            try {
                //----进行最后的准备，开始录制
                recorder.prepare();
                recorder.start();
                // 标记状态
                isRecording = true;

                //开启计时器
                schedule = Executors.newScheduledThreadPool(5);
                schedule.scheduleWithFixedDelay(new TimerTask(), 1, 1, TimeUnit.SECONDS);
            } catch (IOException e) {
                // Clears the partly applied configuration, so the next start() can set source,
                // format and encoder again from the idle state.
                recorder.reset();
                fileNames.remove(name);
                e.printStackTrace();
            }
        }
    }

    /**
     * 暂停录制
     */
    public synchronized void pause() {
        if (isRecording) {
            if (!schedule.isShutdown()) {
                schedule.shutdown();
            }
            // Unlike stop(), the segment name stays listed and times is kept, so the next start()
            // adds another segment and the 60-second count resumes.
            recorder.stop();
            recorder.reset();
            isRecording = false;
        }
    }

    /**
     * 停止录制
     */
    public synchronized void stop() {
        //停止录音
        if (isRecording) {
            if (!schedule.isShutdown()) {
                schedule.shutdown();
            }
            recorder.stop();
            recorder.reset();
            isRecording = false;
        }
        // Reset even when already paused, so the next recording counts from zero.
        times = 0;
        //合并所有的录音文件
        mergeFiles();
    }

    /**
     * 合并文件
     */
    private void mergeFiles() {
        // Copying and clearing under the lock means segments recorded after this call are not
        // merged or deleted with this batch.
        final List<String> names = new ArrayList<>(fileNames);
        fileNames.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // This runs off the calling thread. The segment files are deleted afterwards
                    // only when merging succeeded; otherwise they are kept.
                    fileUtils.mergeAudioFiles(names);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                fileUtils.deleteFiles(names);
            }
        }).start();
    }

    /**
     * 删除所有录制文件
     */
    private void deleteFiles() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fileUtils.deleteFiles(fileNames);
                fileNames.clear();
            }
        }).start();
    }

    public synchronized void release() {
        if (schedule != null) {
            schedule.shutdownNow();
        }
        isRecording = false;
        recorder.release();

        fileUtils = null;
        fileNames = null;
        schedule = null;
    }

    private class TimerTask implements Runnable {
        @Override
        public void run() {
            synchronized (AudioManager.this) {
                // A tick already waiting on the lock when pause() or stop() ran finds isRecording
                // false and does not count.
                if (!isRecording) {
                    return;
                }
                times++;
                System.out.println("time --> " + times);
                // stop() reenters the same monitor, which Java allows; it shuts this executor down
                // and starts the merge.
                if (times == 60) {
                    stop();
                }
            }
        }
    }
}
