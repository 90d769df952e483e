/*
 * Tests after-sale requests for a shop order. setUp logs in a new user and creates an order with
 * status "4"; afterSaleList and request then walk the order detail's button, the goods list and
 * the request form as a user would. The first test fills the form with a photo from the picker,
 * submits it, and follows the request into the orders screen's after-sale tab, its detail and its
 * cancellation. The second covers the form checks, the rule of one open request per goods, and the
 * need for a finished order. Rows are read back from shop_returns through ShopFixtures.rows, and
 * the order map is edited directly to change the order's status.
 */
package com.peltebex.baomaquan.activity.shopping;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.shopping.OrderTest.shown;
import static com.peltebex.baomaquan.activity.shopping.ShopFixtures.click;
import static com.peltebex.baomaquan.activity.shopping.ShopFixtures.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/** An after-sale request with photos for a finished order's goods, its list, detail and cancelling. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {
    private Map<String, Object> user;
    private Map<String, Object> order;

    @Before
    public void setUp() {
        user = ShopFixtures.logInNewUser();
        // Status "4" is the state in which the detail offers an after-sale request; the second
        // test later sets "6", which is refused.
        order = ShopFixtures.order(user, "4");
    }

    /** The finished order's 申请售后 and the goods list it opens. */
    static PayAfterListActivity afterSaleList(Map<String, Object> order) {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderid", String.valueOf(order.get("id")))).setup().get();
        // The detail loads asynchronously, so the test waits for the button label before clicking.
        waitFor(() -> "申请售后".equals(shown(detail, R.id.tv_order_detail_graybtn)));
        click(detail.findViewById(R.id.tv_order_detail_graybtn));
        Intent asked = next();
        assertEquals(PayAfterListActivity.class.getName(), asked.getComponent().getClassName());
        PayAfterListActivity list = Robolectric.buildActivity(PayAfterListActivity.class, asked).setup().get();
        // Lets the goods list load before callers read its buttons.
        TestSupport.settle();
        return list;
    }

    static AfterSaleActivity request(Map<String, Object> order) {
        PayAfterListActivity list = afterSaleList(order);
        // findViewById returns the first matching view in the layout, so this is the first goods
        // row's button.
        assertEquals("申请售后", shown(list, R.id.tv_item_after_pay_redbtn));
        click(list.findViewById(R.id.tv_item_after_pay_redbtn));
        Intent asked = next();
        assertEquals(AfterSaleActivity.class.getName(), asked.getComponent().getClassName());
        return Robolectric.buildActivity(AfterSaleActivity.class, asked).setup().get();
    }

    static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    /** A photo on the device's shared storage, where the photo picker looks. */
    static File photo() throws Exception {
        // The public Pictures folder, where the picker looks for photos; mkdirs also creates it
        // when missing.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        // A fixed seed makes the same image on every run.
        Random random = new Random(7);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) image.setRGB(x, y, random.nextInt());
        }
        // The fixed name lets the first test look for this photo among the picker's rows.
        File file = new File(dir, "damaged.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void aRequestWithAPhotoIsListedShownAndCancelled() throws Exception {
        File picture = photo();
        // Granted before the form is built, so tapping the camera opens the picker rather than
        // asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AfterSaleActivity form = request(order);
        assertEquals("孕妇护肤防纹霜", shown(form, R.id.after_tv_goodsname));
        // This service-type button is stored as type "0"; the other one used in the second test is
        // stored as "1".
        click(form.findViewById(R.id.after_sale_bt_tui));
        type(form, R.id.after_sale_ed_describe, "瓶口漏了，膏体流出来了");
        type(form, R.id.after_sale_ed_name, "王芳");
        type(form, R.id.after_sale_ed_phone, "13812345678");

        click(form.findViewById(R.id.after_sale_iv_camera));
        Intent asked = next();
        assertEquals(PhotoPickerActivity.class.getName(), asked.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, asked).setup().get();
        ListView photos = findFirst(picker.getWindow().getDecorView(), ListView.class);
        // The picker scans the folder asynchronously, so the test waits for rows to appear.
        waitFor(() -> photos.getChildCount() > 0);
        assertTrue(text(photos).contains(picture.getName()));
        // Row 0 is tapped after the line above confirmed the photo is listed; the first Button
        // found next confirms the choice.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        findFirst(picker.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(form).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // One picked photo becomes one entry in the form's grid.
        assertEquals(1, ((GridView) form.findViewById(R.id.after_sale_gridview)).getAdapter().getCount());

        click(form.findViewById(R.id.after_sale_bt_commit));
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("https", TestSupport.backend().lastScheme.get("shopping/return_goods"));
        List<Map<String, Object>> requests = ShopFixtures.rows("shop_returns", user);
        assertEquals(1, requests.size());
        Map<String, Object> sent = requests.get(0);
        assertEquals("0", sent.get("type"));
        assertEquals("瓶口漏了，膏体流出来了", sent.get("reason"));
        // One image id is saved with the request, so the photo was uploaded and linked to it.
        assertEquals(1, ((List<?>) sent.get("img_ids")).size());

        // 我的订单 → 售后: the request, its detail, and cancelling it
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        click(orders.findViewById(R.id.my_order_tab_after));
        ListView afterList = orders.findViewById(R.id.my_order_after_lv);
        waitFor(() -> afterList.getChildCount() > 0);
        assertTrue(text(afterList).contains("孕妇护肤防纹霜"));
        afterList.performItemClick(afterList.getChildAt(0), 0, 0);
        Intent open = next();
        // The list opens the detail with the request's id passed as a string extra.
        assertEquals(String.valueOf(sent.get("id")), open.getStringExtra("id"));
        AfterPayDetailActivity detail = Robolectric.buildActivity(AfterPayDetailActivity.class, open).setup().get();
        // A new request shows as pending review until it is cancelled.
        waitFor(() -> "待审核".equals(shown(detail, R.id.after_details_tv_type)));
        assertEquals(order.get("order_sn"), shown(detail, R.id.after_details_tv_ordernumber));
        assertEquals("瓶口漏了，膏体流出来了", shown(detail, R.id.after_details_tv_describe));
        assertEquals(1, ((GridView) detail.findViewById(R.id.gridview_after_pay)).getAdapter().getCount());

        click(detail.findViewById(R.id.after_details_bt_cancel));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Cancelling needs confirmation in a popup before the request is sent.
        click(popup.getContentView().findViewById(R.id.tv_delete_ok));
        waitFor(() -> "已取消".equals(shown(detail, R.id.after_details_tv_type)));
        // The request row now has status "-1", matching the detail's cancelled label.
        assertEquals("-1", sent.get("status"));
        // The detail's result code is passed back with no data intent, and the list reloads.
        shadowOf(orders).receiveResult(open, shadowOf(detail).getResultCode(), null);
        TestSupport.settle();
        // A cancelled request stays in the after-sale list: the count is still one.
        assertEquals(1, afterList.getAdapter().getCount());
    }

    @Test
    public void theFormIsCheckedAndAGoodsHasOneOpenRequestOnlyForAFinishedOrder() {
        AfterSaleActivity form = request(order);
        // The first check is the service type, so it fails before any text is read.
        click(form.findViewById(R.id.after_sale_bt_commit));
        assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.after_sale_bt_huan));
        click(form.findViewById(R.id.after_sale_bt_commit));
        assertEquals("请输入退换货原因", ShadowToast.getTextOfLatestToast());
        type(form, R.id.after_sale_ed_describe, "尺码不合适");
        type(form, R.id.after_sale_ed_name, "王芳");
        // Five digits fail the phone check, so nothing is saved.
        type(form, R.id.after_sale_ed_phone, "12345");
        click(form.findViewById(R.id.after_sale_bt_commit));
        assertEquals("请验证手机号是否正确", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertTrue(ShopFixtures.rows("shop_returns", user).isEmpty());

        type(form, R.id.after_sale_ed_phone, "13812345678");
        // A second form for the same goods is opened while the first is still unsent, so both
        // forms pass the list's request button.
        AfterSaleActivity twice = request(order);                    // the same goods, opened again
        click(form.findViewById(R.id.after_sale_bt_commit));
        waitFor(form::isFinishing);
        // The second service-type button is stored as type "1".
        assertEquals("1", ShopFixtures.rows("shop_returns", user).get(0).get("type"));
        click(twice.findViewById(R.id.after_sale_bt_tui));
        type(twice, R.id.after_sale_ed_describe, "不想要了");
        type(twice, R.id.after_sale_ed_name, "王芳");
        type(twice, R.id.after_sale_ed_phone, "13812345678");
        click(twice.findViewById(R.id.after_sale_bt_commit));
        // The backend refuses a second request for goods that already have one open, and the form
        // stays open.
        waitFor(() -> "该商品已申请售后".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(twice.isFinishing());
        assertEquals(1, ShopFixtures.rows("shop_returns", user).size());

        // the goods now lead to the request's detail
        PayAfterListActivity list = afterSaleList(order);
        // Once a request exists, the goods row's button leads to the request's detail instead.
        assertEquals("查看详情", shown(list, R.id.tv_item_after_pay_redbtn));
        click(list.findViewById(R.id.tv_item_after_pay_redbtn));
        assertEquals(AfterPayDetailActivity.class.getName(), next().getComponent().getClassName());

        // an order not yet received takes no request
        order.put("order_status_code", "6");
        click(twice.findViewById(R.id.after_sale_bt_commit));
        waitFor(() -> "订单完成后才能申请售后".equals(ShadowToast.getTextOfLatestToast()));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
