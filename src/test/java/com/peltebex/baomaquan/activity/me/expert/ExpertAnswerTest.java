/*
 * Tests the expert's voice-answer flow. setUp stores an expert, an asker and one waiting question
 * ("answer" is "2") addressed to the expert with one image, and sets the expert's waiting count to
 * "1". The main test logs in as the expert, opens the question from the waiting list, records by
 * writing bytes to the recorder's output file, submits, and then checks the question row, the
 * stored voice file and the asker's playback. The other tests build the answer screen through
 * answering() to cover a failing upload, removed storage and a missing question, and check the
 * expert info screen. The maps kept in fields are the backend's rows, read after the screens act.
 */
package com.peltebex.baomaquan.activity.me.expert;

import static com.peltebex.baomaquan.QuestionsSupport.click;
import static com.peltebex.baomaquan.QuestionsSupport.rows;
import static com.peltebex.baomaquan.QuestionsSupport.waitFor;
import static com.peltebex.baomaquan.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltebex.baomaquan.QuestionsSupport;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.google.gson.Gson;
import com.peltebex.baomaquan.activity.QuestionsSituationActivity;
import com.peltebex.baomaquan.bean.me.MeQuestionBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Api;
import backend.Backend;
import backend.Store;

/** An expert records a voice answer, uploads it through the Qiniu SDK, and the asker hears it; the expert's info. */
@RunWith(RobolectricTestRunner.class)
public class ExpertAnswerTest {
    /**
     * The backend's store, which saves uploaded and seeded files and returns them by name through
     * store.file.
     */
    private Store store;
    private Map<String, Object> expert;
    private Map<String, Object> asker;
    private Map<String, Object> question;

    @Before
    public void setUp() {
        store = TestSupport.backend().store;
        // The 15 here matches the "15" later expected on the expert info screen.
        expert = QuestionsSupport.newExpert("回答的专家", "11", 15);
        // The asker starts with 0 in this argument, and the last check expects her bmb still to be
        // "0" after she listens.
        asker = QuestionsSupport.newUser(null, "等回答的妈妈", 0);
        ArrayList<String> images = new ArrayList<>();
        // saveFile returns the stored name, which goes into the question's images, so the answer
        // screen shows one picture.
        images.add(store.saveFile("report.png", new byte[]{7, 7}));
        // "answer" "2" puts the question on the expert's waiting list; the answered state is "1".
        // The voice fields start empty and are filled by the upload.
        question = store.insert("questions_expert", Api.map("uid", asker.get("id"), "expert_uid", expert.get("id"),
                "forum_id", "11", "problem", "产检报告里的这项偏高要紧吗？", "images", images, "price", 15, "listen_price", 10,
                "free", "0", "answer", "2", "voice_key", "", "voice_url", "", "speech_time", "0", "answer_time", "",
                "view_count", 0, "create_time", QuestionsSupport.now()));
        // The count matches the single waiting question, and answering brings it down to "0".
        expert.put("expert_count", "1");
    }

    @Test
    public void theExpertRecordsAndUploadsAnAnswerThatTheAskerHears() throws Exception {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), String.valueOf(expert.get("id")));
        MeAnswerActivity answers = Robolectric.buildActivity(MeAnswerActivity.class).setup().get();
        final ListView waiting = (ListView) answers.findViewById(R.id.fragment_broadcast_listview);
        waitFor(() -> rows(waiting).contains("产检报告里的这项偏高要紧吗？"));
        assertTrue(rows(waiting).contains("等回答的妈妈") && rows(waiting).contains("15宝妈币"));
        // Position 1 holds the question's row in this list; the asker's list below uses the same
        // offset.
        int row = 1;
        waiting.performItemClick(waiting.getAdapter().getView(row, null, waiting), row, row);
        Intent open = shadowOf(answers).getNextStartedActivity();
        assertEquals(ExpertAnswerActivity.class.getName(), open.getComponent().getClassName());

        // Permissions are granted on the application before the screen is built, so its checks
        // pass from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Without mounted storage the screen refuses to record, as the storage test shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final ExpertAnswerActivity screen = Robolectric.buildActivity(ExpertAnswerActivity.class, open).setup().get();
        final GridView pictures = (GridView) screen.findViewById(R.id.me_weit_Gv);
        // The one seeded image must reach the grid before the screen counts as loaded.
        waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1);
        assertTrue(text(screen.getWindow().getDecorView()).contains("产检报告里的这项偏高要紧吗？"));

        // about two seconds of voice: the device's microphone writes what the recorder was told to record
        click(screen.findViewById(R.id.me_weit_start));
        // Reads the screen's private recorder by its field name, so renaming that field breaks
        // this test.
        MediaRecorder recorder = ReflectionHelpers.getField(screen, "mMediaRecorder");
        // The shadow recorder keeps the output path it was given; the bytes written there are what
        // the screen later uploads.
        File recording = new File(shadowOf(recorder).getOutputPath());
        byte[] voice = "#!AMR\n two seconds of the expert's voice".getBytes();
        Files.write(recording.toPath(), voice);
        // Both real time and the main looper's clock move about two seconds, so the recording
        // lasts over two seconds on either clock.
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(screen.findViewById(R.id.me_weit_stop));
        click(screen.findViewById(R.id.me_weit_Submit));
        // Submitting first opens a confirmation popup; only its yes button starts the upload.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(confirm.getContentView().findViewById(R.id.record_pop_Yes));
        waitFor(screen::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // the stand-in holds the voice as the answer; the question left the waiting list
        assertEquals("1", question.get("answer"));
        assertEquals("0", expert.get("expert_count"));
        // speech_time is stored in milliseconds, and integer division truncates: 2150 gives 2,
        // which falls within the accepted range of 2 to 9.
        int seconds = Integer.parseInt(String.valueOf(question.get("speech_time"))) / 1000;
        assertTrue("speech_time " + question.get("speech_time"), seconds >= 2 && seconds < 10);
        String voiceUrl = String.valueOf(question.get("voice_url"));
        // The last path segment of voice_url is the stored file name; equal bytes show the upload
        // kept the recording unchanged.
        assertArrayEquals(voice, store.file(voiceUrl.substring(voiceUrl.lastIndexOf('/') + 1)));
        // Passing the answer screen's result back makes the waiting list reload without the
        // question.
        shadowOf(answers).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitFor(() -> !rows(waiting).contains("产检报告里的这项偏高要紧吗？"));

        // the asker finds it answered among her questions and hears it without paying
        TestSupport.logIn(RuntimeEnvironment.getApplication(), String.valueOf(asker.get("id")));
        com.peltebex.baomaquan.activity.me.MeQuestionActivity mine =
                Robolectric.buildActivity(com.peltebex.baomaquan.activity.me.MeQuestionActivity.class).setup().get();
        final ListView asked = (ListView) mine.findViewById(R.id.fragment_broadcast_listview);
        waitFor(() -> rows(asked).contains("产检报告里的这项偏高要紧吗？"));
        asked.performItemClick(asked.getAdapter().getView(1, null, asked), 1, 1);
        Intent listen = shadowOf(mine).getNextStartedActivity();
        assertEquals(QuestionsSituationActivity.class.getName(), listen.getComponent().getClassName());
        // The list passes "2" under textcolour for this question.
        assertEquals("2", listen.getStringExtra("textcolour"));
        final List<MediaPlayer> players = new ArrayList<>();
        // Collects every player the listening screen creates, so playback can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // ShadowMediaPlayer must have media info registered for a data source before it can
        // prepare it; the duration is the answer's seconds in milliseconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceUrl), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        QuestionsSituationActivity hear = Robolectric.buildActivity(QuestionsSituationActivity.class, listen).setup().get();
        // The screen shows the duration as the seconds followed by two apostrophes.
        waitFor(() -> text(hear.getWindow().getDecorView()).contains(seconds + "''"));
        click(hear.findViewById(R.id.questions_situation_mavin_speech_tv));
        waitFor(() -> !players.isEmpty() && players.get(0).isPlaying());
        assertEquals(DataSource.toDataSource(voiceUrl), shadowOf(players.get(0)).getDataSource());
        // Her bmb is unchanged, so listening to her own question cost nothing.
        assertEquals("0", String.valueOf(asker.get("bmb")));
    }

    /** The answer screen for the question, as the expert's list opens it. */
    private Intent answering() {
        // Logging in as the expert happens here, so every test that uses this intent acts as the
        // expert.
        TestSupport.logIn(RuntimeEnvironment.getApplication(), String.valueOf(expert.get("id")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertAnswerActivity.class);
        // The bean is parsed from JSON into the same type the list passes, with the question's id
        // and the expert's id as uid.
        return intent.putExtra("bean", new Gson().fromJson("{\"id\":\"" + question.get("id") + "\",\"uid\":\"" + expert.get("id")
                + "\",\"problem\":\"产检报告里的这项偏高要紧吗？\",\"price\":\"15\",\"answer\":\"2\","
                + "\"expert\":{\"nickname\":\"等回答的妈妈\",\"avatar32\":\"\"}}", MeQuestionBean.DataBean.class));
    }

    @Test
    public void aFailedUploadSaysSoAndTheAnswerCanBeSentAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ExpertAnswerActivity screen = Robolectric.buildActivity(ExpertAnswerActivity.class, answering()).setup().get();
        click(screen.findViewById(R.id.me_weit_start));
        MediaRecorder recorder = ReflectionHelpers.getField(screen, "mMediaRecorder");
        // The recording is written without advancing any clock, so it is a short answer.
        Files.write(new File(shadowOf(recorder).getOutputPath()).toPath(), "#!AMR\n a short answer".getBytes());
        click(screen.findViewById(R.id.me_weit_stop));
        click(screen.findViewById(R.id.me_weit_Submit));
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // route returns the previous handler for the upload path; it is kept so the finally block
        // can put it back.
        Backend.Route upload = TestSupport.backend().route("qiniu/up", r -> {
            throw new IllegalStateException("the connection drops");
        });
        try {
            click(confirm.getContentView().findViewById(R.id.record_pop_Yes));
            waitFor(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restoring the handler lets the retry below upload normally.
            TestSupport.backend().route("qiniu/up", upload);
        }
        // The confirm popup stays open after the failure, so the same button can send again.
        assertTrue(confirm.isShowing());
        // A failed upload leaves the question waiting.
        assertEquals("2", question.get("answer"));
        click(confirm.getContentView().findViewById(R.id.record_pop_Yes));
        waitFor(screen::isFinishing);
        assertEquals("1", question.get("answer"));
    }

    @Test
    public void withoutStorageNothingIsRecordedAndNothingSent() {
        Intent intent = answering();
        // Removed storage is set before the screen is built, so recording cannot start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ExpertAnswerActivity screen = Robolectric.buildActivity(ExpertAnswerActivity.class, intent).setup().get();
        click(screen.findViewById(R.id.me_weit_start));
        assertEquals("请确认已经插入SD卡", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.me_weit_stop));
        click(screen.findViewById(R.id.me_weit_Submit));
        // Submitting with no recording is refused on the spot.
        assertEquals("亲,您还没有录音呢!", ShadowToast.getTextOfLatestToast());
        // Letting pending work run shows that no request changed the question afterwards.
        QuestionsSupport.settle();
        assertEquals("2", question.get("answer"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theExpertSeesTheirOwnInfo() {
        TestSupport.logIn(RuntimeEnvironment.getApplication(), String.valueOf(expert.get("id")));
        final MavinMessageAvtivity info = Robolectric.buildActivity(MavinMessageAvtivity.class).setup().get();
        waitFor(() -> text(info.getWindow().getDecorView()).contains("测试妇幼医院"));
        String shown = text(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("回答的专家") && shown.contains("主治医师") && shown.contains("回答的专家的介绍"));
        // the field by its name, and the coins a question costs
        assertEquals("产科", ((TextView) info.findViewById(R.id.mavin_class)).getText().toString());
        assertEquals("15", ((TextView) info.findViewById(R.id.mavin_RMB)).getText().toString());
    }

    @Test
    public void openedWithoutItsQuestionTheScreenSaysSoAndCloses() {
        // Built with no extras at all, the screen finishes during setup and shows an error toast.
        ExpertAnswerActivity screen = Robolectric.buildActivity(ExpertAnswerActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals("获取数据异常", ShadowToast.getTextOfLatestToast());
    }
}
