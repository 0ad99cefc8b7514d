/*
 * Robolectric tests of the seller's goods screens against the server state held by AppTestBase.
 * They cover the management tabs, search, taking goods off sale and back on, uploading a new good
 * with camera, album and detail images, prefilling from the base library, editing, and paging.
 * Helpers log in and open a home tool, put photos in DCIM for the album selector, answer camera
 * intents and walk the category picker. They read rows straight from list adapters or fragment
 * fields. Tests check both what the screens show and what the server stored.
 */
package com.oblafen.b2b.seller.ui.goods;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblafen.b2b.seller.MainActivity;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.ImageModel;
import com.oblafen.b2b.seller.model.entity.CategoriesEntity;
import com.oblafen.b2b.seller.model.entity.CategoryChildEntity;
import com.oblafen.b2b.seller.model.entity.goods.GoodsEntity;
import com.oblafen.http.BaseRequest;
import com.oblafen.stub.backend.ObjectStore;
import com.oblafen.testing.AppTestBase;
import com.oblafen.util.ActivityIntentBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsJobsTest extends AppTestBase {

    /** A 1x1 PNG: what the camera writes and the album lists. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** Logs in as the seeded vendor and opens a home tool ("上传商品", "商品管理"). */
    private void openTool(String name) throws Exception {
        loginAs(VENDOR_PHONE);
        app.launch(MainActivity.class, new Intent());
        app.until(() -> app.shows(name));
        app.tapText(name);
    }

    /** Photos in the device's DCIM folder, which the image selector lists; camera and storage granted. */
    private void devicePhotos(String... names) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // Each name becomes a file holding the same PNG bytes.
        for (String name : names) {
            Files.write(new File(dcim, name).toPath(), PNG);
        }
    }

    /** In the image selector: picks the named photos (multi mode then taps done). */
    private void pickInAlbum(String... names) throws Exception {
        // Waits for the selector's ListView, then clicks every row whose path ends with /name; a
        // name that matches several rows clicks each of them.
        app.until(() -> app.current().findViewById(android.R.id.list) instanceof ListView);
        ListView list = app.current().findViewById(android.R.id.list);
        for (String name : names) {
            for (int i = 0; i < list.getCount(); i++) {
                if (((String) list.getItemAtPosition(i)).endsWith("/" + name)) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        // button1 is tapped only when it exists, which finishes a multi-pick.
        if (app.current().findViewById(android.R.id.button1) != null) {
            app.current().findViewById(android.R.id.button1).performClick();
        }
        app.settle(300);
    }

    /** Answers the camera intent the app sent: the photo is written to the file it named. */
    private void takePhoto() throws Exception {
        // Checks that the intent is a capture with request code 2082. It writes the photo to the
        // activity's external cache dir under the last segment of EXTRA_OUTPUT, then answers with
        // no data.
        ShadowActivity.IntentForResult shot = app.takeOutside();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals(2082, shot.requestCode);
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(app.current().getExternalCacheDir(), out.getLastPathSegment()).toPath(), PNG);
        app.answer(shot, Activity.RESULT_OK, null);
    }

    /** Picks the category path in the three-level picker. */
    private void pickCategory(String... path) throws Exception {
        // At each level it waits for the named row to appear in listView before clicking it, then
        // settles 300 ms.
        app.tap(R.id.upload_goods_type_ll);
        for (String name : path) {
            app.until(() -> indexIn((ListView) app.view(R.id.listView), name) >= 0);
            ListView list = (ListView) app.view(R.id.listView);
            int i = indexIn(list, name);
            list.performItemClick(null, i, i);
            app.settle(300);
        }
    }

    /**
     * Items are read as CategoriesEntity when they are one and as CategoryChildEntity otherwise.
     * Returns -1 when the name is absent or the list is null.
     */
    private static int indexIn(ListView list, String name) {
        for (int i = 0; list != null && i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            String label = item instanceof CategoriesEntity ? ((CategoriesEntity) item).name : ((CategoryChildEntity) item).getName();
            if (name.equals(label)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Waits until the first attached fragment is an instance of cls, then returns it cast.
     */
    private <T extends Fragment> T shown(Class<T> cls) throws Exception {
        app.until(() -> !app.fragments().isEmpty() && cls.isInstance(app.fragments().get(0)));
        return cls.cast(app.fragments().get(0));
    }

    /** Every main image of the form is uploaded. */
    private static boolean uploaded(UploadGoodsFragment form, int count) {
        for (ImageModel image : form.viewHolder.selectedImages) {
            if (image.getOssId() == null) {
                return false;
            }
        }
        // Every image having an id is not enough: the count must match too, so a list still short
        // of images returns false.
        return form.viewHolder.selectedImages.size() == count;
    }

    /** Taps submit (clicks closer than 350 ms apart are dropped by the app) and waits for a toast. */
    private void submitShows(String toast) throws Exception {
        // Settling 400 ms keeps this tap clear of the previous one; the toast is matched as shown
        // text prefixed with "toast: ".
        app.settle(400);
        app.tap(R.id.upload_goods_publication_tv);
        app.until(() -> app.shows("toast: " + toast));
    }

    /** Taps an arrow or the delete button of a detail image row, scrolled to. */
    private void tapInDescRow(GoodsDescFragment desc, int position, int id) throws Exception {
        // RecyclerView has no holder for a position that is not laid out, so the row is scrolled
        // to first.
        desc.recyclerView.scrollToPosition(position);
        app.until(() -> desc.recyclerView.findViewHolderForAdapterPosition(position) != null);
        desc.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        app.settle(300);
    }

    /** The detail images the screen holds, in order. */
    @SuppressWarnings("unchecked")
    private static List<String> descList(GoodsDescFragment desc) throws Exception {
        // Reads the private imagePaths field by reflection and copies it, so later changes on
        // screen leave the returned list as it was.
        java.lang.reflect.Field paths = GoodsDescFragment.class.getDeclaredField("imagePaths");
        paths.setAccessible(true);
        return new ArrayList<>((List<String>) paths.get(desc));
    }

    /**
     * An image counts as stored when its URL starts with http and ObjectStore holds it.
     */
    private static boolean stored(JsonElement url) {
        return url.getAsString().startsWith("http") && ObjectStore.has(url.getAsString());
    }

    /**
     * Searches every current fragment, not only the first, and fails with the screen description
     * if none is the management screen.
     */
    private GoodsManageFragment manage() {
        for (Fragment f : app.fragments()) {
            if (f instanceof GoodsManageFragment) {
                return (GoodsManageFragment) f;
            }
        }
        throw new AssertionError("no goods screen:\n" + app.describe());
    }

    /** The rows a tab (ALL, ON_SALE, OFF_SALE) lists, by name. */
    private List<String> tab(String type) {
        return names(tabView(type));
    }

    /**
     * Product names from the adapter data of the list under root, in adapter order, whether or not
     * the rows are laid out.
     */
    private static List<String> names(View root) {
        RecyclerView list = root.findViewById(android.R.id.list);
        List<String> names = new ArrayList<>();
        for (GoodsEntity g : ((BaseQuickAdapter<GoodsEntity, ?>) list.getAdapter()).getData()) {
            names.add(g.getProductName());
        }
        return names;
    }

    /** Taps a button (goods_publish_tv, goods_edit_tv) in the row of the named good, scrolled to. */
    private void tapInRow(View root, String name, int id) throws Exception {
        RecyclerView list = root.findViewById(android.R.id.list);
        int position = -1;
        for (String n : names(root)) {
            position++;
            // Matching is by substring, so the first row whose name contains the text is used; at
            // is an effectively final copy for the lambda.
            if (n.contains(name)) {
                list.scrollToPosition(position);
                int at = position;
                app.until(() -> list.findViewHolderForAdapterPosition(at) != null);
                list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
                app.settle(300);
                return;
            }
        }
        throw new AssertionError("no row " + name + ":\n" + app.describe());
    }

    /**
     * Finds the child tab whose KEY_TYPE argument equals type and returns its view, which is null
     * if that view has not been created.
     */
    private View tabView(String type) {
        for (Fragment f : manage().getChildFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("KEY_TYPE"))) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * In these tests index 1 is the ON_SALE tab and index 2 is OFF_SALE.
     */
    private void showTab(int index) throws Exception {
        ((ViewPager) app.view(R.id.goods_viewpager)).setCurrentItem(index);
        app.settle(300);
    }

    @Test
    public void theThreeTabsListTheGoodsByStatus() throws Exception {
        openTool("商品管理");
        app.until(() -> tab("ALL").size() == 7);
        assertTrue(app.describe(), app.shows("赣南脐橙 整箱预售") && app.shows("¥57.8") && app.shows("库存:300") && app.shows("定金¥10.00"));
        assertTrue(!tab("ALL").contains("高筋面粉 25kg"));

        // Five of the seven goods are on sale; the other two make up OFF_SALE, in the order
        // listed.
        showTab(1);
        app.until(() -> tab("ON_SALE").size() == 5);
        showTab(2);
        app.until(() -> tab("OFF_SALE").equals(Arrays.asList("饮用天然水 550ml×24瓶", "花生调和油 5L")));
    }

    @Test
    public void searchFindsOwnGoodsByName() throws Exception {
        openTool("商品管理");
        app.tap(R.id.goods_search_tv);
        app.until(() -> app.fragments().get(0) instanceof GoodsSearchFragment);

        app.type(R.id.edit_search, "橙");
        app.tap(R.id.goods_search_tv);
        // Searching 橙 returns both names that contain it, in this order.
        app.until(() -> names(app.fragments().get(0).getView()).equals(Arrays.asList("鲜榨橙汁 1L×6瓶", "赣南脐橙 整箱预售")));

        // a search started while the last one's header is still closing would be dropped
        app.settle(1000);
        app.type(R.id.edit_search, "榴莲");
        app.tap(R.id.goods_search_tv);
        app.until(() -> app.shows("暂无数据"));
        // Pointing the request base URL at port 1 on the local host makes the repeated search
        // fail, so the network error message appears.
        System.setProperty(BaseRequest.HEAD_URL_PROPERTY, "http://127.0.0.1:1/");
        app.settle(1000);
        app.tap(R.id.goods_search_tv);
        app.until(() -> app.shows("网络不给力，请检查网络后重试"));
    }

    @Test
    public void aGoodTakenOffSaleMovesTabsAndBackOn() throws Exception {
        openTool("商品管理");
        app.until(() -> tab("ALL").size() == 7);
        showTab(2);
        app.until(() -> tab("OFF_SALE").size() == 2);
        showTab(1);
        app.until(() -> tab("ON_SALE").contains("红富士苹果 5kg装"));

        // Taking a good off sale asks for confirmation. The good then moves from ON_SALE to
        // OFF_SALE, and server record 30001 reads 已下架.
        tapInRow(tabView("ON_SALE"), "红富士苹果", R.id.goods_publish_tv);
        assertTrue(app.describe(), app.shows("确定下架该商品吗？"));
        app.tapText("确定");
        app.until(() -> !tab("ON_SALE").contains("红富士苹果 5kg装") && tab("OFF_SALE").contains("红富士苹果 5kg装"));
        assertEquals("已下架", server.state.find("goods", "id", "30001").get("saleStatus").getAsString());

        // a good without stock is refused with the code's message; the apple goes back on sale
        showTab(2);
        tapInRow(tabView("OFF_SALE"), "饮用天然水", R.id.goods_publish_tv);
        app.tapText("确定");
        app.until(() -> app.shows("请完善商品信息后再试"));
        tapInRow(tabView("OFF_SALE"), "红富士苹果", R.id.goods_publish_tv);
        app.tapText("确定");
        app.until(() -> tab("ON_SALE").contains("红富士苹果 5kg装") && !tab("OFF_SALE").contains("红富士苹果 5kg装"));
    }

    @Test
    public void aNewGoodIsUploadedWithItsImagesAndListed() throws Exception {
        devicePhotos("a.png", "b.png");
        openTool("上传商品");
        UploadGoodsFragment form = shown(UploadGoodsFragment.class);
        assertEquals("上传商品", app.text(R.id.upload_goods_title_tv));

        // the logo from the camera
        app.tap(R.id.upload_goods_logo_iv);
        app.tapText("拍照");
        takePhoto();
        app.until(() -> form.viewHolder.goods.getLogo() != null);
        // Missing fields are reported one at a time: the name first, then the category.
        submitShows("请输入商品名称");
        app.type(R.id.upload_goods_name_et, "富士苹果 10kg");
        submitShows("请选择商品分类");
        pickCategory("生鲜果蔬", "水果", "苹果");
        // The three levels are shown joined by >, and the server later stores the leaf id 10101.
        assertEquals("生鲜果蔬>水果>苹果", app.text(R.id.upload_goods_type_tv));

        // two main images from the album
        View addTile = form.viewHolder.layoutListItemSelect.getChildAt(0);
        addTile.findViewById(R.id.imageItem).performClick();
        app.settle(300);
        app.tapText("从相册选择");
        pickInAlbum("a.png", "b.png");
        app.until(() -> uploaded(form, 2));

        // one detail image
        app.tap(R.id.upload_goods_details_ll);
        GoodsDescFragment desc = shown(GoodsDescFragment.class);
        app.tap(R.id.goods_desc_add_btn);
        app.tapText("从相册选择");
        pickInAlbum("b.png");
        app.until(() -> desc.recyclerView.getAdapter().getItemCount() == 1);
        app.tap(R.id.goods_desc_confirm_tv);
        // Confirming the detail screen returns to the form, which shows how many detail images
        // were picked.
        app.until(() -> app.current() != null && "已选择1张".equals(app.text(R.id.upload_goods_details_tv)));

        app.type(R.id.upload_goods_weight_et, "10.5");
        app.type(R.id.upload_goods_market_price_et, "99");
        app.type(R.id.upload_goods_sale_price_et, "88.8");
        app.type(R.id.upload_goods_stock_et, "50");
        app.type(R.id.upload_goods_purchase_num_et, "2");
        submitShows("添加成功");
        app.until(() -> app.current() instanceof MainActivity);

        // The server stores the leaf category id, the weight as typed and the NORMAL sales type.
        // The logo, both main images and the detail image must all be held by ObjectStore.
        JsonObject good = server.state.find("goods", "productName", "富士苹果 10kg");
        assertEquals("10101", good.get("categoryId").getAsString());
        assertEquals("10.5", good.get("weight").getAsString());
        assertEquals("NORMAL", good.get("salesType").getAsString());
        assertTrue(stored(good.get("logo")));
        JsonArray images = good.getAsJsonArray("images");
        assertEquals(2, images.size());
        assertTrue(stored(images.get(0)) && stored(images.get(1)));
        assertTrue(stored(good.getAsJsonArray("introImages").get(0)));

        app.tapText("商品管理");
        app.until(() -> tab("ALL").contains("富士苹果 10kg"));
        assertTrue(app.describe(), app.shows("¥88.8") && app.shows("库存:50"));
        // The new good is the first row of ALL, and its logo is the stored logo URL.
        GoodsEntity row = ((BaseQuickAdapter<GoodsEntity, ?>) ((RecyclerView) tabView("ALL").findViewById(android.R.id.list)).getAdapter()).getData().get(0);
        assertEquals(good.get("logo").getAsString(), row.getLogo());
    }

    @Test
    public void aGoodPrefilledFromTheBaseLibraryIsCreatedAfterThePresaleChecks() throws Exception {
        openTool("上传商品");
        app.tap(R.id.upload_goods_choice_ll);
        GoodsChoiceFragment choice = shown(GoodsChoiceFragment.class);
        // The base library lists five products. Searching 土豆 narrows the list to one, and choosing
        // it asks for confirmation.
        app.until(() -> names(choice.getView()).size() == 5);
        app.type(R.id.edit_search, "土豆");
        app.tap(R.id.goods_search_tv);
        app.until(() -> names(choice.getView()).equals(Arrays.asList("黄心土豆 10kg")));
        app.tap(R.id.goods_choice_tv);
        assertTrue(app.describe(), app.shows("确定使用该商品的信息吗？"));
        app.tapText("确定");

        UploadGoodsFragment form = shown(UploadGoodsFragment.class);
        // The form takes name, category path, barcode, price, two detail images and one main image
        // from the base product.
        app.until(() -> "黄心土豆 10kg".equals(app.text(R.id.upload_goods_name_et)));
        assertEquals("生鲜果蔬>蔬菜>根茎类", app.text(R.id.upload_goods_type_tv));
        assertEquals("6901234500028", app.text(R.id.upload_goods_bar_code_et));
        assertEquals("52", app.text(R.id.upload_goods_sale_price_et));
        assertEquals("已选择2张", app.text(R.id.upload_goods_details_tv));
        assertEquals(1, form.viewHolder.selectedImages.size());
        app.type(R.id.upload_goods_purchase_num_et, "5");

        ((Switch) app.view(R.id.upload_goods_advance_switch)).setChecked(true);
        app.type(R.id.upload_goods_deposit_et, "4.20");
        app.type(R.id.upload_goods_discount_et, "12");
        app.type(R.id.payment_start_time_et, "10");
        app.type(R.id.payment_end_time_et, "3");
        submitShows("折扣率有误，0<折扣率≤10");
        app.type(R.id.upload_goods_discount_et, "9");
        submitShows("尾款支付开始时间不能大于结束时间");
        app.type(R.id.payment_end_time_et, "31");
        submitShows("尾款支付结束时间不能大于30天");
        app.type(R.id.payment_end_time_et, "15");
        submitShows("添加成功");

        app.until(() -> server.state.find("goods", "productName", "黄心土豆 10kg") != null);
        JsonObject good = server.state.find("goods", "productName", "黄心土豆 10kg");
        assertEquals("40002", good.get("baseProductId").getAsString());
        assertEquals("10202", good.get("categoryId").getAsString());
        assertEquals("base/40002-logo.jpg", good.get("logo").getAsString());
        assertEquals("PRESALE", good.get("salesType").getAsString());
        // Deposit 4.20 is stored as 420, the typed amount times 100, and the logo keeps the base
        // product's relative path.
        assertEquals("420", good.get("deposit").getAsString());
        assertEquals(2, good.getAsJsonArray("introImages").size());
    }

    @Test
    public void detailImagesAreAddedReorderedAndDeleted() throws Exception {
        devicePhotos("c.png", "d.png", "e.png");
        openTool("上传商品");
        app.tap(R.id.upload_goods_details_ll);
        GoodsDescFragment desc = shown(GoodsDescFragment.class);
        List<String> urls = new ArrayList<>();
        for (String photo : new String[]{"c.png", "d.png", "e.png"}) {
            app.tap(R.id.goods_desc_add_btn);
            app.tapText("从相册选择");
            pickInAlbum(photo);
            // Each photo waits for one more row, then records the URL at the new last index, so
            // urls keeps the picking order c, d, e.
            app.until(() -> desc.recyclerView.getAdapter().getItemCount() == urls.size() + 1);
            urls.add(descList(desc).get(urls.size()));
        }
        // Trace: [c,d,e]; down on row 0 gives [d,c,e]; up on row 2 gives [d,e,c]; delete row 0
        // gives [e,c], which is urls 2 then 0.
        tapInDescRow(desc, 0, R.id.goods_desc_down_iv);
        tapInDescRow(desc, 2, R.id.goods_desc_up_iv);
        tapInDescRow(desc, 0, R.id.goods_desc_dele_iv);
        assertEquals(Arrays.asList(urls.get(2), urls.get(0)), descList(desc));

        app.tap(R.id.goods_desc_confirm_tv);
        UploadGoodsFragment form = shown(UploadGoodsFragment.class);
        app.until(() -> "已选择2张".equals(app.text(R.id.upload_goods_details_tv)));
        // The form receives the reordered list as its intro images.
        assertEquals(Arrays.asList(urls.get(2), urls.get(0)), form.viewHolder.getIntroImages());

        // opened without a list, the screen starts empty and takes a picked photo
        ActivityIntentBuilder.createBuilder().startFragment(app.current(), GoodsDescFragment.class);
        GoodsDescFragment bare = shown(GoodsDescFragment.class);
        app.tap(R.id.goods_desc_add_btn);
        app.tapText("从相册选择");
        pickInAlbum("c.png");
        app.until(() -> bare.recyclerView.getAdapter().getItemCount() == 1);
    }

    @Test
    public void anEditedPriceShowsInTheList() throws Exception {
        // Adds top-level category 5, with no children, to the init record before the app starts,
        // so the picker can offer it.
        server.state.record("init").getAsJsonArray("categories").add(new JsonParser().parse("{\"id\": \"5\", \"name\": \"其他\", \"children\": []}"));
        openTool("商品管理");
        app.until(() -> tab("ALL").size() == 7);
        showTab(2);
        app.until(() -> tab("OFF_SALE").size() == 2);
        tapInRow(tabView("OFF_SALE"), "花生调和油", R.id.goods_edit_tv);

        shown(UploadGoodsFragment.class);
        app.until(() -> "72.5".equals(app.text(R.id.upload_goods_sale_price_et)));
        // Editing prefills the form from the off-sale good and titles it 编辑商品.
        assertEquals("编辑商品", app.text(R.id.upload_goods_title_tv));
        assertEquals("粮油副食>食用油>花生油", app.text(R.id.upload_goods_type_tv));
        assertEquals("4600", app.text(R.id.upload_goods_weight_et));
        app.type(R.id.upload_goods_sale_price_et, "69.9");
        // a top-level category with no children replaces the three-level one
        pickCategory("其他");
        assertEquals("其他", app.text(R.id.upload_goods_type_tv));
        submitShows("添加成功");

        shown(GoodsManageFragment.class);
        app.until(() -> app.shows("¥69.9"));
        JsonObject good = server.state.find("goods", "id", "30004");
        assertEquals("69.9", good.get("finalPrice").getAsString());
        assertEquals("5", good.get("categoryIdF").getAsString());
        // After choosing 其他, the second-level and leaf ids are both stored empty, checked together
        // as one concatenated string.
        assertEquals("", good.get("categoryIdS").getAsString() + good.get("categoryId").getAsString());
    }

    @Test
    public void aTabShownAgainAddsEachMorePageOnce() throws Exception {
        JsonObject apple = server.state.find("goods", "id", "30001");
        // Twenty copies of the apple bring the total to 27, while the first page lists 20.
        for (int i = 0; i < 20; i++) {
            server.state.list("goods").add(apple.deepCopy());
        }
        openTool("商品管理");
        app.until(() -> tab("ALL").size() == 20);
        // as the pager does with a page: its view is dropped (detach) and made again (attach)
        Fragment all = manage().getChildFragmentManager().getFragments().get(0);
        // After the detach and attach, autoLoadmore is retried until it returns true, and the next
        // page of 7 must be added exactly once.
        manage().getChildFragmentManager().beginTransaction().detach(all).commitNow();
        manage().getChildFragmentManager().beginTransaction().attach(all).commitNow();
        SmartRefreshLayout layout = tabView("ALL").findViewById(R.id.refreshLayout);
        app.until(layout::autoLoadmore);
        app.until(() -> tab("ALL").size() >= 27);
        // Exactly 27 shows that the page loaded after reattaching was not appended twice.
        assertEquals(27, tab("ALL").size());
    }
}
