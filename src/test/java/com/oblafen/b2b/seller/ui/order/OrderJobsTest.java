/*
 * UI tests of the seller's order screens: tabbed order lists paged by twenty, home counters that
 * open a tab, search, order details, and the cancel, audit, ship and pick-up actions. They also
 * cover adding a courier and scanning pick-up codes. Expected rows are computed from the orders of
 * vendor 20001 in server.state and compared as sets with the adapter data of the list on screen.
 * Helpers locate the OrderManageFragment, its visible tab page and an order's row. confirm taps an
 * action, accepts the dialog and waits for the server record's state, so each action is checked on
 * the server as well as on screen. Several tests edit server.state before or during a flow to
 * create cases the seed lacks.
 */
package com.oblafen.b2b.seller.ui.order;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblafen.b2b.seller.MainActivity;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.order.OrderEntity;
import com.oblafen.b2b.seller.ui.adapter.OrderAdapter;
import com.oblafen.b2b.seller.ui.order.details.OrderDetailsFragment;
import com.oblafen.b2b.seller.ui.order.details.ScanFragment;
import com.oblafen.b2b.seller.ui.user.AddCourierFragment;
import com.oblafen.b2b.seller.ui.viewholder.OrderViewHolder;
import com.oblafen.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderJobsTest extends AppTestBase {

    /**
     * Order state per tab index, with "" meaning every state (see orders). Index i must line up
     * with entry i of R.array.array_order_type and with pager page i; the counters test relies on
     * 2 being WAIT_AUDIT and 3 being WAIT_SEND.
     */
    private static final String[] TAB_STATES = {"", "WAIT_PAY", "WAIT_AUDIT", "WAIT_SEND", "WAIT_RECEIVE", "WAIT_EVALUATION"};

    /** Logs in, opens the main screen and taps the home view (a tool text or a counter id). */
    private OrderManageFragment openOrders(Object homeView) throws Exception {
        loginAs(VENDOR_PHONE);
        app.launch(MainActivity.class, new Intent());
        app.until(() -> app.shows("订单管理"));
        // An Integer is tapped as a view id (a home counter) and anything else as visible text. A
        // value that is neither would fail the String cast.
        if (homeView instanceof Integer) {
            app.tap((Integer) homeView);
        } else {
            app.tapText((String) homeView);
        }
        // The fragment is looked up again after the wait, and that instance is returned.
        app.until(() -> manage() != null);
        return manage();
    }

    private OrderManageFragment manage() {
        // Returns null when no OrderManageFragment is shown. list() and confirm use this to tell a
        // tab list apart from the search or details screen.
        for (Fragment f : app.fragments()) {
            if (f instanceof OrderManageFragment) {
                return (OrderManageFragment) f;
            }
        }
        return null;
    }

    private <T extends Fragment> T shown(Class<T> cls) throws Exception {
        // Waits until a fragment of the class is shown, then returns the first one.
        app.until(() -> app.fragments().stream().anyMatch(cls::isInstance));
        return cls.cast(app.fragments().stream().filter(cls::isInstance).findFirst().get());
    }

    /** The list of the shown tab, or of the search screen. */
    private RecyclerView list() {
        // The pager can hold pages that are not current, so only the child that is both visible
        // and has the user-visible hint counts as the shown tab. get() throws if none matches.
        // With no manager, the first shown fragment is taken to be the search screen.
        Fragment page = manage() != null
                ? manage().getChildFragmentManager().getFragments().stream()
                .filter(f -> f.isVisible() && f.getUserVisibleHint()).findFirst().get()
                : app.fragments().get(0);
        return page.getView().findViewById(android.R.id.list);
    }

    private List<String> rows() {
        List<String> codes = new ArrayList<>();
        // Codes come out in adapter order. row() relies on that order to turn a code into an
        // adapter position.
        for (OrderEntity o : ((OrderAdapter) list().getAdapter()).getData()) {
            codes.add(o.getOrderCode());
        }
        return codes;
    }

    /** The seeded vendor's orders in the state ("" for all), as the stand-in holds them now. */
    private TreeSet<String> orders(String state) {
        TreeSet<String> codes = new TreeSet<>();
        for (JsonElement e : server.state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            // vendorId is compared as a string against "20001", and the state filter is skipped
            // for "". A TreeSet makes the comparison in showsRows ignore order, though it also
            // hides duplicate rows.
            if ("20001".equals(o.get("vendorId").getAsString()) && (state.isEmpty() || state.equals(stateOf(o)))) {
                codes.add(o.get("orderCode").getAsString());
            }
        }
        return codes;
    }

    private String stateOf(JsonObject order) {
        return order.get("state").getAsString();
    }

    private String state(String orderCode) {
        return stateOf(server.state.find("orders", "orderCode", orderCode));
    }

    private void showsRows(String state) throws Exception {
        // Waits until the listed codes, taken as a set, equal the server's orders in that state.
        app.until(() -> new TreeSet<>(rows()).equals(orders(state)));
    }

    /** The order's row in the shown list, scrolled into view. */
    private View row(String orderCode) throws Exception {
        // A view holder exists only for a row that is laid out, so the list is scrolled to the row
        // and settled before the holder is read.
        app.until(() -> rows().contains(orderCode));
        list().scrollToPosition(rows().indexOf(orderCode));
        app.settle(100);
        return list().findViewHolderForAdapterPosition(rows().indexOf(orderCode)).itemView;
    }

    private void tapRow(String orderCode) throws Exception {
        row(orderCode).performClick();
        app.until(() -> app.fragments().stream().anyMatch(OrderDetailsFragment.class::isInstance) && app.shows(orderCode));
    }

    /**
     * Taps the order's button (in its row when a list is shown), confirms the dialog and waits until
     * the stand-in holds the order in the state.
     */
    private void confirm(String button, String orderCode, String newState) throws Exception {
        // In a list, the button is looked up by its text inside that order's row, because many
        // rows can show the same button. Elsewhere it is tapped by text on screen. After the
        // dialog's 确定, the wait ends when the server record reaches newState. If the record is
        // already in that state, the wait returns at once.
        app.until(() -> app.shows(button));
        if (manage() != null) {
            find(row(orderCode), TextView.class, button).performClick();
            app.settle(300);
        } else {
            app.tapText(button);
        }
        app.tapText("确定");
        app.until(() -> newState.equals(state(orderCode)));
    }

    /** The wheel of the open picker dialog. */
    private static NumberPicker picker() {
        // The first NumberPicker in the latest dialog's view tree.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, null);
    }

    /** The first view of the class (with the text, when one is given) under v. */
    private static <T extends View> T find(View v, Class<T> cls, String text) {
        // Depth-first, parent before children. A non-null text casts the match to TextView, so it
        // must only be given with a TextView class. Returns null when nothing matches.
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void eachTabListsTheOrdersOfItsStateTwentyAPage() throws Exception {
        // five more orders, so that the 全部 tab has a second page
        for (int i = 0; i < 5; i++) {
            // Five copies of DD202601100014 with codes ending 0 to 4 keep its vendor and state, so
            // the all tab holds more than one page.
            JsonObject copy = server.state.find("orders", "orderCode", "DD202601100014").deepCopy();
            copy.addProperty("orderCode", "DD20260101010" + i);
            server.state.list("orders").add(copy);
        }
        openOrders("订单管理");
        String[] titles = app.current().getResources().getStringArray(R.array.array_order_type);

        // The first page must hold exactly twenty rows. The long scroll then loads the rest, and
        // showsRows("") expects every order of the vendor.
        app.until(() -> rows().size() == 20);
        list().scrollBy(0, 100000);
        showsRows("");
        // Each remaining tab is opened by its title and must list exactly the server's orders in
        // its state.
        for (int i = 1; i < TAB_STATES.length; i++) {
            app.tapText(titles[i]);
            showsRows(TAB_STATES[i]);
        }

        app.tapText(titles[2]);
        // The holder is read right after the tab switch, so the WAIT_AUDIT rows must be bound by
        // then. The checks cover the order code, status text and colour, two item rows, item
        // count, total and action text.
        OrderViewHolder row = (OrderViewHolder) list().findViewHolderForAdapterPosition(rows().indexOf("DD202601150003"));
        assertEquals("订单编号:DD202601150003", row.mTextOrderId.getText().toString());
        assertEquals("待审核", row.mTextStatus.getText().toString());
        assertEquals(app.current().getResources().getColor(R.color.color_ff4545), row.mTextStatus.getCurrentTextColor());
        assertEquals(2, row.mItemContainer.getChildCount());
        assertEquals("共30商品，订单金额:", row.mTextProductNumber.getText().toString());
        assertEquals("¥626.00", row.mTotalPrice.getText().toString());
        assertTrue(app.describe(), app.shows("海南香蕉 10kg/箱") && app.shows("x20") && app.shows("去审核"));
    }

    @Test
    public void theHomeCountersOpenTheirTabsAndEmptyOrFailedListsSaySo() throws Exception {
        // Every WAIT_SEND order is moved to WAIT_RECEIVE, so the counter's tab opens empty.
        for (String code : orders("WAIT_SEND")) {
            server.state.find("orders", "orderCode", code).addProperty("state", "WAIT_RECEIVE");
        }
        // The no-delivery counter must open page 3 of the pager.
        OrderManageFragment manage = openOrders(R.id.no_delivery_order_num_ll);
        assertEquals(3, manage.mViewPager.getCurrentItem());
        app.until(() -> app.shows("暂无数据"));
        app.back();

        app.tap(R.id.no_pass_order_num_ll);
        // Going back and tapping another counter yields a new OrderManageFragment. Waiting for one
        // that differs from the first makes sure the page check reads the new instance.
        app.until(() -> manage() != null && manage() != manage);
        assertEquals(2, manage().mViewPager.getCurrentItem());
        showsRows("WAIT_AUDIT");

        // With the server stopped, loading another tab must end in text_no_net.
        server.stop();
        app.tapText("待收货");
        app.until(() -> app.shows(app.current().getString(R.string.text_no_net)));
    }

    @Test
    public void searchFindsAnOrderByItsCode() throws Exception {
        openOrders("订单管理");
        app.tap(R.id.order_search_edit);
        shown(OrderSearchFragment.class);
        app.type(R.id.edit_search, "DD202601150006");
        app.tap(R.id.order_search_tv);
        // The search must list exactly the one matching order, which offers shipping.
        app.until(() -> rows().equals(Collections.singletonList("DD202601150006")));
        assertTrue(app.describe(), app.shows("土豆(散称/kg)") && app.shows("去发货"));

        // a cancel the stand-in refuses leaves no progress shown (once the last search's header has closed)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.type(R.id.edit_search, "DD202601150001");
        app.tap(R.id.order_search_tv);
        app.until(() -> rows().equals(Collections.singletonList("DD202601150001")));
        // The order turns WAIT_AUDIT on the server only after it is listed, so the row still
        // offers the cancel but the server refuses it. confirm's wait is met at once, and the
        // message and the closed dialog are checked after.
        server.state.find("orders", "orderCode", "DD202601150001").addProperty("state", "WAIT_AUDIT");
        confirm("取消订单", "DD202601150001", "WAIT_AUDIT");
        app.until(() -> app.shows("订单待审核，不能取消"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailsShowEveryFieldOfTheOrder() throws Exception {
        openOrders("订单管理");
        app.tapText("待审核");
        tapRow("DD202601150003");
        // Every field of this WAIT_AUDIT order, including both audit actions, must be on screen.
        // The add-courier text must be absent for this state.
        for (String text : new String[]{"DD202601150003", "待审核", "支付宝支付", "香蕉要七成熟的", "¥626.00", "¥10.00", "¥40.00",
                "海南香蕉 10kg/箱", "x10", "促销", "西红柿(散称/kg)", "x20", "王强", "解放路 56 号", "打回", "接单"}) {
            assertTrue(text + "\n" + app.describe(), app.shows(text));
        }
        ImageView image = app.current().findViewById(R.id.imageView);
        assertNotNull(image.getDrawable());
        assertFalse(app.describe(), app.shows("添加配送员"));

        // a presell order: deposit and final payment rows
        app.back();
        app.tapText("全部");
        // The long scroll loads the second page, where DD202601140016 is.
        list().scrollBy(0, 100000);
        // its first item without a discount: the amount is quantity × price
        server.state.find("orders", "orderCode", "DD202601140016").getAsJsonArray("orderItems").get(0)
                .getAsJsonObject().addProperty("discountRate", 0);
        // The discount edit is made before the row is tapped, so the details are loaded from the
        // edited record.
        tapRow("DD202601140016");
        for (String text : new String[]{"定金：", "¥50.00", "尾款(待支付)：", "276.40", "¥384.00", "退还定金"}) {
            assertTrue(text + "\n" + app.describe(), app.shows(text));
        }
    }

    @Test
    public void cancelAnOrderOrItsDepositAndACancelTheStandInRefuses() throws Exception {
        openOrders("订单管理");
        app.tapText("待付款");
        showsRows("WAIT_PAY");
        // After the cancel, the tab is reloaded and the canceled order is no longer listed.
        confirm("取消订单", "DD202601150001", "CANCELED");
        showsRows("WAIT_PAY");
        assertFalse(rows().contains("DD202601150001"));

        // paged far off and back, the tab's view is rebuilt; the buyer pays meanwhile: the stand-in
        // refuses the cancel, said once
        manage().mViewPager.setCurrentItem(4, false);
        app.tapText("待付款");
        server.state.find("orders", "orderCode", "DD202601150002").addProperty("state", "WAIT_AUDIT");
        int toasts = ShadowToast.shownToastCount();
        confirm("取消订单", "DD202601150002", "WAIT_AUDIT");
        app.until(() -> app.shows("订单待审核，不能取消"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        app.tapText("全部");
        list().scrollBy(0, 100000);
        tapRow("DD202601140016");
        // A deposit is refunded from the presell order's details, which ends in CANCELED.
        confirm("退还定金", "DD202601140016", "CANCELED");
        app.until(() -> app.shows("已取消"));
    }

    @Test
    public void auditPassMovesAnOrderToWaitSendAndRefuseCancelsIt() throws Exception {
        openOrders("订单管理");
        // The all tab is loaded first. Then 去审核 in the row opens the details, where confirm taps
        // 接单 by text because no manager is shown.
        showsRows("");
        app.tapText("待审核");
        find(row("DD202601150003"), TextView.class, "去审核").performClick();
        confirm("接单", "DD202601150003", "WAIT_SEND");
        app.until(() -> app.shows("待发货") && app.shows("确认发货"));
        app.back();
        // Back on the list, the accepted order has left WAIT_AUDIT and is in WAIT_SEND. The all
        // tab's adapter data must also carry the new state.
        showsRows("WAIT_AUDIT");
        app.tapText("待发货");
        showsRows("WAIT_SEND");
        assertTrue(rows().contains("DD202601150003"));
        app.tapText("全部");
        app.until(() -> ((OrderAdapter) list().getAdapter()).getData().stream()
                .anyMatch(o -> o.getOrderCode().equals("DD202601150003") && o.getState().equals("WAIT_SEND")));

        app.tapText("待审核");
        tapRow("DD202601140004");
        // Refusing with 打回 cancels the order.
        confirm("打回", "DD202601140004", "CANCELED");
        app.until(() -> app.shows("已取消"));
    }

    @Test
    public void shipAnOrderWithANewlyAddedCourier() throws Exception {
        openOrders(R.id.no_delivery_order_num_ll);
        tapRow("DD202601140007");
        app.tap(R.id.order_details_add_courier_tv);
        shown(AddCourierFragment.class);
        // Courier records are counted before saving, so exactly one added record can be checked.
        int couriers = server.state.list("couriers").size();

        app.type(R.id.courier_name_et, "孙师傅");
        // A five-digit phone is refused locally, with the toast read right after the tap.
        app.type(R.id.courier_phone_et, "12345");
        app.type(R.id.courier_car_number_et, "浙A·5X100");
        app.tap(R.id.courier_save_btn);
        assertEquals("电话号码有误", ShadowToast.getTextOfLatestToast());
        app.type(R.id.courier_phone_et, "13911112222");
        app.tap(R.id.car_type_ll);
        // Entry 2 of the car-type wheel is picked, and the saved record must then hold carType
        // VAN.
        picker().setValue(2);
        app.tapText("确定");
        // The area dialog is accepted with its default selection, which must still give a
        // non-empty province.
        app.tap(R.id.courier_area_ll);
        app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        app.tapText(app.current().getString(com.oblafen.http.R.string.text_confirm));
        app.type(R.id.courier_company_name_et, "鲜丰果蔬批发");
        app.type(R.id.courier_address_et, "文三路 88 号");
        app.tap(R.id.courier_save_btn);

        app.until(() -> app.fragments().stream().anyMatch(OrderDetailsFragment.class::isInstance) && app.shows("孙师傅"));
        assertEquals(couriers + 1, server.state.list("couriers").size());
        JsonObject added = server.state.find("couriers", "deliveryManName", "孙师傅");
        assertEquals("VAN", added.get("carType").getAsString());
        assertFalse(added.get("province").getAsString().isEmpty());

        // the new courier is in the picker too, once the list has been loaded again
        app.until(() -> ViewModelProviders.of((FragmentActivity) app.current()).get(CourierViewModel.class)
                .getCourierList().getValue().size() == couriers + 1);
        // The courier list reloaded above ends with the new courier, so the picker's last value
        // must show it and is selected.
        app.tap(R.id.courier_name_ll);
        NumberPicker picker = picker();
        assertEquals("孙师傅", picker.getDisplayedValues()[picker.getMaxValue()]);
        picker.setValue(picker.getMaxValue());
        app.tapText("确定");

        // Shipping stores the chosen courier in deliveryManInfo on the server. The details then
        // show the courier's phone and no longer offer adding one.
        confirm("确认发货", "DD202601140007", "WAIT_RECEIVE");
        assertEquals("孙师傅", server.state.find("orders", "orderCode", "DD202601140007")
                .getAsJsonObject("deliveryManInfo").get("deliveryManName").getAsString());
        app.until(() -> app.shows("待收货") && app.shows("13911112222") && !app.shows("添加配送员"));
    }

    @Test
    public void checkAPickUpCodeByHandAndConfirmThePickUp() throws Exception {
        openOrders("订单管理");
        app.tap(R.id.order_check_tv);
        app.until(() -> app.current() instanceof SelfCheckActivity);
        // turned: the pages come back once, and the navigation switches them
        app.current().recreate();
        // The rebuilt activity must show exactly one page once 手动输入 is chosen.
        app.settle(300);
        app.tapText("手动输入");
        assertEquals(app.describe(), 1, app.fragments().size());
        app.tap(R.id.self_check_btn);
        // An empty code is refused locally. An unknown code reaches the server and shows its
        // message.
        assertEquals("请输入提货码", ShadowToast.getTextOfLatestToast());
        app.type(R.id.self_check_edit, "SC9999");
        app.tap(R.id.self_check_btn);
        app.until(() -> app.shows("自提码无效或订单已提货"));

        // A valid code opens its order, and confirming the pick-up finishes it.
        app.type(R.id.self_check_edit, "SC1001");
        app.tap(R.id.self_check_btn);
        app.until(() -> app.shows("DD202601150008") && app.shows("确认提货"));
        confirm("确认提货", "DD202601150008", "FINISHED");
        app.until(() -> app.shows("已完成") && !app.shows("确认提货"));
    }

    @Test
    public void aScannedPickUpCodeOpensTheOrderAndOtherTextsAreRefused() throws Exception {
        // Camera permission is granted before the check tool is tapped, and the test then expects
        // ScanFragment.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openOrders("订单管理");
        app.tap(R.id.order_check_tv);
        shown(ScanFragment.class);
        // no camera here: the scanned text goes to the delegate the fragment gave the scanner
        Field delegate = QRCodeView.class.getDeclaredField("mDelegate");
        // mDelegate is private in QRCodeView. It is read from the zxingview instance to call the
        // fragment's handler directly.
        delegate.setAccessible(true);
        QRCodeView.Delegate scanner = (QRCodeView.Delegate) delegate.get(app.current().findViewById(R.id.zxingview));
        // Text without a selfCheckNumber parameter must show text_self_code_error. Text with one
        // opens that code's order.
        scanner.onScanQRCodeSuccess("https://shop.example/pay?orderCode=DD202601140009");
        app.settle(300);
        assertTrue(app.describe(), app.shows(app.current().getString(R.string.text_self_code_error)));

        scanner.onScanQRCodeSuccess("https://shop.example/pick?selfCheckNumber=SC1002");
        app.until(() -> app.shows("DD202601140009") && app.shows("确认提货"));
        confirm("确认提货", "DD202601140009", "FINISHED");
    }
}
