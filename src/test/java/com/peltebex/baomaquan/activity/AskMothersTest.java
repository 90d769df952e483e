/*
 * Tests the mothers' question flow. The community tab of ContentActivity loads a bar of classes
 * (Hlistview) and a list of questions. From there, MomEditingProblemActivity takes the text, a
 * class picked from a popup list, and three photos, with the second upload's answer slowed. The
 * test then checks the stored row and its uploaded image, and that switching classes in the bar
 * shows only that class's questions. The second test checks the order of the refusals: no login,
 * then empty text, then no class, and that pasted text is cut to 80 characters.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.QuestionsSupport.rows;
import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltebex.baomaquan.QuestionsSupport;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.view.Hlistview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import backend.Store;

/** The community tab lists questions to mothers by class; a mother asks one, with photos and a class. */
@RunWith(RobolectricTestRunner.class)
public class AskMothersTest {
    @Test
    public void aQuestionWithPhotosAndAClassAppearsInItsClassList() throws Exception {
        Store store = TestSupport.backend().store;
        Map<String, Object> me = QuestionsSupport.newUser(RuntimeEnvironment.getApplication(), "问宝妈的妈妈", 0);
        final ContentActivity content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        // The community tab first, then its second title tab, which holds the questions list.
        QuestionsSupport.click(content.findViewById(R.id.content_rb_communtity));
        QuestionsSupport.click(content.findViewById(R.id.title_2));
        final Hlistview classes = (Hlistview) content.findViewById(R.id.fragment_questions_myhlv);
        // The class bar is filled from the backend, so the test waits until it has rows.
        waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() > 0);
        final ListView list = (ListView) content.findViewById(R.id.questions_autolistview);
        // The list is expected to show a question that is already in the backend's data.
        waitFor(() -> rows(list).contains("宝宝五个多月了"));
        assertEquals("https", TestSupport.backend().lastScheme.get("answers/lists"));
        // The test settles before counting, so a load that is still running cannot add rows after
        // the count.
        QuestionsSupport.settle();
        // Splitting with limit -1 keeps the empty trailing pieces, so the number of pieces minus
        // one counts the matches: one match gives 2 pieces, so 1.
        assertEquals(1, rows(list).split("宝宝五个多月了", -1).length - 1);     // each question once

        QuestionsSupport.click(content.findViewById(R.id.fragment_questions_new_questions2));
        // The click only records the intent, so the test builds the editing screen itself from
        // that intent.
        Intent ask = shadowOf(content).getNextStartedActivity();
        assertEquals(MomEditingProblemActivity.class.getName(), ask.getComponent().getClassName());
        final MomEditingProblemActivity editing = Robolectric.buildActivity(MomEditingProblemActivity.class, ask).setup().get();
        ((EditText) editing.findViewById(R.id.mom_editing_problem_et)).setText("孕期可以吃螃蟹吗？");
        // the class: 孕期, chosen in the class list
        QuestionsSupport.click(editing.findViewById(R.id.mom_editing_problem_assortment_tv));
        // The class chooser opens as a PopupWindow, and its list loads asynchronously, which is
        // why the test waits for it.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView classList = (ListView) pop.getContentView().findViewById(R.id.pop_card_list);
        waitFor(() -> classList.getAdapter() != null && classList.getAdapter().getCount() > 0);
        // The test looks for the row whose text starts with 孕期. If several rows match, the last
        // one wins. If none does, pregnancy stays -1 and getView fails.
        int pregnancy = -1;
        for (int i = 0; i < classList.getAdapter().getCount(); i++) {
            if (text(classList.getAdapter().getView(i, null, classList)).startsWith("孕期")) pregnancy = i;
        }
        classList.performItemClick(classList.getAdapter().getView(pregnancy, null, classList), pregnancy, pregnancy);
        assertEquals("孕期", ((TextView) editing.findViewById(R.id.mom_editing_problem_assortment_tv)).getText().toString());
        // three photos from the picker, sent one after the other on a slow network
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The names include the user's id, so each test gets its own files in the Pictures folder.
        File crab = QuestionsSupport.photo("crab-" + me.get("id") + ".png");
        File menu = QuestionsSupport.photo("menu-" + me.get("id") + ".png");
        File bowl = QuestionsSupport.photo("bowl-" + me.get("id") + ".png");
        QuestionsSupport.click(editing.findViewById(R.id.mom_editing_problem_upimage));
        QuestionsSupport.pickPhotos(editing, crab, menu, bowl);
        // One grid cell for each of the three picked photos.
        assertEquals(3, ((android.widget.GridView) editing.findViewById(R.id.mom_editing_problem_camera_ll)).getAdapter().getCount());
        // The delay is installed after picking and before publishing, so the second of the three
        // uploads answers 1.5 s late.
        okhttp3.OkHttpClient uploads = QuestionsSupport.slowSecondPhotoAnswer(editing);

        QuestionsSupport.click(editing.findViewById(R.id.mom_editing_problem_issuance_tv));
        // The test waits for the stored row rather than for the screen to finish.
        waitFor(() -> !store.where("questions_mom", "uid", me.get("id")).isEmpty());
        assertEquals("https", TestSupport.backend().lastScheme.get("answers/questions"));
        // The uploads run on the screen's own client, which TestSupport.settle does not watch, so
        // the test waits on that client separately.
        waitFor(() -> uploads.dispatcher().runningCallsCount() == 0);
        TestSupport.settle();
        assertEquals(1, store.where("questions_mom", "uid", me.get("id")).size());
        Map<String, Object> question = store.where("questions_mom", "uid", me.get("id")).get(0);
        assertEquals("孕期可以吃螃蟹吗？", question.get("content"));
        // forum_id holds the id of the 孕期 class as a string.
        assertEquals(String.valueOf(store.find("questions_classes", "title", "孕期").get("id")), question.get("forum_id"));
        List<?> images = (List<?>) question.get("images");
        assertEquals(3, images.size());
        assertTrue(TestSupport.backend().store.file(String.valueOf(images.get(0)).replaceFirst(".*/", "")).length > 0);

        // back in the list: the class 孕期 shows it, the class 育儿 does not
        chooseClass(classes, "孕期");
        // Both conditions must hold: the new question is shown and the 育儿 one is gone, which shows
        // the list was replaced for the class, not appended to.
        waitFor(() -> rows(list).contains("孕期可以吃螃蟹吗？") && !rows(list).contains("宝宝五个多月了"));
        chooseClass(classes, "育儿");
        waitFor(() -> rows(list).contains("宝宝五个多月了") && !rows(list).contains("孕期可以吃螃蟹吗？"));
    }

    @Test
    public void askingNeedsALoginAQuestionAndAClass() {
        // No user is logged in at this point, so publishing is expected to go to LoginActivity.
        MomEditingProblemActivity editing = Robolectric.buildActivity(MomEditingProblemActivity.class).setup().get();
        QuestionsSupport.click(editing.findViewById(R.id.mom_editing_problem_issuance_tv));
        assertEquals(LoginActivity.class.getName(), shadowOf(editing).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> me = QuestionsSupport.newUser(RuntimeEnvironment.getApplication(), "忘了写的妈妈", 0);
        QuestionsSupport.click(editing.findViewById(R.id.mom_editing_problem_issuance_tv));
        // With a login in place, empty text is the first refusal.
        assertEquals("亲,您还没写问题呦!", ShadowToast.getTextOfLatestToast());
        ((EditText) editing.findViewById(R.id.mom_editing_problem_et)).setText("没有选分类的问题");
        QuestionsSupport.click(editing.findViewById(R.id.mom_editing_problem_issuance_tv));
        // With text but no class, the class check is next.
        assertEquals("一定要选择问题分类哦～", ShadowToast.getTextOfLatestToast());
        // a pasted question longer than 80 characters is cut to 80
        EditText question = editing.findViewById(R.id.mom_editing_problem_et);
        // A char array of 90 '\0' characters, turned into 90 copies of 问.
        question.setText(new String(new char[90]).replace('\0', '问'));
        // The field keeps 80 of the 90 characters and shows the limit toast.
        assertEquals(80, question.length());
        assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
        // The test settles so that any request the taps had sent would be answered before it
        // checks that no row exists.
        TestSupport.settle();
        assertTrue(TestSupport.backend().store.where("questions_mom", "uid", me.get("id")).isEmpty());
    }

    /**
     * Clicks every row of the bar whose text starts with title, building each row with a fresh
     * getView.
     */
    private static void chooseClass(Hlistview classes, String title) {
        for (int i = 0; i < classes.getAdapter().getCount(); i++) {
            View item = classes.getAdapter().getView(i, null, classes);
            if (text(item).startsWith(title)) classes.performItemClick(item, i, i);
        }
    }
}
