/*
 * Lets an expert record a spoken answer of at most 120 seconds to a question, play it back and
 * upload it. The question arrives as the serializable "bean" extra, and it fills the header. A
 * second request fetches the question's images for the grid. The buttons drive one onClick state
 * machine that starts and stops the MediaRecorder and MediaPlayer. Confirming a submit fetches an
 * upload token on a background thread and hands the response to mHandler as message 0, which
 * uploads the file at mRecorderPath with sendData. A successful upload returns result code 2 and
 * finishes. mHandler also runs the one-second ticks for the recording timer (message 1) and the
 * playback countdown (message 2), using the shared timestamps below.
 */
package com.peltebex.baomaquan.activity.me.expert;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.peltebex.baomaquan.activity.ImageZoomActivity;
import com.peltebex.baomaquan.activity.R;
import com.peltebex.baomaquan.base.BaseActivity;
import com.peltebex.baomaquan.bean.me.AudioCertificate;
import com.peltebex.baomaquan.bean.me.MeQuestionBean;
import com.peltebex.baomaquan.bean.me.ZhuanJiaMeQuestionBean;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.view.circleseekbar.CircularSeekBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

//音频
public class ExpertAnswerActivity extends BaseActivity{

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not look at it.
     */
    private static final int RECORD_AUDIO = 1;
    private MeQuestionBean.DataBean mBean;

    private GridAdapter gridAdapter;
    private MediaRecorder mMediaRecorder;
    private MediaPlayer mPlayer;
    private PopupWindow mPopupWindow;
    private PopupWindow mPop;

    private volatile boolean isCancelled = false;
    /**
     * Stays empty until startRecording builds a file name, and each new recording replaces it, so
     * submit and play always use the latest file.
     */
    private String mRecorderPath = "";//录音存放路径
    /**
     * Directory on external storage where startRecording writes its files; it is created on first
     * use.
     */
    private String path=  Environment.getExternalStorageDirectory().getPath()+"/com/peltebex/baomaquan/Recorder/";

    /**
     * Created on the main thread, so every message runs on the UI thread and can touch views.
     * Message 0 carries the upload-token response, message 1 is the recording tick and message 2
     * is the playback tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String json = (String) msg.obj;
                    // A status of 200 starts the upload of the current recording with the returned
                    // key and token. Any other status shows the server's message, and the
                    // confirmation popup stays open.
                    AudioCertificate audioCertificate = new Gson().fromJson(json, AudioCertificate.class);
                    switch (audioCertificate.getStatus()) {
                        case 200:
                            AudioCertificate.DataBean audioCertificateData = audioCertificate.getData();
                            audioCertificateData.getKey();
                            audioCertificateData.getUploadToken();
                            sendData(audioCertificateData.getKey(), audioCertificateData.getUploadToken(), mRecorderPath);
                            break;
                        default:
                            Utils.showToast(ExpertAnswerActivity.this, audioCertificate.getMessage());
                            break;
                    }
                    break;
                //录音计时
                case 1:
                    recordingTimeEnd =System.currentTimeMillis();
                    // Elapsed recording time in milliseconds since the start button was pressed.
                    // It is kept in mTimes, which sendData later sends as x:time.
                    mTimes = recordingTimeEnd -recordingTimeStar;
                    int t = (int) mTimes;
                    //最多录制120秒
                    if (t >= 120000) {
                        stopRecording();
                        mPlay.setVisibility(View.VISIBLE);
                        mStart.setVisibility(View.GONE);
                        mPause.setVisibility(View.GONE);
                        mStop.setVisibility(View.GONE);
                        mSubmit.setVisibility(View.VISIBLE);
                        mAgain.setVisibility(View.VISIBLE);
                        // Drops the pending tick, which ends the one-second loop.
                        mHandler.removeCallbacksAndMessages(null);
                    } else {
                        mSTime.setText(Utils.timeParse(mTimes));
                        // Reschedules itself, so the timer keeps ticking until stop, again, the
                        // limit or onDestroy removes the messages.
                        mHandler.sendEmptyMessageDelayed(1,1000);
                    }
                    break;
                case 2:
                    //播放剩余时间
                    long playing = playTimeEnd - System.currentTimeMillis();
                    int p = (int) playing;
                    mSTime.setText(Utils.timeParse(p));
                    mHandler.sendEmptyMessageDelayed(2,1000);
                    break;
            }
        }
    };
    @InjectView(R.id.me_weit_Gv)
    GridView me_weit_Gv;

    @InjectView(R.id.include_back_iv)
    ImageView mBack;
    @InjectView(R.id.include_text_tv)
    TextView mText;
    @InjectView(R.id.me_weit_Head)
    SimpleDraweeView mHead;
    @InjectView(R.id.me_weit_Name)
    TextView mName;
    @InjectView(R.id.me_weit_RMB)
    TextView mRMB;
    @InjectView(R.id.me_weit_Title)
    TextView mTitle;
    @InjectView(R.id.me_weit_Time)
    TextView mTime;
    @InjectView(R.id.me_weit_STime)
    TextView mSTime;
    @InjectView(R.id.me_weit_Submit)
    TextView mSubmit;
    @InjectView(R.id.me_weit_again)
    TextView mAgain;
    @InjectView(R.id.me_weit_CircularSeekBar)
    CircularSeekBar mSeekBar;
    @InjectView(R.id.me_weit_start)
    TextView mStart;
    @InjectView(R.id.me_weit_pause)
    TextView mPause;
    @InjectView(R.id.me_weit_play)
    TextView mPlay;
    @InjectView(R.id.me_weit_stop)
    TextView mStop;

    private long mTimes;
    /**
     * Duration of the last prepared playback in milliseconds; it is shown again when playback
     * completes.
     */
    long playTime = 0;
    long recordingTimeStar = 0;
    long recordingTimeEnd = 0;
    /**
     * System time at which the current playback should end, equal to the start time plus playTime.
     */
    long playTimeEnd = 0;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_answer);
        // Must come before any use of the annotated view fields; getData touches them right away.
        ButterKnife.inject(this);
        mText.setText("问题详情");

        // getData finishes the activity when the "bean" extra is missing. The isFinishing check
        // stops getDetailData from reading a null mBean.
        getData();
        if (isFinishing()) {
            return;
        }
        getDetailData();
        // Only builds the confirmation popup; submit shows it later.
        showPop();
    }
    //PopupWindow录音提交确认的弹窗
    private void showPop(){
        View popView = View.inflate(this,R.layout.pop_me_exper_answer,null);
        mPop = new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mPop.setOutsideTouchable(true);
        mPop.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // An alpha of 80 out of 255 makes the full-screen black background a translucent dimmer.
        mPop.getBackground().setAlpha(80);

        popView.findViewById(R.id.record_pop_Yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取七牛云上传凭证后上传录音
                getVerification();
            }
        });
        popView.findViewById(R.id.record_pop_No).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
    }

    /**
     * Uploads the file at path data under key with token. The question id and the recorded length
     * go along as extra params. The completion handler and the progress handler both use
     * mPopupWindow, so showProgress must build it before put is called.
     */
    private void sendData(String key,String token,String data){
        Configuration config = new Configuration.Builder()
                .zone(Zone.httpAutoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        Map<String,String> map = new HashMap<>();

        // Builds a fresh progress popup but does not show it; the first progress callback shows
        // it.
        showProgress();
        map.put("x:expert_ask_id",""+mBean.getId());
        map.put("x:time",""+mTimes);

        uploadManager.put(data, key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // On success, both popups close and the original "bean" extra goes back
                        // under "MeQuestionBean" with result code 2. On failure, the progress
                        // popup closes with a message, and the confirmation stays for a retry.
                        if (info.isOK()) {
                            Log.i("qiniu", "Upload Success");
                            Utils.showToast(ExpertAnswerActivity.this,"发布成功");
                            mPopupWindow.dismiss();
                            mPop.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("MeQuestionBean",getIntent().getSerializableExtra("bean"));
                            setResult(2,getIntent().putExtras(bundle));
                            finish();

                        } else {
                            Log.i("qiniu", "Upload Fail");
                            Utils.showToast(ExpertAnswerActivity.this,"发布失败");
                            mPopupWindow.dismiss();
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, new UploadOptions(map, null, false, new UpProgressHandler() {
                    public void progress(String key, double percent) {
                        // Shows the popup on progress callbacks, so the spinner appears once the
                        // upload reports progress rather than when put is called.
                        mPopupWindow.showAtLocation(mBack,0,0,0);
                        Log.i("qiniu", key + ": " + percent);
                    }
                }, null));
    }
    /**
     * Each call makes a new full-screen popup with a rotating spinner and replaces mPopupWindow.
     */
    private void showProgress(){
        View popView = View.inflate(this,R.layout.pop_me_progress,null);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.me_progress_rotate);
        popView.findViewById(R.id.progress).setAnimation(anim);
        anim.start();

        mPopupWindow = new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        mPopupWindow.getBackground().setAlpha(80);
        mPopupWindow.setOutsideTouchable(true);
    }

    //获取intent传递的数据
    private void getData() {
        // Submit and record-again stay hidden until a recording has been stopped.
        mSubmit.setVisibility(View.GONE);
        mAgain.setVisibility(View.GONE);
        mBean = (MeQuestionBean.DataBean) getIntent().getSerializableExtra("bean");
        if (mBean == null) {
            Toast.makeText(this, "获取数据异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        MeQuestionBean.DataBean.ExpertBean mWeitExpertBean = mBean.getExpert();

        // The avatar is loaded from the expert's URL by the Fresco view.
        mHead.setImageURI(Uri.parse(mWeitExpertBean.getAvatar32()));
        mName.setText(mWeitExpertBean.getNickname());
        mRMB.setText(" " + mBean.getPrice() + "宝妈币");
        mTitle.setText(mBean.getProblem());
        mTime.setText(mBean.getCreate_time());

        mStart.setBackgroundResource(R.mipmap.records_no);

        // Asks for microphone and storage access up front. The result is not checked, so a denial
        // only shows up when recording fails.
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                RECORD_AUDIO);

        // Returns true only after the user has denied the microphone once; the dialog then asks
        // again.
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);

        if (shouldProvideRationale) {
            //申请录音权限
            new AlertDialog.Builder(this)
                    .setMessage("申请录音权限")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ExpertAnswerActivity.this,
                                    new String[]{
                                            Manifest.permission.RECORD_AUDIO,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.RECORD_AUDIO,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    RECORD_AUDIO);
                        }
                    })
                    .show();
        }
    }
    //权限申请结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @OnClick({R.id.me_weit_Submit,R.id.me_weit_again,R.id.me_weit_start,R.id.me_weit_stop,R.id.me_weit_pause,R.id.me_weit_play,R.id.include_back_iv})
    public void onClick(View view) {
        // Visible buttons form the states. Start leaves only stop; stop, pause or playback
        // completion leave play, submit and again; play leaves only pause; again leaves only
        // start.
        switch (view.getId()) {
            case R.id.me_weit_Submit: //提交
                // Submitting before any recording has started shows a toast and goes no further.
                if (mRecorderPath == "") {
                    Utils.showToast(this, "亲,您还没有录音呢!");
                    return;
                }
                // Ends any recording and playback before the confirmation appears, so the file is
                // complete and not held by the player.
                stopRecording();
                playeRelease();
                mPop.showAtLocation(mBack,0,0,0);
                break;
            case R.id.me_weit_again: //重新录
                mSTime.setText("点击开始录,最多录制120秒");
                mHandler.removeCallbacksAndMessages(null);
                mSubmit.setVisibility(View.GONE);
                mAgain.setVisibility(View.GONE);
                mStart.setBackgroundResource(R.mipmap.records_no);
                mStart.setVisibility(View.VISIBLE);
                mPause.setVisibility(View.GONE);
                mPlay.setVisibility(View.GONE);
                mStop.setVisibility(View.GONE);
                break;
            case R.id.me_weit_start://开始
                recordingTimeStar =System.currentTimeMillis();
                // A delay of 0 posts the first tick at once, and each tick then schedules the next
                // one second later.
                mHandler.sendEmptyMessageDelayed(1,0);
                mSubmit.setVisibility(View.GONE);
                mAgain.setVisibility(View.GONE);

                mStop.setVisibility(View.VISIBLE);
                mStart.setVisibility(View.GONE);
                mPause.setVisibility(View.GONE);
                mPlay.setVisibility(View.GONE);
                startRecording();
                break;
            case R.id.me_weit_stop: //停止
                stopRecording();
                mHandler.removeCallbacksAndMessages(null);
                mPlay.setVisibility(View.VISIBLE);
                mStart.setVisibility(View.GONE);
                mPause.setVisibility(View.GONE);
                mStop.setVisibility(View.GONE);
                mSubmit.setVisibility(View.VISIBLE);
                mAgain.setVisibility(View.VISIBLE);
                break;
            case R.id.me_weit_play://播放
                playeRelease();
                // A new player is made for each play, because playeRelease always leaves mPlayer
                // null.
                mPlayer = new MediaPlayer();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mStart.setVisibility(View.GONE);
                        mPause.setVisibility(View.GONE);
                        mPlay.setVisibility(View.VISIBLE);
                        mStop.setVisibility(View.GONE);
                        mSubmit.setVisibility(View.VISIBLE);
                        mAgain.setVisibility(View.VISIBLE);
                        playeRelease();
                        mHandler.removeCallbacksAndMessages(null);
                        // After playback ends the label goes back to the full clip length, not
                        // zero.
                        mSTime.setText(Utils.timeParse(playTime));
                    }
                });
                mSubmit.setVisibility(View.GONE);
                mAgain.setVisibility(View.GONE);
                mStart.setVisibility(View.GONE);
                mPause.setVisibility(View.VISIBLE);
                mPlay.setVisibility(View.GONE);
                mStop.setVisibility(View.GONE);
                try {
                    Uri uri = Uri.parse(mRecorderPath);
                    mPlayer.setDataSource(this,uri);
                    mPlayer.prepare();
                    double size = mPlayer.getDuration();
                    // getDuration gives milliseconds, for example 5300, which also sets the
                    // countdown end time below.
                    playTime = (long) Math.ceil(size);
                    mPlayer.start();
                    playTimeEnd = System.currentTimeMillis() + playTime;
                    mHandler.sendEmptyMessageDelayed(2,0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.me_weit_pause://暂停
                mStart.setVisibility(View.GONE);
                mPause.setVisibility(View.GONE);
                mPlay.setVisibility(View.VISIBLE);
                mStop.setVisibility(View.GONE);
                mSubmit.setVisibility(View.VISIBLE);
                mAgain.setVisibility(View.VISIBLE);
                // Pausing releases the player, so the next play starts from the beginning.
                playeRelease();
                mHandler.removeCallbacksAndMessages(null);
                break;
            case R.id.include_back_iv:
                finish();
                break;
        }
    }
    //获取七牛云上传凭证
    private void getVerification(){
        // Runs the token request on its own thread and passes the raw response to mHandler, so
        // parsing and the upload start on the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String token = SharedPrefsUtil.getValue(ExpertAnswerActivity.this, "token", "");
                OkHttpUtils
                        .post()
                        .url("https://api.app.example/app/qiniu/returnUploadToken")
                        .addParams("token", token)
                        .addParams("from", "2")
                        .addParams("version", "1")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = response;
                                mHandler.sendMessage(message);
                            }
                        });
            }
        }.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mPlayer != null ){
            mPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null ){
            mPlayer.pause();
        }
        stopRecording();
    }

    @Override
    protected void onStop() {
        // Frees the recorder and the player once the activity is no longer visible.
        super.onStop();
        stopRecording();
        playeRelease();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks, so no message updates views after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     *	停止播放
     */
    private void playeRelease (){
        // The null check makes repeat calls do nothing; the pause, play, submit, completion and
        // onStop paths all call this.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 停止录制
     */
    private void stopRecording() {
        // The null check and reset let submit, onPause and onStop all call this without tracking
        // state. stop() throws when nothing was captured yet; the recorder is released anyway.
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * 开始录制
     */
    private void startRecording() {
        // Without mounted external storage only a toast appears, and mMediaRecorder stays null.
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            mMediaRecorder = new MediaRecorder();
            File dir = new File(path);
            //目录不存在时先创建
            if(!dir.exists()) {
                dir.mkdirs();
            }
            try {
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
                // Produces AMR narrowband audio. The file is named from the current time in
                // milliseconds with a .amr suffix, so each recording gets a new file.
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                mRecorderPath = path+ System.currentTimeMillis()+".amr";
                mMediaRecorder.setOutputFile(mRecorderPath);
                mMediaRecorder.prepare();
                mMediaRecorder.start();
            } catch (Exception e) {
                // A recorder that did not start is dropped, so stopRecording does not stop it.
                e.printStackTrace();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        } else {
            Utils.showToast(getApplicationContext(), "请确认已经插入SD卡");
        }
    }
    /**
     * 	获取回答详情
     */
    public void getDetailData(){
        // Posts the question's uid and ask_id with the saved token. The parsing and view work run
        // inside runOnUiThread. A status other than 200 shows the server message and leaves the
        // grid empty.
        OkHttpUtils
                .post()
                .url("https://api.app.example/app/MyCenter/toAnswer")
                .addParams("uid",mBean.getUid())
                .addParams("ask_id",mBean.getId())
                .addParams("token", SharedPrefsUtil.getValue(this,"token",""))
                .addParams("from", "2")
                .addParams("version","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        ExpertAnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                ZhuanJiaMeQuestionBean zhuanJiaMeQuestionBean = gson.fromJson(response, ZhuanJiaMeQuestionBean.class);
                                if (zhuanJiaMeQuestionBean == null || zhuanJiaMeQuestionBean.getStatus() != 200) {
                                    if (zhuanJiaMeQuestionBean != null) {
                                        Utils.showToast(ExpertAnswerActivity.this, zhuanJiaMeQuestionBean.getMessage());
                                    }
                                    return;
                                }
                                // A non-empty list gets an adapter; an empty or null list leaves
                                // the grid without one.
                                final ArrayList<ZhuanJiaMeQuestionBean.DataBean.ImgList> imagePaths = zhuanJiaMeQuestionBean.getData().getImg();

                                if(imagePaths!=null && imagePaths.size()>0){

                                    gridAdapter = new GridAdapter(imagePaths);
                                    me_weit_Gv.setAdapter(gridAdapter);
                                }
                                // Tapping an image opens the zoom screen with the tapped position
                                // as a string under "id", tag 3 and the whole image list.
                                me_weit_Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                        Intent mIntent = new Intent(ExpertAnswerActivity.this, ImageZoomActivity.class);
                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("id", position + "");
                                        mBundle.putInt("tag",3);
                                        mBundle.putSerializable("img",imagePaths);
                                        mIntent.putExtras(mBundle);
                                        startActivity(mIntent);
                                    }
                                });
                            }
                        });
                    }
                });


    }

    /**
     * Feeds the question's image list to the grid. Recycled cells keep their ImageView in the view
     * tag, so findViewById runs only when a cell is first inflated.
     */
    private class GridAdapter extends BaseAdapter {
        private ArrayList<ZhuanJiaMeQuestionBean.DataBean.ImgList> listUrls;
        public GridAdapter(ArrayList<ZhuanJiaMeQuestionBean.DataBean.ImgList> listUrls) {
            this.listUrls = listUrls;
        }
        public int getCount() {
            return listUrls.size();
        }
        public Object getItem(int position) {
            return listUrls.get(position);
        }
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image, null);
                imageView = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(imageView);
            } else {
                imageView = (ImageView) convertView.getTag();
            }
            // Glide shows default_error while the image loads and when it fails, and center-crops
            // it into the cell.
            Glide.with(ExpertAnswerActivity.this).load(listUrls.get(position).getImg())
                    .placeholder(R.mipmap.default_error)
                    .error(R.mipmap.default_error)
                    .centerCrop()
                    .crossFade()
                    .into(imageView);
            return convertView;
        }
    }

}
