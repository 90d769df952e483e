/*
 * Tests the address edit screen for a freshly logged-in shop user. Text fields are set directly,
 * and each region field is filled through pick, which opens the province, city or district list
 * the edit screen started, taps the row with the wanted name and passes its result back. Saved
 * rows are read from shop_addresses for the user, where regions are stored as codes rather than
 * names. The tests cover a new address, editing a saved one where an unchanged save is refused,
 * and the form checks, including that a new province clears the city and district.
 */
package com.peltebex.baomaquan.activity.shopping;

import static com.peltebex.baomaquan.TestSupport.text;
import static com.peltebex.baomaquan.TestSupport.waitFor;
import static com.peltebex.baomaquan.activity.shopping.ShopFixtures.click;
import static com.peltebex.baomaquan.activity.shopping.ShopFixtures.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peltebex.baomaquan.TestSupport;
import com.peltebex.baomaquan.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The delivery address, its province, city and district picked from the shop's regions. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Each test gets its own new, logged-in user, so shop_addresses starts empty for that user.
     */
    private Map<String, Object> user;

    @Before
    public void setUp() {
        user = ShopFixtures.logInNewUser();
    }

    /** Taps a region field, picks the region in the screen that opens and hands its answer back. */
    static void pick(EditAddressActivity edit, int field, Class<? extends Activity> picker, String name) {
        click(edit.findViewById(field));
        // The intent the edit screen started on the click; its class must be the expected picker.
        Intent asked = next();
        assertEquals(picker.getName(), asked.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(picker, asked).setup().get();
        ListView view = findList(list);
        // The regions are loaded asynchronously, so the test waits until the wanted name is in the
        // list.
        waitFor(() -> text(view).contains(name));
        // Only the rows already laid out are searched, and the child index is used as the
        // position; this matches the adapter position only while the list is at its top.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (text(view.getChildAt(i)).contains(name)) {
                view.performItemClick(view.getChildAt(i), i, i);
                break;
            }
        }
        // Tapping a region finishes the picker, and its result is then delivered to the edit
        // screen.
        assertTrue(list.isFinishing());
        shadowOf(edit).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    static ListView findList(Activity a) {
        // Each picker has one of these three lists; the first id found in the activity decides
        // which.
        for (int id : new int[]{R.id.provinec_listview, R.id.city_listview, R.id.district_listview}) {
            if (a.findViewById(id) != null) return a.findViewById(id);
        }
        return null;
    }

    /**
     * Sets the text directly, with no key events.
     */
    static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    @Test
    public void aNewAddressIsTypedAndItsRegionsPickedInTurn() {
        // as the order screen opens it when the buyer has no address yet
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, new Intent()).setup().get();
        type(edit, R.id.address_ed_name, "王芳");
        type(edit, R.id.address_ed_phone, "13812345678");
        pick(edit, R.id.address_tv_province, SelectProvinecActivity.class, "广东省");
        pick(edit, R.id.address_tv_city, SelectCityActivity.class, "深圳市");
        // The city list comes from shopping/urbanlinkage over https; the district list below comes
        // from the same path.
        assertEquals("https", TestSupport.backend().lastScheme.get("shopping/urbanlinkage"));
        pick(edit, R.id.address_tv_district, SelectDistrictActivity.class, "南山区");
        assertEquals("https", TestSupport.backend().lastScheme.get("shopping/urbanlinkage"));
        assertEquals("南山区", ((TextView) edit.findViewById(R.id.address_tv_district)).getText().toString());
        type(edit, R.id.address_ed_address, "科技园路8号");
        click(edit.findViewById(R.id.address_bt_save));
        waitFor(edit::isFinishing);
        // A saved address finishes the screen with result code 150.
        assertEquals(150, shadowOf(edit).getResultCode());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> saved = ShopFixtures.rows("shop_addresses", user);
        assertEquals(1, saved.size());
        // Regions are saved as codes: the three picks arrive here as 440000, 440300 and 440305.
        assertEquals("440000", saved.get(0).get("province"));
        assertEquals("440300", saved.get(0).get("city"));
        assertEquals("440305", saved.get(0).get("district"));
        assertEquals("科技园路8号", saved.get(0).get("address"));
        assertEquals("王芳", saved.get(0).get("consignee"));
    }

    @Test
    public void aSavedAddressIsShownAndOnlyAChangeIsSaved() {
        Map<String, Object> address = ShopFixtures.address(user);
        // The screen splits this one string: the part after the space becomes the street, and the
        // region part sets province, city and district.
        Intent asked = new Intent().putExtra("address", "广东省广州市天河区 体育西路1号");
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, asked).setup().get();
        EditText street = edit.findViewById(R.id.address_ed_address);
        waitFor(() -> "体育西路1号".equals(street.getText().toString()));
        assertEquals("天河区", ((TextView) edit.findViewById(R.id.address_tv_district)).getText().toString());

        click(edit.findViewById(R.id.address_bt_save));
        // Saving the address as it was loaded is refused with a toast, and the screen stays open.
        waitFor(() -> "亲,您没有做修改噢".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());

        pick(edit, R.id.address_tv_district, SelectDistrictActivity.class, "越秀区");
        click(edit.findViewById(R.id.address_bt_save));
        waitFor(edit::isFinishing);
        // The existing row's district changes in place, and the count below shows no second row
        // was added.
        assertEquals("440104", address.get("district"));
        assertEquals(1, ShopFixtures.rows("shop_addresses", user).size());
    }

    @Test
    public void theFormIsCheckedBeforeItIsSent() {
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, new Intent()).setup().get();
        click(edit.findViewById(R.id.address_bt_save));
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.address_ed_name, "王芳");
        // Ten digits are refused; the eleven-digit number typed next passes the phone check.
        type(edit, R.id.address_ed_phone, "1381234567");
        click(edit.findViewById(R.id.address_bt_save));
        assertEquals("请查看手机号是否正确", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.address_ed_phone, "13812345678");
        click(edit.findViewById(R.id.address_bt_save));
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        // The city cannot be picked before a province, and the null from next() shows no picker
        // was started.
        click(edit.findViewById(R.id.address_tv_city));
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        // another province drops the city and district picked under the one before
        pick(edit, R.id.address_tv_province, SelectProvinecActivity.class, "广东省");
        pick(edit, R.id.address_tv_city, SelectCityActivity.class, "深圳市");
        pick(edit, R.id.address_tv_district, SelectDistrictActivity.class, "南山区");
        // Picking a different province clears the city and district chosen under the previous one,
        // so the district field now asks for both province and city again.
        pick(edit, R.id.address_tv_province, SelectProvinecActivity.class, "北京市");
        click(edit.findViewById(R.id.address_tv_district));
        assertEquals("请先选择省份和市区", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.address_ed_address, "科技园路8号");
        click(edit.findViewById(R.id.address_bt_save));
        // With the city and district cleared, saving is refused even though the street was typed.
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        // Letting pending work run first shows that no request saved a row in the meantime.
        TestSupport.settle();
        assertTrue(ShopFixtures.rows("shop_addresses", user).isEmpty());
    }
}
