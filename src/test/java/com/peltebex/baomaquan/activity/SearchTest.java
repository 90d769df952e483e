/*
 * Checks three search screens under Robolectric against the backend. The home search has tabs for
 * posts, mothers' questions, expert questions and knowledge; the forum search lists posts only;
 * and the questions search has a page for each kind of question. content seeds one topic, one
 * mother's question, one answered expert question and one article that share a fresh word. The
 * tests find each row by that word, follow it to the next screen and check the id passed on. The
 * home search also records the word in the backend's home_hot_words, which a new search screen
 * then offers back.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.home.HomeUsers;
import com.peltebex.baomaquan.activity.home.WebHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import backend.Api;
import backend.Store;

/** Search over posts, mothers' and experts' questions and knowledge, and the words searched most. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** A word no other test uses, and a topic, a mother's question, an answered expert question and an article with it. */
    private static String word;
    /**
     * These are rows inserted by content; their ids are what the clicked results must pass on.
     */
    private Map<String, Object> topic;
    private Map<String, Object> momQuestion;
    private Map<String, Object> expertQuestion;
    private Map<String, Object> article;

    private void content() {
        Store store = TestSupport.backend().store;
        // The word gets the last digits of System.nanoTime, so the same seeding in another test or
        // run yields another word. For example, 123456789 % 100000 gives 56789.
        word = "胎教" + (System.nanoTime() % 100000);
        // The author and the expert are new users with fresh tokens; only the expert has
        // whether_expert "1" and the hospital fields.
        Map<String, Object> author = store.insert("users", Api.map("nickname", "小满妈妈", "token", store.newToken(), "bmb", 0));
        Map<String, Object> expert = store.insert("users", Api.map("nickname", "周医生", "token", store.newToken(), "bmb", 0,
                "whether_expert", "1", "hospital", "市妇幼保健院", "department", "产科", "doctor_title", "主治医师"));
        // Each row's text starts with the word, so a search for the word matches it.
        topic = store.insert("forum_topics", Api.map("uid", author.get("id"), "forum_id", "1", "title", word + "音乐推荐",
                "content", "每天听半小时", "images", new ArrayList<>(), "create_time", HomeUsers.today() + " 08:00",
                "view_count", 0, "support_count", 0, "is_hot", "0", "is_essence", "0", "is_top", "0"));
        momQuestion = store.insert("questions_mom", Api.map("uid", author.get("id"), "forum_id", "2",
                "content", word + "从几周开始好？", "images", new ArrayList<>(), "tioning_state", "孕20周", "is_choice", "0",
                "create_time", HomeUsers.today() + " 08:00"));
        // The expert question is marked free and answered, with an answer time today.
        expertQuestion = store.insert("questions_expert", Api.map("uid", author.get("id"), "expert_uid", expert.get("id"),
                "forum_id", "3", "problem", word + "对宝宝有用吗？", "images", new ArrayList<>(), "free", "1", "answer", "1",
                "answer_time", HomeUsers.today() + " 09:00", "view_count", 3));
        article = store.insert("home_knowledge", Api.map("pregnant", "1", "day", 150, "title", word + "怎么做",
                "content", "胎教要循序渐进。", "image", ""));
    }

    /**
     * Typing alone is not enough; the search runs when the search label is clicked.
     */
    private static void type(SearchAllActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.editText)).setText(text);
        HomeUsers.click(screen.findViewById(R.id.search_text));
    }

    /** The list of the tab's page, once it shows a row. */
    private static ListView results(SearchAllActivity screen, int tab, int listId) {
        // Selecting the tab first lets its page be created and start loading. instantiateItem then
        // returns that page's fragment, whose view holds the list.
        ViewPager pager = (ViewPager) screen.findViewById(R.id.search_viewpager);
        ((TabLayout) screen.findViewById(R.id.search_Tablayout)).getTabAt(tab).select();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        final ListView list = (ListView) page.getView().findViewById(listId);
        // The wait asks for more than two rows, and the tests read the first result at position 1,
        // not 0.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        return list;
    }

    @Test
    public void theHomeSearchFindsPostsQuestionsAndKnowledgeAndCountsTheWord() {
        content();
        HomeUsers.pregnant(RuntimeEnvironment.getApplication(), 100);
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        // Lets the home screen finish loading before its search icon is clicked.
        TestSupport.settle();
        HomeUsers.click(content.findViewById(R.id.iv_home_search));
        Intent open = shadowOf(content).getNextStartedActivity();
        final SearchAllActivity search = Robolectric.buildActivity(SearchAllActivity.class, open).setup().get();
        final GridView hot = (GridView) search.findViewById(R.id.search_GV);
        // The hot words fill the grid asynchronously and must come over https from
        // answers/keyword.
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        assertEquals("https", TestSupport.backend().lastScheme.get("answers/keyword"));

        type(search, word);
        // Running a search hides the initial panel and shows the results area.
        assertEquals(View.GONE, search.findViewById(R.id.search_isShow).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.searcg_fragment).getVisibility());
        // Each tab is checked in turn, along with the scheme its request used. Posts, mothers'
        // questions and knowledge go through home/totalsearch, and expert questions go through
        // answers/answersearch.
        ListView posts = results(search, 0, R.id.tiezi_search_listview);
        assertTrue(text(posts.getAdapter().getView(1, null, posts)).contains(word + "音乐推荐"));
        ListView moms = results(search, 1, R.id.search_listview);
        assertEquals("https", TestSupport.backend().lastScheme.get("home/totalsearch"));
        assertTrue(text(moms.getAdapter().getView(1, null, moms)).contains(word + "从几周开始好？"));
        ListView experts = results(search, 2, R.id.search_listview);
        assertTrue(text(experts.getAdapter().getView(1, null, experts)).contains(word + "对宝宝有用吗？"));
        assertEquals("https", TestSupport.backend().lastScheme.get("answers/answersearch"));
        ListView knowledge = results(search, 3, R.id.search_autolistview);
        assertEquals("https", TestSupport.backend().lastScheme.get("home/totalsearch"));
        assertTrue(text(knowledge.getAdapter().getView(1, null, knowledge)).contains(word + "怎么做"));
        // Clicking the article opens WebHomeActivity with the article's id in the keyString extra.
        knowledge.performItemClick(knowledge.getAdapter().getView(1, null, knowledge), 1, 0);
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(WebHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(article.get("id"), page.getStringExtra("keyString"));

        // the word is now among the words searched most, and a tap on it fills the search box
        Map<String, Object> counted = null;
        // Scans the type "0" hot words for this word; the home search must have counted it at
        // least once.
        for (Map<String, Object> w : TestSupport.backend().store.where("home_hot_words", "type", "0")) {
            if (word.equals(w.get("word"))) counted = w;
        }
        assertTrue(((Number) counted.get("count")).intValue() >= 1);
        // A new search screen, built without an intent, reloads the hot words and waits until the
        // word is among them.
        final SearchAllActivity again = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        final GridView hot2 = (GridView) again.findViewById(R.id.search_GV);
        waitFor(() -> hot2.getAdapter() != null && text(hot2).contains(word));
        int at = -1;
        // Takes the last grid item whose text starts with the word and clicks it.
        for (int i = 0; i < hot2.getAdapter().getCount(); i++) if (text(hot2.getAdapter().getView(i, null, hot2)).startsWith(word)) at = i;
        hot2.performItemClick(hot2.getAdapter().getView(at, null, hot2), at, at);
        // The tap fills the search box with the word itself.
        assertEquals(word, ((EditText) again.findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void theForumAndQuestionSearchesFindTheirKindAndAnEmptyWordIsRefused() {
        content();
        // the forum's search: posts only
        SearchActivity forum = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("tag", 2)).setup().get();
        ((EditText) forum.findViewById(R.id.editText)).setText(word);
        HomeUsers.click(forum.findViewById(R.id.search_text));
        final ListView posts = (ListView) forum.findViewById(R.id.fragment_forum_search_lv);
        // Only one post contains the word, so the forum list has exactly one row, with its result
        // at position 0, unlike the home tabs.
        waitFor(() -> posts.getAdapter().getCount() == 1);
        assertTrue(text(posts.getAdapter().getView(0, null, posts)).contains(word + "音乐推荐"));
        assertEquals("https", TestSupport.backend().lastScheme.get("home/totalsearch"));
        posts.performItemClick(posts.getAdapter().getView(0, null, posts), 0, 0);
        // The clicked post passes the topic's id in the id extra.
        assertEquals(topic.get("id"), shadowOf(forum).getNextStartedActivity().getStringExtra("id"));
        // nothing found
        ((EditText) forum.findViewById(R.id.editText)).setText(word + "没有的词");
        HomeUsers.click(forum.findViewById(R.id.search_text));
        // A word with no match shows the empty view and leaves the adapter with zero rows.
        waitFor(() -> forum.findViewById(R.id.search_null).getVisibility() == View.VISIBLE);
        assertEquals(0, posts.getAdapter().getCount());

        // the questions' search: mothers' and experts' questions
        final SearchActivity questions = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("tag", 1)).setup().get();
        // Lets the questions screen finish setting up before the word is typed.
        TestSupport.settle();
        ((EditText) questions.findViewById(R.id.editText)).setText(word);
        HomeUsers.click(questions.findViewById(R.id.search_text));
        ViewPager pager = (ViewPager) questions.findViewById(R.id.search_viewpager);
        // Both pages' fragments are taken from the pager before waiting, and the wait needs
        // results on both.
        final ListView moms = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.search_listview);
        final ListView experts = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.search_listview);
        waitFor(() -> moms.getAdapter().getCount() > 2 && experts.getAdapter().getCount() > 2);
        assertEquals("https", TestSupport.backend().lastScheme.get("home/totalsearch"));
        assertEquals("https", TestSupport.backend().lastScheme.get("answers/answersearch"));
        // A mother's question opens with its id in the id extra, while an expert question opens
        // QuestionsSituationActivity with its id in zid.
        moms.performItemClick(moms.getAdapter().getView(1, null, moms), 1, 0);
        assertEquals(momQuestion.get("id"), shadowOf(questions).getNextStartedActivity().getStringExtra("id"));
        experts.performItemClick(experts.getAdapter().getView(1, null, experts), 1, 0);
        Intent heard = shadowOf(questions).getNextStartedActivity();
        assertEquals(QuestionsSituationActivity.class.getName(), heard.getComponent().getClassName());
        assertEquals(expertQuestion.get("id"), heard.getStringExtra("zid"));

        // an empty word is refused
        ((EditText) questions.findViewById(R.id.editText)).setText("  ");
        HomeUsers.click(questions.findViewById(R.id.search_text));
        // A word of only spaces counts as empty and is refused at once with a toast.
        assertEquals("请输入要搜索的关键字!", ShadowToast.getTextOfLatestToast());
    }
}
