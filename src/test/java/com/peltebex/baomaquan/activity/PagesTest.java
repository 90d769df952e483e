/*
 * Checks two web-page screens: the contact page opened from the me screen and the coin rules page
 * opened from the profile. The host WebView renders nothing, so page fetches again the URL the
 * WebView last loaded, using the app's shared OkHttp client, and the tests compare that HTML with
 * rows of the backend's store. A third test removes the active network and expects the empty
 * notice in place of the WebView.
 */
package com.peltebex.baomaquan.activity;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.MeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.peltebex.baomaquan.MeSupport;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.me.PersonalDataActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/** The contact page and the coin rules page, web pages the server makes from what it holds. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * The Robolectric application, used for a new user's context and for the connectivity service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** What the WebView gets for the address it was given (the host has no browser engine to show it). */
    private static String page(WebView view) throws Exception {
        // The URL the screen passed to the WebView, as the Robolectric shadow recorded it.
        String url = shadowOf(view).getLastLoadedUrl();
        // Sent with OkHttpUtils' client, the same one the app's own requests use;
        // try-with-resources closes the response once its body has been read.
        try (Response answer = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return answer.body().string();
        }
    }

    @Test
    public void contactUsShowsTheServersContactPage() throws Exception {
        MeActivity me = MeTest.openMe();
        me.findViewById(R.id.fragment_me_online_tv).performClick();
        ConnectionUsAvtivity contact = Robolectric.buildActivity(ConnectionUsAvtivity.class, started(me, ConnectionUsAvtivity.class)).setup().get();
        // The title 联系我们 is shown by the screen itself, before any page content.
        assertTrue(text(contact.getWindow().getDecorView()).contains("联系我们"));
        WebView web = (WebView) contact.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, web.getVisibility());
        String html = page(web);
        // Every contact row's content must be in the page; the HTML is the assertion message, so a
        // failure prints the page.
        for (Map<String, Object> row : TestSupport.backend().store.table("account_contact")) {
            assertTrue(html, html.contains(String.valueOf(row.get("content"))));
        }
        contact.findViewById(R.id.include_back_iv).performClick();
        // The back arrow finishes the screen.
        assertTrue(contact.isFinishing());
    }

    @Test
    public void theCoinRulesPageListsTheServersRewards() throws Exception {
        MeSupport.newUser(app, "圆圆妈妈");
        final MeActivity me = MeTest.openMe();
        waitFor(() -> text(me.getWindow().getDecorView()).contains("圆圆妈妈"));
        // me_login opens the profile, and the rules page is reached from its integral row.
        me.findViewById(R.id.me_login).performClick();
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class, started(me, PersonalDataActivity.class)).setup().get();
        profile.findViewById(R.id.fragment_me_integral_tv).performClick();
        RuleWebviewActivity rules = Robolectric.buildActivity(RuleWebviewActivity.class, started(profile, RuleWebviewActivity.class)).setup().get();
        String html = page((WebView) rules.findViewById(R.id.rule_webview));
        Map<String, Object> share = TestSupport.backend().store.find("account_rewards", "type_name", "share");
        // The reward line is built from the share row's title, price and nember_count fields; a
        // title 分享 with price 5 and count 3 would have to read 分享：每次5宝妈币，每日3次.
        assertTrue(html, html.contains(share.get("title") + "：每次" + share.get("price") + "宝妈币，每日" + share.get("nember_count") + "次"));
        // The exchange rate text is fixed, not taken from a row.
        assertTrue(html, html.contains("1元 = 10宝妈币"));
    }

    @Test
    public void withoutANetworkTheContactPageSaysSo() {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen must not show the WebView.
        shadowOf(network).setActiveNetworkInfo(null);
        // Opened directly with a title and a url extra, without the me screen or a logged-in user.
        Intent open = new Intent(app, ConnectionUsAvtivity.class).putExtra("title", "联系我们")
                .putExtra("url", "http://api.app-host.example/app/FriendsHtml/contactUs");
        ConnectionUsAvtivity contact = Robolectric.buildActivity(ConnectionUsAvtivity.class, open).setup().get();
        assertEquals(View.VISIBLE, contact.findViewById(R.id.tv_null).getVisibility());
        // The WebView must be GONE, not merely invisible, while the tv_null notice shows.
        assertEquals(View.GONE, contact.findViewById(R.id.webView).getVisibility());
    }
}
