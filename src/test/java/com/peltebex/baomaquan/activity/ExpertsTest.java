/*
 * Drives the community tab's experts' answers, the experts list of a field and an expert's page
 * through Robolectric, against backend rows that each test inserts into the store. The first two
 * tests seed an expert and an answered question with a voice, then tap through the real activities
 * and check the rows shown, the intents started and the state of the media players. Because rows
 * only appear after the screens' requests return, each check waits with waitFor and settle before
 * reading. choose and rowOf find items by their shown text, so the tests do not depend on row
 * order.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.QuestionsSupport.click;
import static com.peltebex.baomaquan.QuestionsSupport.rows;
import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.QuestionsSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peltebex.baomaquan.QuestionsSupport;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Api;
import backend.Store;

/** The experts' answers by field on the community tab, the experts by field, and an expert's page. */
@RunWith(RobolectricTestRunner.class)
public class ExpertsTest {
    @Test
    public void theAnswersAndTheExpertsOfAFieldLeadToTheExpertsPage() {
        // The store's tables are what the app's requests read, so inserting rows here is how each
        // test sets up what the screens show.
        Store store = TestSupport.backend().store;
        // Only this user is made with the application context; the asker below is made with null.
        QuestionsSupport.newUser(RuntimeEnvironment.getApplication(), "找专家的妈妈", 0);
        // Expert of field "13" at a price of 12, the numbers the page later shows as 12宝妈币问诊 and
        // passes on as price "12" and cid "13".
        Map<String, Object> expert = QuestionsSupport.newExpert("营养新专家", "13", 12);
        Map<String, Object> asker = QuestionsSupport.newUser(null, "问营养的妈妈", 0);
        // free "0" with listen_price 10 is the case whose row must read 10宝妈币购买; answer "1" with a
        // voice_url gives the row an answer to hear.
        Map<String, Object> answered = store.insert("questions_expert", Api.map("uid", asker.get("id"), "expert_uid", expert.get("id"),
                "forum_id", "13", "problem", "孕期补铁吃什么好？", "images", new ArrayList<>(), "price", 12, "listen_price", 10,
                "free", "0", "answer", "1", "voice_key", "", "voice_url", store.saveFile("iron.amr", new byte[]{1}),
                "speech_time", "30000", "answer_time", QuestionsSupport.now(), "view_count", 0, "create_time", QuestionsSupport.now()));

        // the community tab opens on the experts' answers; the field 营养 keeps its own
        final ContentActivity content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        click(content.findViewById(R.id.content_rb_communtity));
        View mavin = content.findViewById(R.id.fragment_mavin);
        // fields is the strip of fields above the list; answers is the experts' answers list of
        // the same fragment.
        final AdapterView<?> fields = (AdapterView<?>) mavin.findViewById(R.id.fragment_questions_myhlv);
        final ListView answers = (ListView) mavin.findViewById(R.id.mavin_autolistview);
        waitFor(() -> rows(answers).contains("孕期补铁吃什么好？"));
        // Settling after the row appears lets any second load of the list finish before the rows
        // are counted.
        QuestionsSupport.settle();
        // asked for when the tab is made and when it shows: each answer is listed once
        assertEquals(1, rows(answers).split("孕期补铁吃什么好？", -1).length - 1);
        assertTrue(rows(answers).contains("营养新专家"));
        assertTrue(rows(answers).contains("10宝妈币购买"));
        // 宝宝发烧38.5度 is not inserted by this test, so switching to 儿科 must bring rows of that field
        // from the backend and drop the 营养 question.
        choose(fields, "儿科");
        waitFor(() -> rows(answers).contains("宝宝发烧38.5度") && !rows(answers).contains("孕期补铁吃什么好？"));
        choose(fields, "营养");
        waitFor(() -> rows(answers).contains("孕期补铁吃什么好？") && !rows(answers).contains("宝宝发烧38.5度"));
        int row = rowOf(answers, "孕期补铁吃什么好？");
        // A freshly made row view is clicked, with the row index used as both position and id.
        answers.performItemClick(answers.getAdapter().getView(row, null, answers), row, row);
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after it.
        Intent listen = shadowOf(content).getNextStartedActivity();
        assertEquals(QuestionsSituationActivity.class.getName(), listen.getComponent().getClassName());
        assertEquals(answered.get("id"), listen.getStringExtra("zid"));
        // ListenAnswerTest opens the same screen with textcolour "1" for an answer not yet heard.
        assertEquals("1", listen.getStringExtra("textcolour"));

        // the experts of the field 营养, then the new expert's page
        click(mavin.findViewById(R.id.fragment_mavin_question));
        Intent open = shadowOf(content).getNextStartedActivity();
        assertEquals(ExpertListActivity.class.getName(), open.getComponent().getClassName());
        // The started intent is passed on, so the list sees the same extras the tab sent.
        ExpertListActivity list = Robolectric.buildActivity(ExpertListActivity.class, open).setup().get();
        final AdapterView<?> listFields = (AdapterView<?>) list.findViewById(R.id.questions_myhlv);
        final ListView experts = (ListView) list.findViewById(R.id.mavin_lv);
        // choose clicks nothing when the strip is still empty, so the three fields must be loaded
        // first.
        waitFor(() -> listFields.getAdapter() != null && listFields.getAdapter().getCount() == 3);
        QuestionsSupport.settle();
        choose(listFields, "营养");
        waitFor(() -> rows(experts).contains("营养新专家") && !rows(experts).contains("李医生"));
        // 1条回答 counts the single question inserted above for this expert.
        assertTrue(rows(experts).contains("1条回答"));
        row = rowOf(experts, "营养新专家");
        experts.performItemClick(experts.getAdapter().getView(row, null, experts), row, row);
        open = shadowOf(list).getNextStartedActivity();
        assertEquals(DoctorDatumActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(expert.get("id"), open.getStringExtra("id"));

        // Built from the list's intent, so the page loads the expert id the list passed.
        final DoctorDatumActivity page = Robolectric.buildActivity(DoctorDatumActivity.class, open).setup().get();
        // The price text appears only once the details request has returned, so the checks below
        // read a filled page.
        waitFor(() -> text(page.getWindow().getDecorView()).contains("12宝妈币问诊"));
        String shown = text(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("营养新专家") && shown.contains("测试妇幼医院") && shown.contains("营养新专家的介绍"));
        assertTrue(shown, shown.contains("孕期补铁吃什么好？"));
        // lastScheme keeps the scheme of the last request per path, so this checks that the
        // details were fetched over https.
        assertEquals("https", TestSupport.backend().lastScheme.get("answers/expertdetails"));
        click(page.findViewById(R.id.doctor_datum_money_questions_rl));
        Intent ask = shadowOf(page).getNextStartedActivity();
        assertEquals(MavinEditingProblemActivity.class.getName(), ask.getComponent().getClassName());
        // The ask screen gets the expert's id as uid, its price 12 as "12" and its field 13 as cid
        // "13", all as strings.
        assertEquals(expert.get("id"), ask.getStringExtra("uid"));
        assertEquals("12", ask.getStringExtra("price"));
        assertEquals("13", ask.getStringExtra("cid"));
    }

    @Test
    public void aVoiceThatFailedToLoadLoadsOnTheNextTap_andEachListStopsItsVoiceWhenItGoes() {
        Store store = TestSupport.backend().store;
        QuestionsSupport.newUser(RuntimeEnvironment.getApplication(), "听语音的妈妈", 0);
        Map<String, Object> expert = QuestionsSupport.newExpert("语音新专家", "13", 12);
        Map<String, Object> asker = QuestionsSupport.newUser(null, "问语音的妈妈", 0);
        // Two saved files: the first is registered below to fail when loaded, the second to load
        // as a 30-second clip.
        String unreadable = store.saveFile("unreadable.amr", new byte[]{1});
        String voice = store.saveFile("coffee.amr", new byte[]{2});
        Map<String, Object> answered = store.insert("questions_expert", Api.map("uid", asker.get("id"), "expert_uid", expert.get("id"),
                "forum_id", "13", "problem", "孕期能喝咖啡吗？", "images", new ArrayList<>(), "price", 12, "listen_price", 10,
                "free", "1", "answer", "1", "voice_key", "", "voice_url", unreadable,
                "speech_time", "30000", "answer_time", QuestionsSupport.now(), "view_count", 0, "create_time", QuestionsSupport.now()));
        // The create listener appends each MediaPlayer the screens create, so its size counts how
        // many players exist so far.
        List<MediaPlayer> players = new ArrayList<>();
        // as on a device, a player asked to start before it has a clip does not play
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(player);
        });
        // Setting this address as a data source throws the IOException, so the first tap's player
        // never gets a clip.
        ShadowMediaPlayer.addException(DataSource.toDataSource(unreadable), new IOException("unreadable"));
        // MediaInfo(30000, 0): a duration of 30000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(30000, 0));

        // the expert's page: the first address cannot be read; the next tap loads the one the server gives then
        ActivityController<DoctorDatumActivity> page = Robolectric.buildActivity(DoctorDatumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorDatumActivity.class).putExtra("id", String.valueOf(expert.get("id")))).setup();
        final ListView list = (ListView) page.get().findViewById(R.id.doctor_datum_lv);
        waitFor(() -> rows(list).contains("孕期能喝咖啡吗？"));
        QuestionsSupport.settle();
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.doctor_datum_item_mavin_speech_tv));
        // The first tap has made one player, whose load fails.
        waitFor(() -> players.size() == 1);
        QuestionsSupport.settle();
        // The map store.insert returned is used as the stored row, so the next request for the
        // answer serves the readable voice.
        answered.put("voice_url", voice);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.doctor_datum_item_mavin_speech_tv));
        // The second tap must make a new player instead of reusing the failed one, and that player
        // must play.
        waitFor(() -> players.size() == 2 && players.get(1).isPlaying());
        page.pause().stop().destroy();
        // Tearing the page down must release the playing player, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());

        // the community tab's experts' answers
        ActivityController<ContentActivity> content = Robolectric.buildActivity(ContentActivity.class).setup();
        click(content.get().findViewById(R.id.content_rb_communtity));
        final ListView answers = (ListView) content.get().findViewById(R.id.fragment_mavin).findViewById(R.id.mavin_autolistview);
        waitFor(() -> rows(answers).contains("孕期能喝咖啡吗？"));
        QuestionsSupport.settle();
        int row = rowOf(answers, "孕期能喝咖啡吗？");
        // The answers list must make a player of its own, so players made before the tap are not
        // counted.
        int before = players.size();
        click(answers.getAdapter().getView(row, null, answers).findViewById(R.id.fragment_mavin_lv_item_mavin_tv));
        waitFor(() -> players.size() > before && players.get(players.size() - 1).isPlaying());
        // Leaving the community tab's activity must release its player as well.
        content.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(players.size() - 1)).getState());
    }

    @Test
    public void anUnknownExpertShowsTheServersWord() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDatumActivity.class);
        // The id of an ordinary user, for whom the details request finds no expert.
        intent.putExtra("id", String.valueOf(QuestionsSupport.newUser(null, "不是专家", 0).get("id")));
        DoctorDatumActivity page = Robolectric.buildActivity(DoctorDatumActivity.class, intent).setup().get();
        // The toast carries the server's message for the unknown id.
        waitFor(() -> "专家不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        click(page.findViewById(R.id.doctor_datum_money_questions_rl));
        // Null means the ask button started no screen, since no expert was loaded.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    /**
     * Clicks every item whose text starts with the title; when none matches nothing is clicked,
     * and the caller's next waitFor is what fails.
     */
    static void choose(AdapterView<?> strip, String title) {
        for (int i = 0; i < strip.getAdapter().getCount(); i++) {
            View item = strip.getAdapter().getView(i, null, strip);
            // startsWith allows an item to show more after the field's name.
            if (text(item).startsWith(title)) strip.performItemClick(item, i, i);
        }
    }

    /**
     * Returns the first row whose views' text contains the given text, making each row with no
     * view to reuse.
     */
    static int rowOf(ListView list, String shown) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(list.getAdapter().getView(i, null, list)).contains(shown)) return i;
        }
        // Fails the test outright when no row shows the text.
        throw new AssertionError("no row " + shown);
    }
}
