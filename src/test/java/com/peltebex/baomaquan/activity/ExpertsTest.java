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

import java.util.ArrayList;
import java.util.Map;

import backend.Api;
import backend.Store;

/** The experts' answers by field on the community tab, the experts by field, and an expert's page. */
@RunWith(RobolectricTestRunner.class)
public class ExpertsTest {
    @Test
    public void theAnswersAndTheExpertsOfAFieldLeadToTheExpertsPage() {
        Store store = TestSupport.backend().store;
        QuestionsSupport.newUser(RuntimeEnvironment.getApplication(), "找专家的妈妈", 0);
        Map<String, Object> expert = QuestionsSupport.newExpert("营养新专家", "13", 12);
        Map<String, Object> asker = QuestionsSupport.newUser(null, "问营养的妈妈", 0);
        Map<String, Object> answered = store.insert("questions_expert", Api.map("uid", asker.get("id"), "expert_uid", expert.get("id"),
                "forum_id", "13", "problem", "孕期补铁吃什么好？", "images", new ArrayList<>(), "price", 12, "listen_price", 10,
                "free", "0", "answer", "1", "voice_key", "", "voice_url", store.saveFile("iron.amr", new byte[]{1}),
                "speech_time", "30000", "answer_time", QuestionsSupport.now(), "view_count", 0, "create_time", QuestionsSupport.now()));

        // the community tab opens on the experts' answers; the field 营养 keeps its own
        final ContentActivity content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        click(content.findViewById(R.id.content_rb_communtity));
        View mavin = content.findViewById(R.id.fragment_mavin);
        final AdapterView<?> fields = (AdapterView<?>) mavin.findViewById(R.id.fragment_questions_myhlv);
        final ListView answers = (ListView) mavin.findViewById(R.id.mavin_autolistview);
        waitFor(() -> rows(answers).contains("孕期补铁吃什么好？"));
        QuestionsSupport.settle();
        // asked for when the tab is made and when it shows: each answer is listed once
        assertEquals(1, rows(answers).split("孕期补铁吃什么好？", -1).length - 1);
        assertTrue(rows(answers).contains("营养新专家"));
        assertTrue(rows(answers).contains("10宝妈币购买"));
        choose(fields, "儿科");
        waitFor(() -> rows(answers).contains("宝宝发烧38.5度") && !rows(answers).contains("孕期补铁吃什么好？"));
        choose(fields, "营养");
        waitFor(() -> rows(answers).contains("孕期补铁吃什么好？") && !rows(answers).contains("宝宝发烧38.5度"));
        int row = rowOf(answers, "孕期补铁吃什么好？");
        answers.performItemClick(answers.getAdapter().getView(row, null, answers), row, row);
        Intent listen = shadowOf(content).getNextStartedActivity();
        assertEquals(QuestionsSituationActivity.class.getName(), listen.getComponent().getClassName());
        assertEquals(answered.get("id"), listen.getStringExtra("zid"));
        assertEquals("1", listen.getStringExtra("textcolour"));

        // the experts of the field 营养, then the new expert's page
        click(mavin.findViewById(R.id.fragment_mavin_question));
        Intent open = shadowOf(content).getNextStartedActivity();
        assertEquals(ExpertListActivity.class.getName(), open.getComponent().getClassName());
        ExpertListActivity list = Robolectric.buildActivity(ExpertListActivity.class, open).setup().get();
        final AdapterView<?> listFields = (AdapterView<?>) list.findViewById(R.id.questions_myhlv);
        final ListView experts = (ListView) list.findViewById(R.id.mavin_lv);
        waitFor(() -> listFields.getAdapter() != null && listFields.getAdapter().getCount() == 3);
        QuestionsSupport.settle();
        choose(listFields, "营养");
        waitFor(() -> rows(experts).contains("营养新专家") && !rows(experts).contains("李医生"));
        assertTrue(rows(experts).contains("1条回答"));
        row = rowOf(experts, "营养新专家");
        experts.performItemClick(experts.getAdapter().getView(row, null, experts), row, row);
        open = shadowOf(list).getNextStartedActivity();
        assertEquals(DoctorDatumActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(expert.get("id"), open.getStringExtra("id"));

        final DoctorDatumActivity page = Robolectric.buildActivity(DoctorDatumActivity.class, open).setup().get();
        waitFor(() -> text(page.getWindow().getDecorView()).contains("12宝妈币问诊"));
        String shown = text(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("营养新专家") && shown.contains("测试妇幼医院") && shown.contains("营养新专家的介绍"));
        assertTrue(shown, shown.contains("孕期补铁吃什么好？"));
        assertEquals("https", TestSupport.backend().lastScheme.get("answers/expertdetails"));
        click(page.findViewById(R.id.doctor_datum_money_questions_rl));
        Intent ask = shadowOf(page).getNextStartedActivity();
        assertEquals(MavinEditingProblemActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(expert.get("id"), ask.getStringExtra("uid"));
        assertEquals("12", ask.getStringExtra("price"));
        assertEquals("13", ask.getStringExtra("cid"));
    }

    @Test
    public void anUnknownExpertShowsTheServersWord() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDatumActivity.class);
        intent.putExtra("id", String.valueOf(QuestionsSupport.newUser(null, "不是专家", 0).get("id")));
        DoctorDatumActivity page = Robolectric.buildActivity(DoctorDatumActivity.class, intent).setup().get();
        waitFor(() -> "专家不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        click(page.findViewById(R.id.doctor_datum_money_questions_rl));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    static void choose(AdapterView<?> strip, String title) {
        for (int i = 0; i < strip.getAdapter().getCount(); i++) {
            View item = strip.getAdapter().getView(i, null, strip);
            if (text(item).startsWith(title)) strip.performItemClick(item, i, i);
        }
    }

    static int rowOf(ListView list, String shown) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(list.getAdapter().getView(i, null, list)).contains(shown)) return i;
        }
        throw new AssertionError("no row " + shown);
    }
}
