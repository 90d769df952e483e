/*
 * Robolectric tests of the question screen against the backend Store. Before each test, setUp
 * stores a question with one image, asked by a user who is not logged in, and one answer by that
 * same user. The first test answers as a second, logged-in user and checks that the answer count
 * goes from 1 to 2, that the asker gets a message, and that a like is stored once with a second
 * tap refused. The other tests check a screen between two layout sizes, and that answering needs a
 * login and text and is capped at 80 characters.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.QuestionsSupport.click;
import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.peltebex.baomaquan.QuestionsSupport;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import backend.Api;
import backend.Store;

/** A mother's question with its answers; others answer it and like the answers. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsMomTest {
    /**
     * All four fields are rebuilt in setUp, so each test starts with exactly one question and one
     * answer.
     */
    private Store store;
    private Map<String, Object> asker;
    private Map<String, Object> question;
    private Map<String, Object> firstAnswer;

    @Before
    public void setUp() {
        store = TestSupport.backend().store;
        // The null context leaves the device logged out; answeringNeedsALoginAndText relies on
        // this and expects the login screen.
        asker = QuestionsSupport.newUser(null, "提问的妈妈", 0);
        // The saved file's value becomes the question's only image, so the question's grid shows
        // one cell.
        String photo = store.saveFile("belly.png", new byte[]{1, 2, 3});
        ArrayList<String> images = new ArrayList<>();
        images.add(photo);
        question = store.insert("questions_mom", Api.map("uid", asker.get("id"), "forum_id", "2",
                "content", "孕晚期睡不好怎么办？", "images", images, "tioning_state", "孕32周", "is_choice", "0",
                "create_time", "2026-12-10 08:00"));
        firstAnswer = store.insert("questions_answers", Api.map("uid", asker.get("id"), "question_id", question.get("id"),
                "content", "左侧卧会好一点", "answer_state", "孕32周", "create_time", "2026-12-10 09:00"));
    }

    private QuestionsMomActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionsMomActivity.class);
        // The question id goes to the screen as a String extra.
        intent.putExtra("id", String.valueOf(question.get("id")));
        return Robolectric.buildActivity(QuestionsMomActivity.class, intent).setup().get();
    }

    @Test
    public void anotherMotherAnswersAndLikesAnAnswer() {
        Map<String, Object> me = QuestionsSupport.newUser(RuntimeEnvironment.getApplication(), "热心妈妈", 0);
        final QuestionsMomActivity screen = open();
        final ListView answers = (ListView) screen.findViewById(R.id.question_mom_lv);
        waitFor(() -> QuestionsSupport.rows(answers).contains("左侧卧会好一点"));
        // The backend records which scheme each call used; the details call has to go over https.
        assertEquals("https", TestSupport.backend().lastScheme.get("answers/details"));
        assertTrue(QuestionsSupport.rows(answers).contains("孕晚期睡不好怎么办？"));
        assertTrue(QuestionsSupport.rows(answers).contains("提问的妈妈"));
        // The header counts the answers, and only the answer from setUp exists so far.
        assertTrue(QuestionsSupport.rows(answers).contains("全部回答(1)"));
        assertEquals(1, ((GridView) screen.findViewById(R.id.questions_mom_question_gv)).getAdapter().getCount());

        ((EditText) screen.findViewById(R.id.questions_mom_answer_et)).setText("睡前泡泡脚，侧躺垫个枕头");
        click(screen.findViewById(R.id.questions_mom_send_tv));
        waitFor(() -> QuestionsSupport.rows(answers).contains("睡前泡泡脚，侧躺垫个枕头"));
        assertTrue(QuestionsSupport.rows(answers).contains("全部回答(2)"));
        // The new user had no answers before this one, so the first matching row is the one just
        // sent.
        Map<String, Object> mine = store.where("questions_answers", "uid", me.get("id")).get(0);
        assertEquals(question.get("id"), mine.get("question_id"));
        // the asker is told of the answer
        boolean told = false;
        for (Map<String, Object> m : store.where("home_messages", "uid", asker.get("id"))) {
            // Any message to the asker of type "1" that points at this question counts; the flag
            // is ORed so one match is enough.
            told |= "1".equals(m.get("type")) && String.valueOf(question.get("id")).equals(m.get("question_id"));
        }
        assertTrue(told);

        // a like on the asker's answer counts once
        View row = answerRow(answers, "左侧卧会好一点");
        RadioButton like = (RadioButton) row.findViewById(R.id.questions_mom_item_praise_rb);
        assertEquals("0", like.getText().toString());
        click(row.findViewById(R.id.rl_praise));
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is built again after the like, because the first view does not update; the new
        // one shows the adapter's current data.
        row = answerRow(answers, "左侧卧会好一点");
        assertEquals("1", ((RadioButton) row.findViewById(R.id.questions_mom_item_praise_rb)).getText().toString());
        assertTrue(((RadioButton) row.findViewById(R.id.questions_mom_item_praise_rb)).isChecked());
        // Likes are keyed to the answer through reply_id, and the second tap must not add another
        // row.
        assertEquals(1, store.where("questions_answer_likes", "reply_id", firstAnswer.get("id")).size());
        click(row.findViewById(R.id.rl_praise));
        waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, store.where("questions_answer_likes", "reply_id", firstAnswer.get("id")).size());
    }

    /**
     * The qualifiers pick a screen of 400dp by 800dp at xhdpi.
     */
    @Test
    @Config(qualifiers = "w400dp-h800dp-xhdpi")
    public void aScreenBetweenTheTwoSizesStillShowsTheQuestion() {
        QuestionsMomActivity screen = open();
        final ListView answers = (ListView) screen.findViewById(R.id.question_mom_lv);
        waitFor(() -> QuestionsSupport.rows(answers).contains("提问的妈妈"));
        assertTrue(QuestionsSupport.rows(answers).contains("孕晚期睡不好怎么办？"));
    }

    @Test
    public void answeringNeedsALoginAndText() {
        QuestionsMomActivity screen = open();
        final ListView answers = (ListView) screen.findViewById(R.id.question_mom_lv);
        waitFor(() -> QuestionsSupport.rows(answers).contains("左侧卧会好一点"));
        ((EditText) screen.findViewById(R.id.questions_mom_answer_et)).setText("没登录的回答");
        click(screen.findViewById(R.id.questions_mom_send_tv));
        // While logged out, sending starts the login screen instead of posting.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Logs a user in on the same open screen, so the next sends pass the login check.
        QuestionsSupport.newUser(RuntimeEnvironment.getApplication(), "手快的妈妈", 0);
        ((EditText) screen.findViewById(R.id.questions_mom_answer_et)).setText("");
        click(screen.findViewById(R.id.questions_mom_send_tv));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // a pasted answer longer than 80 characters is cut to 80
        EditText answer = (EditText) screen.findViewById(R.id.questions_mom_answer_et);
        // Ninety characters are set at once; the field keeps 80 and warns with a toast.
        answer.setText(new String(new char[90]).replace('\0', '答'));
        assertEquals(80, answer.length());
        assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        // After settling, the only stored answer is still the one from setUp, so neither the empty
        // nor the cut text was sent.
        assertEquals(1, store.where("questions_answers", "question_id", question.get("id")).size());
    }

    /**
     * Search starts after the header views, which hold the question; each row is built fresh, and
     * a missing answer fails the test.
     */
    private static View answerRow(ListView answers, String content) {
        for (int i = answers.getHeaderViewsCount(); i < answers.getAdapter().getCount(); i++) {
            View row = answers.getAdapter().getView(i, null, answers);
            if (text(row).contains(content)) return row;
        }
        throw new AssertionError("no answer " + content);
    }
}
