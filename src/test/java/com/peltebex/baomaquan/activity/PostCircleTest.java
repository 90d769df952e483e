/*
 * Robolectric tests that drive the circle-posting screen from start to finish against the backend
 * store reached through ForumData.store(). The first test seeds a circle and a logged-in user and
 * writes two PNGs where the photo picker looks. It then goes from the circle page's post button,
 * through the picker, to publishing, and checks the stored topic, the circle's list, my posts and
 * the topic's web page, including a reply sent from that page. The second test checks, in order,
 * the refusals before publishing (title, content, circle), then the photo button without
 * permission, and finally a circle chosen from the server's list.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.ForumData.newUser;
import static com.peltebex.baomaquan.ForumData.page;
import static com.peltebex.baomaquan.ForumData.rowOf;
import static com.peltebex.baomaquan.ForumData.tapRow;
import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.peltebex.baomaquan.ForumData;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Api;

/** A topic with text and photos, posted from a circle's page; it shows in its circle, in my posts and on its page. */
@RunWith(RobolectricTestRunner.class)
public class PostCircleTest {

    /** A photo on the phone where the picker looks (Pictures). */
    private static void photo(String name) throws IOException {
        // The picker lists the public Pictures directory, which may not exist yet in a fresh test
        // file system; if it already exists, mkdirs just returns false.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        BufferedImage image = new BufferedImage(480, 480, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 480; x++) {
            // Each pixel's colour comes from its coordinates, so the image is not one flat colour:
            // at x=300, y=2 the red is 300%256=44, the green is 2 and the blue is 600%256=88.
            for (int y = 0; y < 480; y++) image.setRGB(x, y, (x % 256) << 16 | (y % 256) << 8 | ((x * y) % 256));
        }
        // The file name matters, because tapRow later finds the picker's rows by this name.
        ImageIO.write(image, "png", new File(dir, name));
    }

    /**
     * The circle's id goes in as "topic_id" and the group name as "name"; setup() runs create,
     * start and resume, so the page starts loading its data.
     */
    private static TopicDetailActivity openCircle(Map<String, Object> circle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("name", "育儿圈").putExtra("topic_id", (String) circle.get("id"));
        return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
    }

    private static PostCircleActivity type(PostCircleActivity post, String title, String content) {
        ((EditText) post.findViewById(R.id.wpost_title)).setText(title);
        ((EditText) post.findViewById(R.id.wpost_content)).setText(content);
        return post;
    }

    /**
     * Pending work settles first, so the screen has its data before the publish icon is tapped.
     */
    private static void publish(PostCircleActivity post) {
        TestSupport.settle();
        post.findViewById(R.id.include_letter_iv).performClick();
    }

    @Test
    public void aTopicWithPhotosPostedInACircleShowsThereInMyPostsAndOnItsPage() throws IOException {
        // The generated id of this row is the value the posted topic's forum_id must match.
        Map<String, Object> circle = ForumData.store().insert("forum_circles", Api.map("name", "辅食交流", "logo", "", "background", "",
                "group", "育儿圈", "stage", "2"));
        Map<String, Object> me = newUser("晒图妈妈");
        TestSupport.logIn(RuntimeEnvironment.getApplication(), (String) me.get("id"));
        photo("porridge.png");
        photo("pumpkin.png");
        // Granting both permissions makes the photo button open the picker; the second test shows
        // the request that appears without them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

        // from the circle's page: its post button
        TopicDetailActivity detail = openCircle(circle);
        // Waits until the circle's name is shown, meaning the page has loaded, before tapping its
        // post button.
        waitFor(() -> text(detail.findViewById(R.id.topic_detail_type_name_tv)).contains("辅食交流"));
        detail.findViewById(R.id.topic_detail_quiz_iv).performClick();
        // The post button only records an intent, so the test builds the posting screen from it;
        // the label then shows the circle already chosen.
        Intent write = shadowOf(detail).getNextStartedActivity();
        PostCircleActivity post = Robolectric.buildActivity(PostCircleActivity.class, write).setup().get();
        assertEquals("辅食交流", text(post.findViewById(R.id.wpost_wordnum)).trim());

        // the photos: the picker lists the phone's pictures; both checked, 完成
        post.findViewById(R.id.wpost_bq).performClick();
        Intent pick = shadowOf(post).getNextStartedActivity();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        // The picker's views are reached by position: child 1 of its root is the photo list and
        // child 2 is the done button.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView photos = (ListView) root.getChildAt(1);
        tapRow(photos, "porridge.png");
        tapRow(photos, "pumpkin.png");
        ((Button) root.getChildAt(2)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric does not pass results between activities, so the picker's result is handed
        // back to the posting screen by hand.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("已选择2张图片", ShadowToast.getTextOfLatestToast());

        type(post, "宝宝爱吃的南瓜粥", "南瓜蒸熟压成泥，和米粥一起煮，七个月的宝宝很爱吃。");
        publish(post);
        // Publishing finishes asynchronously, and the screen finishing is the sign that the post
        // went through.
        waitFor(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PostCircleActivity.RESULT_POSTED, shadowOf(post).getResultCode());
        // The topic is found by its title; uid and forum_id tie it to the user and the circle, and
        // its images list holds both uploads.
        Map<String, Object> topic = ForumData.store().find("forum_topics", "title", "宝宝爱吃的南瓜粥");
        assertEquals(me.get("id"), topic.get("uid"));
        assertEquals(circle.get("id"), topic.get("forum_id"));
        List<?> images = (List<?>) topic.get("images");
        assertEquals(2, images.size());

        // in its circle, with its two photos
        TopicDetailActivity again = openCircle(circle);
        final ListView topics = (ListView) again.findViewById(R.id.topic_detail_foot_lv);
        waitFor(() -> rowOf(topics, "宝宝爱吃的南瓜粥") >= 0);
        // getView with a null convertView builds a fresh row, even if it is off screen.
        View row = topics.getAdapter().getView(rowOf(topics, "宝宝爱吃的南瓜粥"), null, topics);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_forum_GV).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.forum_favor_item_iv).getVisibility()); // no follow button on my own topic
        // in my posts
        final MePostActivity mine = Robolectric.buildActivity(MePostActivity.class).setup().get();
        waitFor(() -> text(mine.getWindow().getDecorView()).contains("宝宝爱吃的南瓜粥"));

        // its page: the text, the photos, and a reply sent from the page's form
        tapRow(topics, "宝宝爱吃的南瓜粥");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        String html = page(url);
        assertTrue(html.contains("南瓜蒸熟压成泥") && html.contains((String) images.get(0)) && html.contains((String) images.get(1)));
        // Fetches the same address again with the reply form's fields; the answer must confirm the
        // reply and show its text.
        html = page(url, "action", "reply", "content", "谢谢分享，明天就做");
        assertTrue(html.contains("回复成功") && html.contains("谢谢分享，明天就做"));
        // Replies are keyed to the topic through wid.
        assertEquals(1, ForumData.store().where("forum_replies", "wid", topic.get("id")).size());
    }

    @Test
    public void aTopicNeedsATitleATextAndACircleAndPhotosNeedThePermission() {
        Map<String, Object> me = newUser("新手妈妈");
        TestSupport.logIn(RuntimeEnvironment.getApplication(), (String) me.get("id"));
        // from the forum tab: no circle chosen yet
        Intent write = new Intent(RuntimeEnvironment.getApplication(), PostCircleActivity.class).putExtra("topic_id", 0);
        PostCircleActivity post = Robolectric.buildActivity(PostCircleActivity.class, write).setup().get();
        assertEquals("请选择圈子", text(post.findViewById(R.id.wpost_wordnum)).trim());

        // Each tap shows only the first missing item: title, then content, then circle.
        publish(post);
        assertEquals("亲,您还没写标题呦!", ShadowToast.getTextOfLatestToast());
        type(post, "第一次发帖", "");
        publish(post);
        assertEquals("亲,您还没写内容呦!", ShadowToast.getTextOfLatestToast());
        type(post, "第一次发帖", "大家好，请多关照");
        publish(post);
        assertEquals("一定要选择圈子哦～", ShadowToast.getTextOfLatestToast());
        // None of the three refused attempts stored a topic.
        assertNull(ForumData.store().find("forum_topics", "title", "第一次发帖"));

        // photos without the permission: asked for, no picker
        TestSupport.settle();
        post.findViewById(R.id.wpost_bq).performClick();
        assertEquals("请开启相机和读写存储权限", ShadowToast.getTextOfLatestToast());
        // The permission request shows up as a started activity with ACTION_REQUEST_PERMISSIONS;
        // the following null proves that no picker was started after it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(post).getNextStartedActivity().getAction());
        assertNull(shadowOf(post).getNextStartedActivity());

        // the circle chosen from the list the server gives
        TestSupport.settle();
        post.findViewById(R.id.wpost_wordnum).performClick();
        // The circle list opens in a popup whose adapter fills only after the server answers,
        // hence the wait.
        PopupWindow circles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView list = (ListView) circles.getContentView().findViewById(R.id.pop_card_list);
        waitFor(() -> list.getAdapter() != null && rowOf(list, "宝妈生活") >= 0);
        tapRow(list, "宝妈生活");
        assertEquals("宝妈生活", text(post.findViewById(R.id.wpost_wordnum)).trim());
        publish(post);
        waitFor(post::isFinishing);
        // Checks that the stored forum_id is the one the server's list gives for the tapped
        // circle.
        assertEquals("6", ForumData.store().find("forum_topics", "title", "第一次发帖").get("forum_id"));
    }
}
