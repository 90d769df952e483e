/*
 * Tests asking a chosen expert on MavinEditingProblemActivity, opened with the extras an expert's
 * page passes. setUp creates an expert with a price of 20 coins in class "11", who is not logged
 * in. The first test has a user with 50 coins ask a question with three photos, over a network
 * where the second upload's answer comes late. It then checks for one stored question, three
 * images, a balance of 30 and a count of one on the expert. The second test checks the refusals,
 * in order: no login, then empty text, then a balance below the price.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.QuestionsSupport.click;
import static com.peltebex.baomaquan.QuestionsSupport.waitFor;
import static com.peltebex.baomaquan.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.peltebex.baomaquan.QuestionsSupport;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Store;

/** A question to a chosen expert costs the expert's coins, and is refused when the balance is short. */
@RunWith(RobolectricTestRunner.class)
public class AskExpertTest {
    /**
     * setUp recreates both fields before each test, so every test gets a new expert row.
     */
    private Store store;
    private Map<String, Object> expert;

    @Before
    public void setUp() {
        store = TestSupport.backend().store;
        // A price of 20 and class "11" match the "price" and "cid" extras that open() passes.
        expert = QuestionsSupport.newExpert("产科新专家", "11", 20);
    }

    /** The screen as the expert's page opens it. */
    private MavinEditingProblemActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MavinEditingProblemActivity.class);
        // The expert's store id, as a string, is how the screen knows whom the question goes to.
        intent.putExtra("uid", String.valueOf(expert.get("id")));
        intent.putExtra("name", "产科新专家");
        intent.putExtra("head", "");
        intent.putExtra("hospital", "测试妇幼医院");
        intent.putExtra("doctor_title", "主治医师");
        intent.putExtra("price", "20");
        intent.putExtra("cid", "11");
        return Robolectric.buildActivity(MavinEditingProblemActivity.class, intent).setup().get();
    }

    @Test
    public void aQuestionWithPhotosCostsTheExpertsPriceOnce() throws Exception {
        // 50 coins, so paying the price of 20 leaves the 30 checked at the end.
        Map<String, Object> me = QuestionsSupport.newUser(RuntimeEnvironment.getApplication(), "问专家的妈妈", 50);
        MavinEditingProblemActivity screen = open();
        assertTrue(text(screen.getWindow().getDecorView()).contains("20宝妈币发布"));
        ((EditText) screen.findViewById(R.id.mavin_editing_problem_body_et)).setText("B超显示胎盘低置，平时要注意什么？");
        // The permissions are granted before the camera tap, and pickPhotos then runs the activity
        // that tap started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen.findViewById(R.id.mavin_editing_problem_camera_iv1));
        // Each photo name includes the user's id, so each test gets its own files in the shared
        // Pictures folder.
        QuestionsSupport.pickPhotos(screen, QuestionsSupport.photo("bscan-" + me.get("id") + ".png"),
                QuestionsSupport.photo("report-" + me.get("id") + ".png"), QuestionsSupport.photo("belly-" + me.get("id") + ".png"));
        // The delay is installed after picking and before paying, so the second of the three
        // uploads answers 1.5 s late, and the question must still carry all three images.
        okhttp3.OkHttpClient uploads = QuestionsSupport.slowSecondPhotoAnswer(screen);

        click(screen.findViewById(R.id.mavin_editing_problem_pay_tv));
        // This waitFor also moves the main looper's clock 50 ms each round, so answers the screen
        // posts with a delay get delivered.
        waitFor(screen::isFinishing);
        // lastScheme keeps the scheme of the last request to each path, so this checks that the
        // question was sent over https.
        assertEquals("https", TestSupport.backend().lastScheme.get("answers/specialist"));
        // The uploads run on the screen's own client, not OkHttpUtils' client, so
        // QuestionsSupport.settle alone would not wait for them.
        waitFor(() -> uploads.dispatcher().runningCallsCount() == 0);
        QuestionsSupport.settle();
        assertEquals("提问成功,请耐心等待专家回答", ShadowToast.getTextOfLatestToast());
        // Exactly one row, so the question, and its price, is recorded once even though three
        // uploads ran.
        assertEquals(1, store.where("questions_expert", "uid", me.get("id")).size());
        Map<String, Object> asked = store.where("questions_expert", "uid", me.get("id")).get(0);
        assertEquals(expert.get("id"), asked.get("expert_uid"));
        assertEquals("2", asked.get("answer"));
        assertEquals(3, ((List<?>) asked.get("images")).size());
        // 50 coins minus the expert's price of 20 gives 30.
        assertEquals("30", String.valueOf(me.get("bmb")));
        // The expert's count goes from "0", as newUser set it, to "1".
        assertEquals("1", expert.get("expert_count"));
    }

    @Test
    public void aShortBalanceOrAnEmptyQuestionIsRefused() {
        MavinEditingProblemActivity screen = open();
        // No one is logged in yet, since setUp does not log the expert in, so paying sends the
        // user to LoginActivity.
        click(screen.findViewById(R.id.mavin_editing_problem_pay_tv));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // 15 coins is less than the price of 20.
        Map<String, Object> me = QuestionsSupport.newUser(RuntimeEnvironment.getApplication(), "钱不够的妈妈", 15);
        // The body is still empty, so the empty-text check comes before the balance check.
        click(screen.findViewById(R.id.mavin_editing_problem_pay_tv));
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.mavin_editing_problem_body_et)).setText("宝宝黄疸要紧吗？");
        click(screen.findViewById(R.id.mavin_editing_problem_pay_tv));
        // This is waited for rather than read at once, because the toast can come only after a
        // request has been answered.
        waitFor(() -> "宝妈币余额不足,请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.mavin_editing_problem_pay_tv).isEnabled());
        // After the refusal, nothing is stored, the balance stays at 15 and the expert's count
        // stays at "0".
        assertTrue(store.where("questions_expert", "uid", me.get("id")).isEmpty());
        assertEquals("15", String.valueOf(me.get("bmb")));
        assertEquals("0", expert.get("expert_count"));
    }
}
