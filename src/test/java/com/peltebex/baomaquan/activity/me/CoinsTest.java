/*
 * Tests topping up coins from the Me page. Picking an amount and a channel stores an unpaid charge
 * and hands it to Ping++'s PaymentActivity, which answers with a failure, so the balance stays at
 * a new user's 100. The records screen lists a recharge only once its charge is marked paid, and
 * lists spending from coin_log rows. Bad amounts are refused with a toast and create no charge.
 * openTopUp() takes each test from the Me page to the top-up screen, and each screen is built
 * through MeTest.started from the intent the previous one started.
 */
package com.peltebex.baomaquan.activity.me;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.MeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltebex.baomaquan.MeSupport;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.MeActivity;
import com.peltebex.baomaquan.activity.MeTest;
import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Api;

/** The coin balance, a top-up through Ping++ (which pays nothing here), and the coin records. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Only called; its result is not kept, and the backend is fetched again wherever it is
        // used.
        TestSupport.backend();
    }

    private static MePayActivity openTopUp(MeActivity me, String nickname) {
        // Waiting for the nickname means the Me page has loaded the user before the recharge
        // button is clicked.
        waitFor(() -> text(me.getWindow().getDecorView()).contains(nickname));
        me.findViewById(R.id.fragment_me_recharge_iv).performClick();
        final MePayActivity pay = Robolectric.buildActivity(MePayActivity.class, started(me, MePayActivity.class)).setup().get();
        // A new user starts with 100 coins; the first test relies on this when checking that the
        // balance stays 100.
        waitFor(() -> text(pay.getWindow().getDecorView()).contains("余额:100宝妈币"));
        return pay;
    }

    @Test
    public void aTopUpMakesAnUnpaidChargeAndTheBalanceStays() throws Exception {
        Map<String, Object> user = MeSupport.newUser(app, "小橙妈妈");
        final MePayActivity pay = openTopUp(MeTest.openMe(), "小橙妈妈");
        assertTrue(text(pay.getWindow().getDecorView()).contains("小橙妈妈"));

        // 200 coins cost 20 yuan, that is 10 coins a yuan; the 500 coins in the next test cost 50.
        pay.findViewById(R.id.pay_200_rg).performClick();
        TestSupport.settle();
        assertEquals("确定支付20元", ((TextView) pay.findViewById(R.id.pay_sure_tv)).getText().toString());
        // pay_wx_ib picks the channel stored as "wx". With no channel picked the charge goes out
        // as "alipay", as the next test shows.
        pay.findViewById(R.id.pay_wx_ib).performClick();
        TestSupport.settle();
        pay.findViewById(R.id.pay_sure_tv).performClick();
        // The charge is made through the backend before PaymentActivity starts, so the started
        // activity is polled for.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent payment = started(pay, PaymentActivity.class);

        List<Map<String, Object>> charges = TestSupport.backend().store.where("me_recharges", "uid", user.get("id"));
        assertEquals(1, charges.size());
        assertEquals("wx", charges.get(0).get("channel"));
        assertEquals(200, charges.get(0).get("bmb"));
        assertEquals(false, charges.get(0).get("paid"));
        // The charge handed to Ping++ travels as this extra. Its amount of 2000 is the 20 yuan
        // counted in hundredths, and its order_no ties it to the stored charge.
        JSONObject charge = new JSONObject(payment.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
        assertEquals(2000, charge.getInt("amount"));
        assertEquals(charges.get(0).get("order_no"), charge.getString("order_no"));

        // the payment screen answers as it always does here: nothing was paid
        PaymentActivity ping = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        // Feeds PaymentActivity's own result back to MePayActivity, as returning from it would.
        shadowOf(pay).receiveResult(payment, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("支付失败"));
        assertFalse(pay.isFinishing());
        assertEquals(100, ((Number) user.get("bmb")).intValue());

        // and the recharge records list no top-up
        pay.findViewById(R.id.fragment_me_recharge_record_tv).performClick();
        final RecordActivity records = Robolectric.buildActivity(RecordActivity.class, started(pay, RecordActivity.class)).setup().get();
        // Text_null shows an empty list, because the charge was never paid.
        waitFor(() -> records.findViewById(R.id.Text_null).getVisibility() == View.VISIBLE);
        assertEquals("充值记录", ((TextView) records.findViewById(R.id.include_text_tv)).getText().toString());
    }

    @Test
    public void theRecordsListPaidTopUpsAndSpending() {
        Map<String, Object> user = MeSupport.newUser(app, "小柚妈妈");
        MeActivity me = MeTest.openMe();
        final MePayActivity pay = openTopUp(me, "小柚妈妈");
        pay.findViewById(R.id.pay_500_rg).performClick();
        TestSupport.settle();
        pay.findViewById(R.id.pay_sure_tv).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // what Ping++ tells the server once a charge is paid: only a test can say so here
        Map<String, Object> charge = TestSupport.backend().store.find("me_recharges", "uid", user.get("id"));
        assertEquals("alipay", charge.get("channel"));
        // The test relies on find returning the stored row itself, so this change is what the
        // records screen reads.
        charge.put("paid", true);
        // One spending entry: action dec with value 2 shows as -2宝妈币 under its model text.
        TestSupport.backend().store.insert("coin_log", Api.map("uid", user.get("id"), "model", "收听专家回答",
                "action", "dec", "value", "2", "create_time", "2026-12-16 20:00"));

        pay.findViewById(R.id.fragment_me_recharge_record_tv).performClick();
        final RecordActivity recharges = Robolectric.buildActivity(RecordActivity.class, started(pay, RecordActivity.class)).setup().get();
        // The paid 500-coin charge shows as 充值50元 with +500宝妈币.
        waitFor(() -> text(recharges.getWindow().getDecorView()).contains("充值50元"));
        assertTrue(text(recharges.getWindow().getDecorView()).contains("+500宝妈币"));

        // Spending records open from the Me page, in a RecordActivity titled 宝妈币明细.
        me.findViewById(R.id.fragment_me_consumption_tv).performClick();
        final RecordActivity spent = Robolectric.buildActivity(RecordActivity.class, started(me, RecordActivity.class)).setup().get();
        waitFor(() -> text(spent.getWindow().getDecorView()).contains("收听专家回答"));
        String shown = text(spent.getWindow().getDecorView());
        assertTrue(shown, shown.contains("宝妈币明细") && shown.contains("-2宝妈币"));
    }

    @Test
    public void aTopUpWithoutAnAmountIsRefused() {
        Map<String, Object> user = MeSupport.newUser(app, "小桃妈妈");
        MePayActivity pay = openTopUp(MeTest.openMe(), "小桃妈妈");
        // With no amount picked and none typed, the click is refused.
        pay.findViewById(R.id.pay_sure_tv).performClick();
        assertEquals("请选择支付金额", ShadowToast.getTextOfLatestToast());

        ((EditText) pay.findViewById(R.id.pay_top_up)).setText("0");
        TestSupport.settle();
        pay.findViewById(R.id.pay_sure_tv).performClick();
        assertEquals("金额必须大于等于1或者没有选择支付方式", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.pay_top_up)).setText("5.5");
        TestSupport.settle();
        pay.findViewById(R.id.pay_sure_tv).performClick();
        assertEquals("请输入有效的整数金额", ShadowToast.getTextOfLatestToast());
        // settle() lets any request the clicks started finish before checking that none of the
        // three attempts stored a charge.
        TestSupport.settle();
        assertTrue(TestSupport.backend().store.where("me_recharges", "uid", user.get("id")).isEmpty());
    }
}
