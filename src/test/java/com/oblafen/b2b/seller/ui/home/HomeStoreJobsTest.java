/*
 * UI tests that drive the seller app's main screen, store management and map address picker
 * against an in-process server whose records the tests read and change directly through
 * server.state. Helpers log in the seeded vendor, open the home or store screen, and feed
 * synthetic touch drags to the refresh layout and the wheel pickers. Each test waits on a
 * condition with app.until instead of fixed sleeps. It then checks on-screen text against server
 * records, or against figures fetched straight from UserModel. Changing a record before or during
 * a screen is how the tests set up pending audits, a missing store or a missing location.
 */
package com.oblafen.b2b.seller.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblafen.b2b.seller.MainActivity;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.BusinessStatusEntity;
import com.oblafen.b2b.seller.ui.auth.AuthStatusFragment;
import com.oblafen.b2b.seller.ui.goods.GoodsManageFragment;
import com.oblafen.b2b.seller.ui.goods.UploadGoodsFragment;
import com.oblafen.b2b.seller.ui.login.LoginActivity;
import com.oblafen.b2b.seller.ui.order.OrderManageFragment;
import com.oblafen.b2b.seller.ui.user.OnCreditManageFragment;
import com.oblafen.b2b.seller.ui.user.StoreManageFragment;
import com.oblafen.b2b.seller.ui.user.address.SearchAddressFragment;
import com.oblafen.b2b.seller.ui.user.address.SelectAddressMapFragment;
import com.oblafen.b2b.seller.ui.user.address.SelectMapAddressActivity;
import com.oblafen.b2b.seller.ui.user.address.StoreLocationFragment;
import com.oblafen.b2b.seller.view.SwitchView;
import com.oblafen.base.BaseRecyclerViewAdapter;
import com.oblafen.base.FragmentParentActivity;
import com.oblafen.testing.AppTestBase;
import com.oblafen.util.MoneyFormatter;
import com.oblafen.widget.picker.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import static com.oblafen.testing.AppDriver.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 10, 17–21: the main screen, home, store management, store location and address picking. */
public class HomeStoreJobsTest extends AppTestBase {

    /**
     * Returns the vendor record held by the server state; the tests change it in place to alter
     * the server's next answers, and read it back to see what an edit saved.
     */
    private JsonObject store() {
        return server.state.find("vendors", "id", "20001");
    }

    /**
     * Null for an absent field, which is why callers put the literal first in equals: a missing
     * field then compares false instead of throwing.
     */
    private static String str(JsonObject record, String field) {
        return record.has(field) ? record.get(field).getAsString() : null;
    }


    /** The seeded vendor logged in, on the home page once its figures are in. */
    private void openHome() throws Exception {
        loginAs(VENDOR_PHONE);
        app.launch(MainActivity.class, new Intent());
        // The shop name is filled from the same response that assertFigures checks, so a non-empty
        // name means the figures have arrived.
        app.until(() -> app.current() instanceof MainActivity && !app.text(R.id.shop_name_tv).isEmpty());
    }

    private void openStore() throws Exception {
        openHome();
        app.tapText("店铺管理");
        // A non-empty worker name shows the store detail has loaded, so later taps on the store
        // rows act on loaded data.
        app.until(() -> app.fragments().get(0) instanceof StoreManageFragment && app.text(R.id.store_worker_tv).length() > 0);
    }

    /** Scrolls the home page to its top, then pulls it down. */
    private void pullToRefresh(SmartRefreshLayout refresh) throws Exception {
        // The content must be at its top, or the downward drag would scroll the page instead of
        // starting a refresh.
        refresh.getChildAt(0).scrollTo(0, 0);
        drag(refresh, 800);
    }

    /** A finger drag of dy pixels down (negative: up) over the view. */
    private void drag(View v, float dy) throws Exception {
        // All events share down time t; the ten MOVE steps are 10 ms apart and each adds dy/10, so
        // for dy = 800 the finger goes 90, 170, … 810 px before the UP at t + 120 ms.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, 10 + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
        // Gives the view time to act on the gesture, such as a refresh starting or a wheel
        // settling on its row.
        app.settle(100);
    }

    /**
     * Expected values come from the same request the screen makes, so the check holds whatever the
     * seeded orders are.
     */
    private void assertFigures(BusinessStatusEntity expected) {
        assertEquals(expected.getVendorName(), app.text(R.id.shop_name_tv));
        // Money goes through MoneyFormatter.formatOptionalDecimals, as on screen; app.describe()
        // is the failure message, so a mismatch shows the screen's state.
        assertEquals(app.describe(), "" + MoneyFormatter.formatOptionalDecimals(expected.getTodayOrderTotalMoney()), app.text(R.id.today_business_sum_tv));
        assertEquals(expected.getTodayOrderTotalSum(), app.text(R.id.today_business_order_tv));
        // The yesterday rows carry a label and two tabs before the value.
        assertEquals("昨日\t\t" + MoneyFormatter.formatOptionalDecimals(expected.getYesOrderTotalMoney()), app.text(R.id.ye_business_sum_tv));
        assertEquals("昨日\t\t" + expected.getYesOrderTotalSum(), app.text(R.id.ye_business_order_tv));
        assertEquals(expected.getWaitAuditQuantity(), app.text(R.id.no_pass_order_num_tv));
        assertEquals(expected.getWaitSendQuantity(), app.text(R.id.no_delivery_order_num_tv));
    }

    private long countOrders(String state) {
        long n = 0;
        for (JsonElement o : server.state.list("orders")) {
            // An order without a state yields null from str and is not counted.
            n += state.equals(str(o.getAsJsonObject(), "state")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void homeShowsTheFiguresOfTheStandInsOrdersAndPullToRefreshReloadsThem() throws Exception {
        openHome();
        assertFigures(io(UserModel.getBusinessStatis("20001", "GYS20001")).data);
        // Cross-checks the pending-audit counter against the server's own order count, not just
        // against the fetched figures.
        assertEquals(String.valueOf(countOrders("WAIT_AUDIT")), app.text(R.id.no_pass_order_num_tv));

        // an order passes its audit on the server; a pull reloads the figures and the refresh ends
        for (JsonElement o : server.state.list("orders")) {
            if ("WAIT_AUDIT".equals(str(o.getAsJsonObject(), "state"))) {
                // Only the first waiting order changes, so the waiting count drops by exactly one
                // and the to-send count rises by one.
                o.getAsJsonObject().addProperty("state", "WAIT_SEND");
                break;
            }
        }
        SmartRefreshLayout refresh = (SmartRefreshLayout) app.view(R.id.refresh_layout);
        pullToRefresh(refresh);
        // Both conditions are needed: the new count shows the reload happened, and isRefreshing
        // false shows the refresh layout was told to finish.
        app.until(() -> app.text(R.id.no_pass_order_num_tv).equals(String.valueOf(countOrders("WAIT_AUDIT"))) && !refresh.isRefreshing());
        assertEquals(String.valueOf(countOrders("WAIT_SEND")), app.text(R.id.no_delivery_order_num_tv));

        // a failed reload ends the refresh too
        server.stop();
        // Lets requests already in flight end before the next pull, so the error seen comes from
        // the pull itself.
        app.settle(1000);
        pullToRefresh(refresh);
        app.until(() -> app.shows(app.current().getString(R.string.text_network_error)));
        // Gives the refresh time to close after the error before checking that it is no longer
        // spinning.
        app.settle(300);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aVendorApprovedAfterItsLoginSeesItsFigures() throws Exception {
        // the login was stored while the user had no store yet
        JsonObject user = server.state.find("users", "mobile", VENDOR_PHONE);
        // Without these fields the stored login carries no store, yet the test expects the main
        // screen to still show vendor 20001's figures.
        user.remove("vendorId");
        user.remove("vendorCode");
        io(UserModel.login(VENDOR_PHONE, PASSWORD));
        // Waits until the login history has been written, since MainActivity starts from that
        // stored user.
        app.until(() -> io(UserModel.getLoginHisUser()) != null);

        app.launch(MainActivity.class, new Intent());
        app.until(() -> !app.text(R.id.shop_name_tv).isEmpty());
        assertFigures(io(UserModel.getBusinessStatis("20001", "GYS20001")).data);
    }

    @Test
    public void homeToolsAndCountersOpenTheirScreens() throws Exception {
        openHome();
        String[] tools = {"上传商品", "商品管理", "订单管理", "店铺管理"};
        Class<?>[] screens = {UploadGoodsFragment.class, GoodsManageFragment.class, OrderManageFragment.class, StoreManageFragment.class};
        // The two arrays are paired by index: each label must open the fragment at the same index,
        // and back must return to MainActivity before the next tap.
        for (int i = 0; i < tools.length; i++) {
            app.tapText(tools[i]);
            Class<?> screen = screens[i];
            app.until(() -> !app.fragments().isEmpty() && screen.isInstance(app.fragments().get(0)));
            app.back();
            app.until(() -> app.current() instanceof MainActivity);
        }
        // the fifth tool: the grid scrolled to its second row
        RecyclerView grid = (RecyclerView) app.view(R.id.home_rlv);
        // Position 4 is off screen at first, and findViewHolderForAdapterPosition gives no holder
        // for an item not laid out, so the grid is scrolled there first.
        grid.scrollToPosition(4);
        app.settle(100);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        app.until(() -> !app.fragments().isEmpty() && app.fragments().get(0) instanceof OnCreditManageFragment);
        app.back();

        app.tap(R.id.no_pass_order_num_ll);
        app.until(() -> !app.fragments().isEmpty() && app.fragments().get(0) instanceof OrderManageFragment);
        // Each counter opens the order list with its order state passed as the KEY_TYPE extra of
        // the hosting activity.
        assertEquals("WAIT_AUDIT", app.current().getIntent().getStringExtra("KEY_TYPE"));
        app.back();
        app.until(() -> app.current() instanceof MainActivity);
        app.tap(R.id.no_delivery_order_num_ll);
        app.until(() -> !app.fragments().isEmpty() && app.fragments().get(0) instanceof OrderManageFragment);
        assertEquals("WAIT_SEND", app.current().getIntent().getStringExtra("KEY_TYPE"));
    }

    @Test
    public void aVendorNotApprovedGoesToTheStatusScreen() throws Exception {
        // Any vendor record with this audit status must send the user to the status screen instead
        // of home.
        store().addProperty("auditStatus", "WAITING_AUDIT");
        loginAs(VENDOR_PHONE);
        app.launch(MainActivity.class, new Intent());

        app.until(() -> !app.fragments().isEmpty() && app.fragments().get(0) instanceof AuthStatusFragment);
    }

    @Test
    public void backTwiceLeavesTheMainScreenAndTheHintReArmsAfterAPause() throws Exception {
        openHome();
        String hint = app.current().getString(R.string.toast_back_again);

        app.back();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(app.current().isFinishing());
        // another screen comes and goes within the 3.5 s
        app.tapText("店铺管理");
        app.until(() -> !app.fragments().isEmpty() && app.fragments().get(0) instanceof StoreManageFragment);
        app.back();
        app.until(() -> app.current() instanceof MainActivity);
        // Clears the earlier toast so the next check can only pass on a new hint; the test expects
        // this press to hint again, not exit, as leaving the main screen re-arms the hint.
        ShadowToast.reset();
        app.back();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(app.current().isFinishing());

        MainActivity main = (MainActivity) app.current();
        app.back();
        // A back press right after a hint finishes the activity.
        assertTrue(main.isFinishing());
    }

    private void confirm() throws Exception {
        // Taps whatever view shows the confirm text in the current activity, which is how the edit
        // dialogs and pickers are accepted.
        app.tapText(app.current().getString(R.string.text_confirm));
    }

    @Test
    public void storeEditsAreSentAndKept() throws Exception {
        openStore();
        // These values come from the seeded vendor and the user's login phone, so they break if
        // the seed data changes.
        assertEquals("鲜丰果蔬批发", app.text(R.id.store_name_tv));
        assertEquals(app.current().getString(R.string.text_store_num) + "GYS20001", app.text(R.id.store_number_tv));
        assertEquals("张伟", app.text(R.id.store_worker_tv));
        assertEquals(VENDOR_PHONE, app.text(R.id.store_phone_tv));
        assertEquals("8:00-18:00", app.text(R.id.store_work_time_tv));
        assertEquals("重庆市渝北区龙山大道109号", app.text(R.id.store_location_tv));
        assertTrue(((SwitchView) app.view(R.id.allow_credit_switch)).isChecked());

        app.tap(R.id.store_worker_ll);
        app.type(R.id.edit, "李四");
        confirm();
        // Waits on the server record, not the screen, so the check proves the edit was sent and
        // saved.
        app.until(() -> "李四".equals(str(store(), "ownerRealname")));

        app.tap(R.id.store_phone_ll);
        app.type(R.id.edit, "13912345678");
        confirm();
        app.until(() -> "13912345678".equals(str(store(), "ownerMobile")));

        app.tap(R.id.store_work_time_ll);
        // Each drag moves a wheel up by a multiple of 36 px, the row step the tests assume; the
        // expected saved times are 9:30 and 20:00.
        drag(app.view(R.id.time_am_hour_wv), -36 * 9);
        drag(app.view(R.id.time_am_min_wv), -36 * 3);
        drag(app.view(R.id.time_pm_hour_wv), -36 * 8);
        confirm();
        app.until(() -> "9:30".equals(str(store(), "beginBusiness")) && "20:00".equals(str(store(), "endBusiness")));

        app.tap(R.id.allow_credit_switch);
        // Turning off the credit switch must save the credit status as CLOSED on the server.
        app.until(() -> "CLOSED".equals(str(store(), "creditStatus")));

        // leave and come back: the screen shows what the server kept
        app.back();
        app.until(() -> app.current() instanceof MainActivity);
        app.tapText("店铺管理");
        // The screen is rebuilt on return, so these values come from reloading the server record,
        // not from state held by the old fragment.
        app.until(() -> app.fragments().get(0) instanceof StoreManageFragment && "李四".equals(app.text(R.id.store_worker_tv)));
        assertEquals("13912345678", app.text(R.id.store_phone_tv));
        assertEquals("9:30-20:00", app.text(R.id.store_work_time_tv));
        assertFalse(((SwitchView) app.view(R.id.allow_credit_switch)).isChecked());
    }

    @Test
    public void storeChecksALongWorkerNameAndABadPhone() throws Exception {
        openStore();

        app.tap(R.id.store_worker_ll);
        app.type(R.id.edit, "一二三四五六七八九十十一");
        confirm();
        // The twelve typed characters are saved as their first ten, so the name is cut to ten
        // characters before sending.
        app.until(() -> "一二三四五六七八九十".equals(str(store(), "ownerRealname")));

        app.tap(R.id.store_phone_ll);
        app.type(R.id.edit, "12345");
        confirm();
        assertTrue(app.describe(), app.shows("手机号有误"));
        app.settle(500);
        // The short number is refused on the client: after the error text and a pause, the server
        // still has the original phone.
        assertEquals(VENDOR_PHONE, str(store(), "ownerMobile"));
    }

    @Test
    public void aStoreThatFailedToLoadIsNotEdited() throws Exception {
        openHome();
        // Lookups for id 20001 now fail, so the store screen opens without a loaded store.
        store().addProperty("id", "20009");   // getDetail no longer finds the store
        app.tapText("店铺管理");
        app.until(() -> app.shows("店铺不存在"));

        app.tap(R.id.store_worker_ll);
        // With no store loaded, a row tap only toasts and opens no editor.
        assertEquals("服务器异常，请稍微再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theQualificationRowOpensTheStatusAndLogoutLeadsToLogin() throws Exception {
        openStore();
        app.tap(R.id.store_qual_ll);
        app.until(() -> !app.fragments().isEmpty() && app.fragments().get(0) instanceof AuthStatusFragment);
        app.back();

        app.until(() -> !app.fragments().isEmpty() && app.fragments().get(0) instanceof StoreManageFragment);
        app.tap(R.id.logout_btn);
        app.until(() -> app.current() instanceof LoginActivity);
        // Logout must clear the current user id to 0 and the stored login history.
        assertEquals(0L, UserModel.getInstance().getUserId());
        app.until(() -> io(UserModel.getLoginHisUser()) == null);
    }

    @Test
    public void theStoreLocationShowsTheMapCentredOnTheStoreWithAMarker() throws Exception {
        openStore();
        app.tap(R.id.store_location_ll);
        app.until(() -> !app.fragments().isEmpty() && app.fragments().get(0) instanceof StoreLocationFragment);
        BaiduMap map = ((TextureMapView) app.view(R.id.mapview)).getMap();
        // The map centres exactly on the store's saved coordinates, so the wait compares with ==
        // and the asserts below use a delta of 0.
        app.until(() -> map.getMapStatus().target.latitude == 29.6205);

        MapStatus status = map.getMapStatus();
        assertEquals(106.5118, status.target.longitude, 0);
        assertEquals(15.5f, status.zoom, 0);
        // the stand-in map keeps its overlays: one marker, at the centre
        Method overlays = BaiduMap.class.getDeclaredMethod("getOverlays");
        // getOverlays is not public, so reflection is the only way to count the markers.
        overlays.setAccessible(true);
        List<?> markers = (List<?>) overlays.invoke(map);
        assertEquals(1, markers.size());
        // Reads the marker's options and then its position through field, which looks only at
        // fields declared on each object's own class.
        LatLng position = (LatLng) field(field(markers.get(0), "options"), "position");
        assertEquals(status.target.latitude, position.latitude, 0);
        assertEquals(status.target.longitude, position.longitude, 0);
    }

    @Test
    public void thePickerOpensAtTheGivenPlaceAndKeepsItsPanelsAndTabsWhenRecreated() throws Exception {
        // The picker centres on the lat and lon extras given in the intent.
        Activity picker = app.launch(SelectMapAddressActivity.class, new Intent().putExtra("lat", 29.62226).putExtra("lon", 106.50833));
        app.until(() -> ((TextureMapView) app.view(R.id.mapview)).getMap().getMapStatus().target.latitude == 29.62226);

        // rotated: one map page and one search panel, the map at the place again, the office tab searching offices
        picker.recreate();
        // recreate builds a new activity, so the wait needs both a different instance and the map
        // centred on the place again.
        app.until(() -> app.current() != picker && ((TextureMapView) app.view(R.id.mapview)).getMap().getMapStatus().target.latitude == 29.62226);
        // Exactly two fragments after recreation means the saved ones were reused, not added a
        // second time.
        assertEquals(2, ((SelectMapAddressActivity) app.current()).getSupportFragmentManager().getFragments().size());
        app.tapText(app.current().getString(R.string.text_office_building));
        // the shown fragments: the map page, then its tabs' pages in order
        RecyclerView offices = app.fragments().get(2).getView().findViewById(android.R.id.list);
        // The tab's list fills asynchronously from a search, so its first item is read only after
        // the adapter is non-empty.
        app.until(() -> offices.getAdapter().getItemCount() > 0);
        assertEquals("星光时代广场", ((PoiInfo) ((BaseRecyclerViewAdapter) offices.getAdapter()).getItem(0)).name);
    }

    @Test
    public void withoutALocationAPlacePickedOnTheMapShowsOnTheStoreScreen() throws Exception {
        store().remove("depotLatitude");
        store().remove("depotLongitude");
        openStore();
        app.tap(R.id.store_location_ll);
        // With no saved coordinates, the store screen toasts and opens the map picker instead of
        // the location view.
        assertEquals("请配置店铺位置", ShadowToast.getTextOfLatestToast());
        app.until(() -> app.current() instanceof SelectMapAddressActivity);
        BaiduMap map = ((TextureMapView) app.view(R.id.mapview)).getMap();

        // locate: the map moves to the device, the tabs list the places around it
        app.tap(R.id.icon_location);
        // Locating moves the map to the device position and fills the place list around it.
        app.until(() -> app.shows("龙湖紫都城") && map.getMapStatus().target.latitude == 29.62226);
        app.tapText(app.current().getString(R.string.text_office_building));
        app.until(() -> app.shows("星光时代广场"));

        // another city (the province wheel one row on: 上海市), then the search panel within it
        app.tap(R.id.tv_city);
        // The city picker is a dialog, so its first wheel is looked up in the dialog's window, not
        // in the activity's views.
        drag(firstWheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()), -36);
        app.tapText(app.current().getString(R.string.text_confirm));
        app.until(() -> "上海市".equals(app.text(R.id.tv_city)));
        app.tap(R.id.edit_search);
        app.until(() -> app.fragments().get(0) instanceof SearchAddressFragment);
        app.type(R.id.edit_search, "中心");
        app.until(() -> app.shows("上海环球金融中心"));
        app.tapText("上海中心大厦");
        // Picking a search result closes the search panel and moves the map to that place.
        app.until(() -> app.fragments().get(0) instanceof SelectAddressMapFragment && map.getMapStatus().target.latitude == 31.2410);
        // the office tab lists the places around the new centre; a tap picks one
        app.until(() -> app.shows("浦东新区银城中路501号"));
        // The second tap on the same name is on the office tab's list, which picks the place and
        // returns it to the store screen.
        app.tapText("上海中心大厦");
        app.until(() -> app.current() instanceof FragmentParentActivity && "上海中心大厦".equals(app.text(R.id.store_location_tv)));
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField misses inherited fields, so name must be declared on o's own class or
        // this throws.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The first wheel in the view. */
    private static View firstWheel(View v) {
        // Depth-first search in child order; it returns null when the tree has no WheelView.
        View found = v instanceof WheelView ? v : null;
        // The loop stops as soon as a child's subtree yields a wheel, so the first wheel in layout
        // order wins.
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = firstWheel(((ViewGroup) v).getChildAt(i));
        }
        return found;
    }
}
