/*
 * Checks the paid listen on the question screen against seeded rows: an expert of field "12", a
 * question answered with a 42-second voice at listen_price 10, and the players the screen creates.
 * setUp inserts the rows and registers the voice with ShadowMediaPlayer before each test, and open
 * builds QuestionsSituationActivity with the extras the experts' list sends, varying only
 * textcolour. One test follows buying, playing, pausing, hearing again and praising, checking
 * balance and store rows at each step; the other shows a low balance leading to the top-up screen
 * and changing nothing.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.QuestionsSupport.click;
import static com.peltebex.baomaquan.QuestionsSupport.waitFor;
import static com.peltebex.baomaquan.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltebex.baomaquan.QuestionsSupport;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.me.MePayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Api;
import backend.Store;

/** Hearing an expert's paid answer takes the coins once, then plays the voice from its download address. */
@RunWith(RobolectricTestRunner.class)
public class ListenAnswerTest {
    /**
     * The bytes saved as the voice file, compared with what its download address serves.
     */
    private static final byte[] VOICE = "#!AMR\n the expert's voice".getBytes();
    private Store store;
    private Map<String, Object> expert;
    private Map<String, Object> question;
    private String voiceUrl;
    /**
     * JUnit makes a new instance for each test, so this list starts empty in each one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        store = TestSupport.backend().store;
        expert = QuestionsSupport.newExpert("儿科新专家", "12", 15);
        Map<String, Object> asker = QuestionsSupport.newUser(null, "问发烧的妈妈", 0);
        // saveFile returns the download address, used both as the row's voice_url and as the
        // player's data source.
        voiceUrl = store.saveFile("fever.amr", VOICE);
        question = store.insert("questions_expert", Api.map("uid", asker.get("id"), "expert_uid", expert.get("id"),
                "forum_id", "12", "problem", "宝宝夜里咳嗽要紧吗？", "images", new ArrayList<>(), "price", 15, "listen_price", 10,
                "free", "0", "answer", "1", "voice_key", "voice/fever.amr", "voice_url", voiceUrl, "speech_time", "42000",
                "answer_time", QuestionsSupport.now(), "view_count", 0, "create_time", QuestionsSupport.now()));
        // the device's player: it knows the voice is 42 s long and tells the test which players the screen made
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceUrl), new ShadowMediaPlayer.MediaInfo(42000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** The screen as the experts' list opens it, with the row's textcolour. */
    private QuestionsSituationActivity open(String textcolour) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionsSituationActivity.class);
        // Every extra is a string: the question's id as zid, the expert's id as uid.
        intent.putExtra("zid", String.valueOf(question.get("id")));
        intent.putExtra("uid", String.valueOf(expert.get("id")));
        intent.putExtra("forum_id", "12");
        intent.putExtra("textcolour", textcolour);
        return Robolectric.buildActivity(QuestionsSituationActivity.class, intent).setup().get();
    }

    @Test
    public void thePaidAnswerTakesTheCoinsOnceAndPlaysTheVoice() throws Exception {
        // Starts with a balance of 120.
        Map<String, Object> me = QuestionsSupport.newUser(RuntimeEnvironment.getApplication(), "想听的妈妈", 120);
        final QuestionsSituationActivity screen = open("1");
        final TextView speech = (TextView) screen.findViewById(R.id.questions_situation_mavin_speech_tv);
        waitFor(() -> "10宝妈币购买".equals(speech.getText().toString()));
        String shown = text(screen.getWindow().getDecorView());
        // 42'' is speech_time 42000 ms shown in seconds: 42000 / 1000 = 42.
        assertTrue(shown, shown.contains("宝宝夜里咳嗽要紧吗？") && shown.contains("问发烧的妈妈") && shown.contains("42''"));
        // 0人收听 reflects the inserted view_count of 0.
        assertTrue(shown, shown.contains("儿科新专家的介绍") && shown.contains("0人收听"));
        // other answers of the field
        assertTrue(QuestionsSupport.rows((ListView) screen.findViewById(R.id.questions_situation_ask_lv)).contains("宝宝发烧38.5度"));

        click(speech);
        // Tapping the price opens a popup instead of playing, and it may appear only after a
        // request.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(text(pay.getContentView()).contains("当前余额:120宝妈币"));
        click(pay.getContentView().findViewById(R.id.Voice_pop_Yes));
        waitFor(() -> !players.isEmpty() && players.get(0).isPlaying());
        // The player must load the stored download address itself, not a copy.
        assertEquals(DataSource.toDataSource(voiceUrl), shadowOf(players.get(0)).getDataSource());
        assertEquals("点击暂停", speech.getText().toString().trim());
        // One paid listen takes listen_price from the balance: 120 - 10 = 110.
        assertEquals("110", String.valueOf(me.get("bmb")));
        // The listen also raises view_count from 0 to 1.
        assertEquals("1", String.valueOf(question.get("view_count")));
        // the download address serves the voice the expert uploaded
        assertArrayEquals(VOICE, download(voiceUrl));
        // a second tap pauses
        click(speech);
        waitFor(() -> "点击继续".equals(speech.getText().toString().trim()));
        assertTrue(!players.get(0).isPlaying());

        // heard again, from the list that now marks it heard: no more coins
        final QuestionsSituationActivity again = open("2");
        final TextView speech2 = (TextView) again.findViewById(R.id.questions_situation_mavin_speech_tv);
        waitFor(() -> "已收听".equals(speech2.getText().toString().trim()));
        click(speech2);
        waitFor(() -> players.size() == 2 && players.get(1).isPlaying());
        // Hearing again leaves the balance at 110 and adds no second listen row.
        assertEquals("110", String.valueOf(me.get("bmb")));
        assertEquals(1, store.where("questions_listens", "ask_id", question.get("id")).size());

        // a praise counts once
        click(again.findViewById(R.id.questions_situation_mavin_praise_rb));
        final TextView praise = (TextView) again.findViewById(R.id.questions_situation_mavin_praise_rb);
        waitFor(() -> "1人".equals(praise.getText().toString()));
        click(again.findViewById(R.id.questions_situation_mavin_praise_rb));
        QuestionsSupport.settle();
        assertEquals(1, store.where("questions_praises", "ask_id", question.get("id")).size());
    }

    @Test
    public void aBalanceUnderAHundredLeadsToTheTopUpAndTakesNothing() {
        // A balance of 60 is under a hundred, so the popup's confirm button must read 去充值 instead
        // of paying.
        Map<String, Object> me = QuestionsSupport.newUser(RuntimeEnvironment.getApplication(), "钱少的妈妈", 60);
        QuestionsSituationActivity screen = open("1");
        final TextView speech = (TextView) screen.findViewById(R.id.questions_situation_mavin_speech_tv);
        waitFor(() -> "10宝妈币购买".equals(speech.getText().toString()));
        click(speech);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView yes = (TextView) pay.getContentView().findViewById(R.id.Voice_pop_Yes);
        assertEquals("去充值", yes.getText().toString());
        click(yes);
        // Confirming opens the top-up screen instead of buying.
        assertEquals(MePayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        QuestionsSupport.settle();
        assertEquals("60", String.valueOf(me.get("bmb")));
        assertTrue(store.where("questions_listens", "ask_id", question.get("id")).isEmpty());
        // No player is made, since nothing was bought.
        assertTrue(players.isEmpty());
    }

    /**
     * A plain GET; getInputStream throws for an error status, so a missing file fails the test.
     */
    private static byte[] download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
