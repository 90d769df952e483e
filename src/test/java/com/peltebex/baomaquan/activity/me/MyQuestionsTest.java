/*
 * Tests the question lists under Me. A user's screen has three tabs: her questions to experts, her
 * questions to mothers, and her answers, and a tap on a row opens the matching question. An
 * expert's screen sorts the questions sent to her by state; one asked three days ago appears only
 * on the expired tab, and its price goes back to the asker. askExpert() seeds expert questions
 * with a chosen creation time, and list() fetches a tab's ListView through its fragment.
 */
package com.peltebex.baomaquan.activity.me;

import static com.peltebex.baomaquan.QuestionsSupport.click;
import static com.peltebex.baomaquan.QuestionsSupport.rows;
import static com.peltebex.baomaquan.QuestionsSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.peltebex.baomaquan.QuestionsSupport;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.QuestionsMomActivity;
import com.peltebex.baomaquan.activity.me.expert.MeAnswerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Map;

import backend.Api;
import backend.Store;

/** The user's own questions to experts and to mothers, and her answers; an expert's questions by state. */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionsTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestSupport.backend().store;
    }

    private Map<String, Object> askExpert(Map<String, Object> asker, Map<String, Object> expert, String problem, String created) {
        // Every question gets price 20 and listen price 10, with no voice and an empty
        // answer_time. Only the creation time differs between calls.
        return store.insert("questions_expert", Api.map("uid", asker.get("id"), "expert_uid", expert.get("id"), "forum_id", "11",
                "problem", problem, "images", new ArrayList<>(), "price", 20, "listen_price", 10, "free", "0", "answer", "2",
                "voice_key", "", "voice_url", "", "speech_time", "0", "answer_time", "", "view_count", 0, "create_time", created));
    }

    @Test
    public void theThreeTabsListWhatIAskedAndAnswered() {
        Map<String, Object> me = QuestionsSupport.newUser(RuntimeEnvironment.getApplication(), "爱提问的妈妈", 0);
        Map<String, Object> expert = QuestionsSupport.newExpert("被问的专家", "11", 20);
        askExpert(me, expert, "孕中期可以游泳吗？", QuestionsSupport.now());
        Map<String, Object> mine = store.insert("questions_mom", Api.map("uid", me.get("id"), "forum_id", "4",
                "content", "待产包都要准备什么？", "images", new ArrayList<>(), "tioning_state", "孕30周", "is_choice", "0",
                "create_time", QuestionsSupport.now()));
        // One answer, by the expert, on mine, so the mothers tab shows 1个回答.
        store.insert("questions_answers", Api.map("uid", expert.get("id"), "question_id", mine.get("id"), "content", "妈妈和宝宝的分开装",
                "answer_state", "", "create_time", QuestionsSupport.now()));
        // My answer is on question id "2", which no row here has; the tap still opens
        // QuestionsMomActivity with that id.
        store.insert("questions_answers", Api.map("uid", me.get("id"), "question_id", "2", "content", "我家是用睡袋哄睡的",
                "answer_state", "孕30周", "create_time", QuestionsSupport.now()));

        MeQuestionActivity screen = Robolectric.buildActivity(MeQuestionActivity.class).setup().get();
        // to experts: waiting, so a tap opens nothing yet
        final ListView experts = list(screen, 0);
        waitFor(() -> rows(experts).contains("孕中期可以游泳吗？"));
        assertTrue(rows(experts).contains("被问的专家"));
        // The expert question is still waiting, so the tap starts no activity.
        experts.performItemClick(experts.getAdapter().getView(1, null, experts), 1, 1);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // to mothers: with its count of answers; a tap opens it
        click(screen.findViewById(R.id.ask_Baoma));
        final ListView moms = list(screen, 1);
        waitFor(() -> rows(moms).contains("待产包都要准备什么？"));
        assertTrue(rows(moms).contains("1个回答"));
        moms.performItemClick(moms.getAdapter().getView(1, null, moms), 1, 1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuestionsMomActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(mine.get("id"), open.getStringExtra("id"));
        // my answers: a tap opens the question answered
        click(screen.findViewById(R.id.ask_answer));
        final ListView answers = list(screen, 2);
        waitFor(() -> rows(answers).contains("我家是用睡袋哄睡的"));
        answers.performItemClick(answers.getAdapter().getView(1, null, answers), 1, 1);
        open = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuestionsMomActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("id"));
    }

    @Test
    public void aQuestionLeftUnansweredTwoDaysExpiresAndItsCoinsGoBack() {
        // Unlike the first test, newUser gets no application here; logIn below then makes the
        // expert the logged-in user.
        Map<String, Object> asker = QuestionsSupport.newUser(null, "等太久的妈妈", 0);
        Map<String, Object> expert = QuestionsSupport.newExpert("太忙的专家", "11", 20);
        // Three days back puts this question past the two days the test name states; the second
        // question, asked now, stays waiting.
        String threeDaysAgo = LocalDateTime.now().minusDays(3).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        askExpert(asker, expert, "胎心监护怎么看？", threeDaysAgo);
        askExpert(asker, expert, "顺产要准备什么？", QuestionsSupport.now());
        TestSupport.logIn(RuntimeEnvironment.getApplication(), String.valueOf(expert.get("id")));

        MeAnswerActivity screen = Robolectric.buildActivity(MeAnswerActivity.class).setup().get();
        final ListView waiting = list(screen, 0);
        // Both lists are fetched before any tab is clicked, since each tab's fragment exists after
        // setup.
        final ListView expired = list(screen, 2);
        waitFor(() -> rows(waiting).contains("顺产要准备什么？") && rows(expired).contains("胎心监护怎么看？"));
        assertTrue(!rows(waiting).contains("胎心监护怎么看？"));
        click(screen.findViewById(R.id.Expired));
        // The 已过期 label is checked once the expired tab is shown.
        assertTrue(rows(expired).contains("已过期"));
        // The asker's coins read 20, the price of the expired question, given back.
        assertEquals("20", String.valueOf(asker.get("bmb")));
        assertEquals("1", expert.get("expert_count"));
    }

    /**
     * Every tab's list has the same id, so the fragment's index picks the tab: 0 is to experts or
     * waiting, 1 is to mothers, and 2 is answers or expired.
     */
    private static ListView list(android.support.v4.app.FragmentActivity screen, int tab) {
        return (ListView) screen.getSupportFragmentManager().getFragments().get(tab).getView()
                .findViewById(R.id.fragment_broadcast_listview);
    }
}
