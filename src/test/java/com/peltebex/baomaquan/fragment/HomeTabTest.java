/*
 * Robolectric tests of the home screen of ContentActivity for three users: a pregnant user, a
 * baby's parent and a guest with no valid token. Each test prepares the user or the saved
 * preferences first, then builds the activity through openHome and polls the window text until the
 * server data has arrived. The checks list is read through firstCheck, which builds a fresh row,
 * so each read shows the adapter's current data. Marks and uploads are then checked in the
 * backend's store or in the user map.
 */
package com.peltebex.baomaquan.fragment;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltebex.baomaquan.QuestionsSupport;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.ContentActivity;
import com.peltebex.baomaquan.activity.LoginActivity;
import com.peltebex.baomaquan.activity.home.HomeUsers;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import backend.Store;

/** The home tab shows what fits the user's stage and the goods' pictures, and the next check can be marked done from it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Set by each openHome call so a test can read the intents its activity started.
     */
    private ContentActivity content;

    /**
     * Returns the decor view so text() can search everything the window shows.
     */
    private View openHome() {
        content = Robolectric.buildActivity(ContentActivity.class).setup().get();
        return content.getWindow().getDecorView();
    }

    /**
     * A new row view is built on every call; a view kept from before would not show the next check
     * after a mark.
     */
    private static View firstCheck(View home) {
        ListView checks = (ListView) home.findViewById(R.id.id_stickynavlayout_list);
        return checks.getAdapter().getView(0, null, checks);
    }

    @Test
    public void aPregnantUserSeesHerWeekAndMarksTheNextCheckDone() {
        // 140 days before the due date: 280 − 140 = 140 days pregnant, which is 140 / 7 = 20
        // weeks, the 孕20周 the screen must show.
        Map<String, Object> user = HomeUsers.pregnant(RuntimeEnvironment.getApplication(), 140);
        final View home = openHome();
        waitFor(() -> text(home).contains("孕20周"));
        assertTrue(text(home).contains("距预产期还有140天"));
        // the checks list starts with the one due four weeks ago (孕16周), not yet done
        assertTrue(text(firstCheck(home)).startsWith("第2次产检"));
        // the 值得买 goods show the pictures the server names, once the window shows (as the system makes it show)
        home.getViewRootImpl().dispatchAppVisibility(true);
        // The request is built from the same server URI and with autoRotateAtRenderTime, because
        // Fresco's bitmap cache key includes the rotation options; a different option would miss
        // the cached image.
        final ImageRequest picture = ImageRequestBuilder.newBuilderWithSource(android.net.Uri.parse(String.valueOf(TestSupport.backend().store
                .find("shop_goods", "id", "101").get("original_img")))).setRotationOptions(RotationOptions.autoRotateAtRenderTime()).build();
        waitFor(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(picture));
        final android.widget.GridView goods = (android.widget.GridView) home.findViewById(R.id.gridview_home_zhidemai);
        // The first grid cell's drawee must hold an image, not only a placeholder.
        assertTrue(((SimpleDraweeView) goods.getChildAt(0).findViewById(R.id.iv_shopping_item_photo)).getHierarchy().hasImage());
        // decoded from the picture file that the stand-in keeps for goods (96 px), not from an error page
        assertEquals(96, Fresco.getImagePipeline().fetchImageFromBitmapCache(picture, null).getResult().get().getWidth());

        // Tapping the first check opens a date dialog; confirming it without changes keeps its
        // default day, which the mark below records as today.
        firstCheck(home).findViewById(R.id.antenatal_care_ISYesNo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_date_picker_confirm).performClick();
        waitFor(() -> text(firstCheck(home)).startsWith("第3次产检"));
        Store store = TestSupport.backend().store;
        Map<String, Object> mark = null;
        // The loop keeps the last mark of this user with is_select "1"; with none, mark stays null
        // and the next assertion throws.
        for (Map<String, Object> m : store.where("home_marks", "uid", user.get("id"))) {
            if ("1".equals(m.get("is_select"))) mark = m;
        }
        // "c2" is the item the first check stood for; after the mark the list moves on to 第3次产检.
        assertEquals("c2", mark.get("item_id"));
        assertEquals(HomeUsers.today().toString(), mark.get("time"));
    }

    @Test
    public void aBabysParentSeesTheBabysVaccinesAndPutsUpItsPhoto() throws Exception {
        // A baby born 100 days ago is three whole months old plus some days, hence 宝宝3个月 at the
        // start of the label.
        Map<String, Object> user = HomeUsers.baby(RuntimeEnvironment.getApplication(), 100);
        final View home = openHome();
        final TextView age = (TextView) home.findViewById(R.id.tv_yichusheng_time);
        waitFor(() -> age.getText().toString().startsWith("宝宝3个月"));
        // the tools, the child-rearing tasks and the vaccines of a baby
        assertTrue(text(home.findViewById(R.id.home_top_xgj)).contains("疫苗提醒"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_yu_er_tixing).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_huaiyunzhong).getVisibility());
        assertTrue(text(firstCheck(home)).startsWith("3月龄"));

        // Camera and storage are granted before the upload tap, so the app goes straight to
        // picking a photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The file name carries the user id, which ties the picked photo to this user.
        File photo = QuestionsSupport.photo("baby-" + user.get("id") + ".png");
        HomeUsers.click(home.findViewById(R.id.btn_upload_img));
        QuestionsSupport.pickPhotos(content, photo);
        final TextView upload = (TextView) home.findViewById(R.id.home_tv_upload);
        // The button's label changes to 更换照片 only once the upload is done, so waiting for it also
        // waits for the server.
        waitFor(() -> "更换照片".equals(upload.getText().toString()));
        String saved = String.valueOf(user.get("baby_img"));
        // The server writes the uploaded address into the user's baby_img.
        assertTrue(saved, saved.startsWith("http://api.bmqapp.com/app/uploads/"));
    }

    @Test
    public void aGuestSeesTheStageSavedOnTheDeviceAndIsSentToLogInToMarkOrReadMessages() {
        // Called only to have the backend ready; this guest has no user row.
        TestSupport.backend();
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putValue(app, "user_state", 1);
        // Due 100 days after today, which the screen must show as 距预产期还有100天.
        SharedPrefsUtil.putValue(app, "user_yuchanqi", HomeUsers.today().plusDays(100).toString());
        // a token the server no longer knows is dropped, and the page is shown as to a guest
        SharedPrefsUtil.putValue(app, "token", "expired-token");
        final View home = openHome();
        waitFor(() -> text(home).contains("距预产期还有100天"));
        // The unknown token has been removed from shared preferences, so it reads back as the
        // default "".
        assertEquals("", SharedPrefsUtil.getValue(app, "token", ""));

        firstCheck(home).findViewById(R.id.antenatal_care_ISYesNo).performClick();
        // Marking a check needs a login, so a guest gets the toast and LoginActivity.
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());

        HomeUsers.click(home.findViewById(R.id.home_message));
        assertEquals(LoginActivity.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
        // For a guest at stage 1 the child-rearing reminder stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.rl_yu_er_tixing).getVisibility());
    }
}
