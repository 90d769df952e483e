/*
 * Drives the profile screen, reached from the me screen, and checks four things: each edit reaches
 * the backend's user record and is shown again, a one-character nickname is refused, a picked and
 * cropped photo becomes the avatar, and logging out clears the saved login. Each test creates a
 * user with MeSupport.newUser, opens the me screen, and reaches the profile through openProfile,
 * so the profile is built from the intent the me screen really started. The user map from newUser
 * is read after each edit, so the assertions see what the backend wrote into it. Edits go through
 * popup windows, fetched again after each click through popup().
 */
package com.peltebex.baomaquan.activity.me;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.MeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.peltebex.baomaquan.MeSupport;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.MeActivity;
import com.peltebex.baomaquan.activity.MeTest;
import com.peltebex.baomaquan.utils.SharedPrefsUtil;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/** The profile screen opened from the me screen: its edits are stored and shown again; logging out. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest {
    /**
     * The application whose shadow records popup windows and whose shared preferences the logout
     * test reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** The me screen with the user shown, and the profile screen opened from it as the user does. */
    private static PersonalDataActivity openProfile(final MeActivity me, String nickname) {
        // Waiting for the nickname means the click below lands only after the me screen has loaded
        // and shown the logged-in user.
        waitFor(() -> text(me.getWindow().getDecorView()).contains(nickname));
        me.findViewById(R.id.me_login).performClick();
        // started returns the intent the me screen launched for the profile, so the profile is
        // built with whatever extras the me screen attached.
        return Robolectric.buildActivity(PersonalDataActivity.class, started(me, PersonalDataActivity.class)).setup().get();
    }

    /**
     * Robolectric keeps only the most recent popup here, so each call after a click returns the
     * window that click opened.
     */
    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void editsOfNameSignatureBirthdayAndCityAreStoredAndShownAgain() {
        Map<String, Object> user = MeSupport.newUser(app, "小鹿妈妈");
        MeActivity me = MeTest.openMe();
        final PersonalDataActivity profile = openProfile(me, "小鹿妈妈");

        profile.findViewById(R.id.personal_Data_headName).performClick();
        ((EditText) popup().getContentView().findViewById(R.id.update_Message)).setText("小鹿麻麻");
        popup().getContentView().findViewById(R.id.message_keep).performClick();
        // Saving runs asynchronously, so the success toast is awaited before the user map is
        // checked.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // lastScheme is keyed by request path, and shows the profile update was sent over https.
        assertEquals("https", TestSupport.backend().lastScheme.get("user/myinfo"));
        assertEquals("小鹿麻麻", user.get("nickname"));

        profile.findViewById(R.id.personal_qianming).performClick();
        ((EditText) popup().getContentView().findViewById(R.id.update_Aut)).setText("陪宝宝慢慢长大");
        popup().getContentView().findViewById(R.id.message_keep).performClick();
        waitFor(() -> "陪宝宝慢慢长大".equals(user.get("signature")));

        profile.findViewById(R.id.personal_Data_headAge).performClick();   // the date picker opens on today
        // Confirming without turning the picker keeps today's date, so the constellation depends
        // on the day the test runs; only its presence is checked, not its value.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_date_picker_confirm).performClick();
        // String.valueOf turns a missing constellation into "null", which is not empty, so the
        // second condition is what actually waits for the value to be displayed.
        waitFor(() -> !String.valueOf(user.get("constellation")).isEmpty()
                && text(profile.getWindow().getDecorView()).contains(String.valueOf(user.get("constellation"))));

        profile.findViewById(R.id.personal_Data_headLocation).performClick();
        // The same intent is passed back in receiveResult, so the result is matched to the request
        // the profile made.
        Intent pick = started(profile, CityPickerActivity.class);
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
        // findFirst searches depth-first, so this is the first text field in the picker's layout.
        EditText city = findFirst(picker.getWindow().getDecorView(), EditText.class);
        city.setText("成都");
        findFirst(picker.getWindow().getDecorView(), android.widget.Button.class).performClick();
        // Delivers the picker's result code and data to the profile as if the picker had just
        // finished.
        shadowOf(profile).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> "成都".equals(user.get("city")));

        String shown = text(profile.getWindow().getDecorView());
        // The message argument prints the whole displayed text when one of the three values is
        // missing.
        assertTrue(shown, shown.contains("小鹿麻麻") && shown.contains("陪宝宝慢慢长大") && shown.contains("成都"));

        // back on the me screen, it shows what the server now holds
        profile.findViewById(R.id.include_back_iv).performClick();
        // A fresh intent for the same class is accepted because Robolectric matches results to
        // requests by intent filter equality, which ignores extras.
        shadowOf(me).receiveResult(new Intent(me, PersonalDataActivity.class), shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        waitFor(() -> text(me.getWindow().getDecorView()).contains("小鹿麻麻"));
        // Checked without waiting, because the nickname and the signature come from the same
        // refresh of the me screen.
        assertTrue(text(me.getWindow().getDecorView()).contains("陪宝宝慢慢长大"));
    }

    @Test
    public void aNameOutsideTwoToEightCharactersIsRefused() {
        Map<String, Object> user = MeSupport.newUser(app, "安安妈");
        PersonalDataActivity profile = openProfile(MeTest.openMe(), "安安妈");
        profile.findViewById(R.id.personal_Data_headName).performClick();
        ((EditText) popup().getContentView().findViewById(R.id.update_Message)).setText("安");
        popup().getContentView().findViewById(R.id.message_keep).performClick();
        // The toast appears synchronously on the click, so it is asserted without waiting.
        assertEquals("昵称限制在2-8个字符之内哦!", ShadowToast.getTextOfLatestToast());
        // Letting pending work run first means an unchanged nickname really shows that no request
        // changed it.
        TestSupport.settle();
        assertEquals("安安妈", user.get("nickname"));
        // The popup stays open so the user can correct the name.
        assertTrue(popup().isShowing());
    }

    @Test
    public void aPickedAndCroppedPhotoBecomesTheAvatar() throws Exception {
        final Map<String, Object> user = MeSupport.newUser(app, "朵朵妈妈");
        MeActivity me = MeTest.openMe();
        final PersonalDataActivity profile = openProfile(me, "朵朵妈妈");

        // without the camera and storage permissions the picker does not open: they are asked for
        profile.findViewById(R.id.personal_Data_headText).performClick();
        assertEquals("请开启相机和读写权限", ShadowToast.getTextOfLatestToast());
        // The first started activity is the permission request; reading it consumes it, so the
        // null that follows shows the picker was not started too.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(profile).getNextStartedActivity().getAction());
        assertNull(shadowOf(profile).getNextStartedActivity());

        // Only the camera and read permissions are granted, and they are enough for the picker to
        // open.
        shadowOf(profile).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // as on a device, the shared Pictures folder lies in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The picture is written into the shared Pictures folder, where the picker lists photos.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "baby.png");
        writePhoto(photo);
        TestSupport.settle();
        profile.findViewById(R.id.personal_Data_headText).performClick();
        Intent pick = started(profile, PhotoPickerActivity.class);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        ListView photos = findFirst(picker.getWindow().getDecorView(), ListView.class);
        int at = -1;
        // Finds the row whose item equals the photo's absolute path; if several match, the last
        // one wins.
        for (int i = 0; i < photos.getCount(); i++) if (photo.getAbsolutePath().equals(photos.getItemAtPosition(i))) at = i;
        shadowOf(photos).performItemClick(at);
        // Handing back the picked photo makes the profile start the crop screen checked next.
        shadowOf(profile).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // the system's crop screen gives back the cropped picture
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries a 320×320 bitmap under the "data" extra; the profile uploads
        // that bitmap.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, cropped);

        // Waits until avatar64 points into the server's uploads path, which happens only after the
        // upload has finished.
        waitFor(() -> String.valueOf(user.get("avatar64")).startsWith("http://api.bmqapp.com/app/uploads/"));
        String avatar = String.valueOf(user.get("avatar64"));
        // Exactly one attachment row exists for the user, so the avatar was uploaded once.
        assertTrue(TestSupport.backend().store.where("attachments", "uid", user.get("id")).size() == 1);

        profile.findViewById(R.id.include_back_iv).performClick();
        shadowOf(me).receiveResult(new Intent(me, PersonalDataActivity.class), shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        // On the profile's result the me screen stores the new avatar URL under USER_PHOTO.
        waitFor(() -> avatar.equals(SharedPrefsUtil.getValue(app, "USER_PHOTO", "")));
    }

    @Test
    public void loggingOutClearsTheSavedLoginAndTheServersToken() {
        Map<String, Object> user = MeSupport.newUser(app, "乐乐妈妈");
        String token = String.valueOf(user.get("token"));
        // Set before logging out and checked afterwards, to show that logout leaves user_state
        // alone.
        SharedPrefsUtil.putValue(app, "user_state", 1);
        MeActivity me = MeTest.openMe();
        final PersonalDataActivity profile = openProfile(me, "乐乐妈妈");
        // The default "x" tells a missing key from a stored one: the photo was saved when the me
        // screen loaded the user.
        assertFalse(SharedPrefsUtil.getValue(app, "USER_PHOTO", "x").equals("x"));

        profile.findViewById(R.id.Exit_login).performClick();
        waitFor(profile::isFinishing);
        assertEquals("", SharedPrefsUtil.getValue(app, "token", ""));
        assertEquals("", SharedPrefsUtil.getValue(app, "user_uid", ""));
        assertFalse(SharedPrefsUtil.getValue(app, "login_state", false));
        // Getting the default back shows the saved photo entry was removed.
        assertEquals("x", SharedPrefsUtil.getValue(app, "USER_PHOTO", "x"));
        // The default 3 differs from the stored 1, so getting 1 proves the value survived.
        assertEquals(1, SharedPrefsUtil.getValue(app, "user_state", 3));
        // The backend no longer resolves the old token to a user.
        assertNull(TestSupport.backend().store.userByToken(token));

        // the me screen now shows no user
        final MeActivity after = Robolectric.buildActivity(MeActivity.class).setup().get();
        waitFor(() -> text(after.getWindow().getDecorView()).contains("请登录"));
    }

    private static void writePhoto(File file) throws Exception {
        // ImageIO.write does not create folders, so the parent is made first; the result of mkdirs
        // is not checked.
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same pixels, and so the same file, on every run.
        Random random = new Random(7);
        for (int x = 0; x < 400; x++) for (int y = 0; y < 400; y++) image.setRGB(x, y, random.nextInt());
        ImageIO.write(image, "png", file);
    }

    /**
     * Pre-order depth-first search: the view itself wins if it matches; otherwise children are
     * tried in order, and null is returned when nothing matches.
     */
    private static <T> T findFirst(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
