/*
 * Robolectric tests of the seller qualification flow against the server state held by AppTestBase.
 * The flow is a status screen followed by three steps: basic info, real name with ID and licence
 * images, and bank account with the protocol. Helpers drive the UI as a person would: they choose
 * from pickers and dialogs and answer gallery and camera intents with fixed PNG bytes. Tests then
 * compare the stored vendor record and the downloaded image bytes with what was entered. A test
 * either runs the whole flow from login or opens one step directly in FragmentParentActivity with
 * a prepared AuthEntity.
 */
package com.oblafen.b2b.seller.ui.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.oblafen.b2b.seller.MainActivity;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.SmsModel;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.AuthEntity;
import com.oblafen.b2b.seller.ui.login.LoginActivity;
import com.oblafen.b2b.seller.ui.user.ProtocolFragment;
import com.oblafen.b2b.seller.ui.user.StoreManageFragment;
import com.oblafen.base.FragmentParentActivity;
import com.oblafen.testing.AppTestBase;
import com.oblafen.widget.picker.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;

import static com.oblafen.testing.AppDriver.io;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthJobsTest extends AppTestBase {

    /**
     * A number that is registered as a fresh account in the full-flow test.
     */
    private static final String NEW_PHONE = "13700000000";
    /**
     * Written as every gallery or camera picture; the full flow checks that each uploaded URL
     * downloads back to exactly these bytes.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * Class of the first attached fragment, or null when there is none; tests wait on it to learn
     * which step is showing.
     */
    private Class<?> screen() {
        return app.fragments().isEmpty() ? null : app.fragments().get(0).getClass();
    }

    /** Drags the address picker's wheel (0 province, 1 city, 2 district) down the list by rows. */
    private void turnWheel(int wheel, int rows) throws Exception {
        // Wheels are taken from the newest dialog only, so the address picker must already be
        // showing; index 0 is the first WheelView found in a depth-first walk.
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        collectWheels(content, wheels);
        View w = wheels.get(wheel);
        // One row is 36 dp in pixels. At density 2, for example, a one-row turn moves from y=100
        // to y=28. Every event shares one timestamp.
        float step = 36 * w.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        for (int i = 1; i <= rows; i++) {
            w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100 - i * step, 0));
        }
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100 - rows * step, 0));
    }

    /**
     * Depth-first collection that does not descend into a WheelView once it finds one.
     */
    private static void collectWheels(View v, List<View> out) {
        if (v instanceof WheelView) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first NumberPicker found depth-first under v, or null if there is none.
     */
    private static NumberPicker numberPicker(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker found = numberPicker(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void grantCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Step 1 as a person fills it: type 企业, a category, 上海市黄浦区 (the picker's second province), the rest. */
    private void fillBasicInfo(String name, String owner) throws Exception {
        // The store type is set directly on the dialog's NumberPicker to value 2 rather than
        // scrolled, then confirmed.
        app.tap(R.id.basic_store_type_tv);
        numberPicker(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setValue(2);
        app.tapText("确定");
        // Two categories are ticked before confirming, which is why the status screen later lists
        // 生鲜果蔬,粮油副食.
        app.tap(R.id.basic_store_sell_type_tv);
        app.tapText("生鲜果蔬");
        app.tapText("粮油副食");
        app.tap(R.id.confirm_tv);
        app.tap(R.id.basic_store_add_tv);
        // The address dialog is awaited before its first wheel is turned one row.
        app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        turnWheel(0, 1);
        app.tapText("确定");
        app.type(R.id.basic_store_address_et, "南京东路100号");
        app.type(R.id.basic_store_name_et, name);
        app.type(R.id.basic_store_shopkeeper_et, owner);
    }

    /**
     * The entity the current activity was started with under authoInfoEntity; the image tests poll
     * its URL fields to see uploads land.
     */
    private AuthEntity entityOfScreen() {
        return (AuthEntity) app.current().getIntent().getSerializableExtra("authoInfoEntity");
    }

    /**
     * Writes the PNG into the public Pictures folder under the given name and returns the file,
     * which fromGallery hands back as the picked result.
     */
    private File pictureInGallery(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        return file;
    }

    /** Taps the image slot and picks the picture from the gallery app, which answers with its file. */
    private void fromGallery(int slot, File picture) throws Exception {
        app.tap(slot);
        app.tapText("从相册选择");
        // The app's outgoing pick intent is checked as ACTION_PICK with request code 2083 before
        // it is answered with the file URI.
        ShadowActivity.IntentForResult pick = app.takeOutside();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(2083, pick.requestCode);
        app.answer(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Taps the image slot and takes a photo: the camera app writes it to the file behind the uri it was given. */
    private void fromCamera(int slot) throws Exception {
        app.tap(slot);
        app.tapText("拍照");
        ShadowActivity.IntentForResult camera = app.takeOutside();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(2082, camera.requestCode);
        // Only the last path segment of EXTRA_OUTPUT is used, and the file is placed in the
        // activity's external cache dir. The answer carries no data, like a camera that has
        // written to its output.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(app.current().getExternalCacheDir(), output.getLastPathSegment()))) {
            out.write(PNG);
        }
        app.answer(camera, Activity.RESULT_OK, null);
    }

    /**
     * Reads the whole response into memory in 4 KB chunks and stops at the first read that returns
     * 0 or -1.
     */
    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    /**
     * Starts FragmentParentActivity with the fragment class under KEY_FRAGMENT and the entity
     * under authoInfoEntity, so one step can be tested without the ones before it.
     */
    private void open(Class<?> fragment, AuthEntity entity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class)
                .putExtra("KEY_FRAGMENT", fragment).putExtra("authoInfoEntity", entity);
        app.launch(FragmentParentActivity.class, intent);
    }

    /** What step 1 hands on for 上海市黄浦区 (ids from /geo/decode). */
    private static AuthEntity basicInfo() {
        AuthEntity entity = new AuthEntity();
        entity.setVendorRegisterType("ENTERPRISE");
        entity.setVendorBusinessCategory(Arrays.asList("生鲜果蔬"));
        entity.setProvinceName("上海市");
        entity.setCityName("上海市");
        entity.setAreaName("黄浦区");
        entity.setSalesArea("黄浦区");
        entity.setProvince("310000");
        entity.setCity("310100");
        entity.setArea("310101");
        entity.setCompanyAddress("南京东路100号");
        entity.setVendorName("外滩鲜果");
        entity.setOwnerRealname("李娜");
        return entity;
    }

    /**
     * The toast shadow is reset first so that an identical earlier toast cannot satisfy the wait.
     */
    private void nextShows(int button, String toast) throws Exception {
        ShadowToast.reset();
        app.tap(button);
        app.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewSellerAppliesInThreeStepsAndWaitsForTheAudit() throws Exception {
        // Registers NEW_PHONE through the models with the REGISTER code the server recorded, so
        // the UI flow starts from an existing account.
        io(SmsModel.sendSms(NEW_PHONE, SmsModel.SMS_TYPE_REGISTER));
        assertTrue(io(UserModel.register(NEW_PHONE, server.state.smsCode(NEW_PHONE, "REGISTER"))).isOk());
        app.launch(LoginActivity.class, new Intent());
        app.type(R.id.edit_username, NEW_PHONE);
        // Tapping the code button makes the server record a QUICK_LOGIN code; the test waits for
        // it and then types it in.
        app.tap(R.id.verificationCode);
        app.until(() -> server.state.smsCode(NEW_PHONE, "QUICK_LOGIN") != null);
        app.type(R.id.edit_pwd, server.state.smsCode(NEW_PHONE, "QUICK_LOGIN"));
        app.tap(R.id.btn_login);
        app.until(() -> screen() == AuthStatusFragment.class && app.shows("开店资质：未提交"));

        // step 1
        app.tap(R.id.apply_buy_store_btn);
        app.until(() -> screen() == BasicAuthFragment.class);
        grantCameraAndStorage();
        fillBasicInfo("外滩鲜果", "李娜");
        // Turning the province wheel one row gives 上海市黄浦区, and the sales area follows the
        // district.
        assertEquals("上海市黄浦区", app.text(R.id.basic_store_add_tv));
        assertEquals("黄浦区", app.text(R.id.basic_store_sales_area_tv));
        app.tap(R.id.basic_auth_next_btn);
        app.until(() -> screen() == RealNameAuthFragment.class);

        // step 2: pictures from the gallery and the camera
        assertEquals("李娜", app.text(R.id.real_name_tv));
        app.type(R.id.id_card_et, "310101199003071230");
        app.type(R.id.business_lisense_num_et, "91310101MA1FL0XX1X");
        // Two images come from the gallery (request 2083) and two from the camera (request 2082),
        // which covers both result paths.
        fromGallery(R.id.id_fg_iv, pictureInGallery("id-front.png"));
        fromCamera(R.id.id_bg_iv);
        fromGallery(R.id.business_lisense_iv, pictureInGallery("licence.png"));
        fromCamera(R.id.alow_card_iv);
        // A second food licence slot appears after the first image. The three single-image URLs
        // must be set before the test goes on.
        app.until(() -> app.view(R.id.alow_card_2_iv).isShown());
        app.until(() -> entityOfScreen().getIdCardFrontImg() != null && entityOfScreen().getIdCardBackImg() != null
                && entityOfScreen().getBusinessLicensePhotoCopy() != null);
        app.tap(R.id.real_name_auth_btn);
        app.until(() -> screen() == AccountAuthFragment.class);

        // step 3
        app.type(R.id.account_name_et, "李娜");
        app.type(R.id.back_account_et, "6222020200098765432");
        app.type(R.id.bank_name_et, "招商银行外滩支行");
        app.tap(R.id.bank_address_tv);
        app.until(() -> ShadowDialog.getLatestDialog().isShowing());
        turnWheel(0, 1);
        app.tapText("确定");
        ((CheckBox) app.view(R.id.register_protocol_cb)).setChecked(true);
        // The protocol box is ticked directly, since the account test shows that an unticked box
        // is refused.
        app.tap(R.id.auth_submit);

        app.until(() -> screen() == AuthStatusFragment.class && app.shows("开店资质：审核中"));
        // Categories appear joined by a comma.
        for (String shown : new String[]{"企业", "生鲜果蔬,粮油副食", "外滩鲜果", "李娜", "南京东路100号"}) {
            assertTrue(app.describe(), app.shows(shown));
        }

        // The vendor record found by owner mobile must be waiting for audit and must belong to the
        // logged-in user id.
        JsonObject saved = server.state.find("vendors", "ownerMobile", NEW_PHONE);
        assertEquals("WAITING_AUDIT", saved.get("auditStatus").getAsString());
        assertEquals(UserModel.getInstance().getUserId(), saved.get("userId").getAsLong());
        // Each pair is a field name and its expected value, and the field name is the assertion
        // message. openingAddress is the province and district text chosen in step 3's picker.
        String[][] sent = {{"vendorRegisterType", "ENTERPRISE"}, {"salesArea", "黄浦区"}, {"province", "310000"},
                {"city", "310100"}, {"area", "310101"}, {"ownerIdCard", "310101199003071230"},
                {"legalRepresentative", "李娜"}, {"businessLicenseNumber", "91310101MA1FL0XX1X"},
                {"openingAccount", "6222020200098765432"}, {"openingBank", "招商银行外滩支行"},
                {"openingAddress", "上海市黄浦区"}, {"openingUserName", "李娜"}};
        for (String[] field : sent) {
            assertEquals(field[0], field[1], saved.get(field[0]).getAsString());
        }
        List<String> images = new ArrayList<>(Arrays.asList(saved.get("idCardFrontImg").getAsString(),
                saved.get("idCardBackImg").getAsString(),
                saved.getAsJsonArray("businessLicensePhotoCopy").get(0).getAsString(),
                saved.getAsJsonArray("foodBusinessLicensePhotoCopy").get(0).getAsString()));
        // Four distinct URLs mean each slot got its own upload, and each one must download to the
        // test PNG.
        assertEquals(4, new HashSet<>(images).size());
        for (String url : images) {
            assertArrayEquals(url, PNG, download(url));
        }
    }

    @Test
    public void theStatusShowsPassedAndRejectedAndSwitchesAccount() throws Exception {
        // VENDOR_PHONE owns vendor 20001, which is already approved; the status screen is reached
        // from the home page's 店铺管理.
        loginAs(VENDOR_PHONE);
        app.launch(MainActivity.class, new Intent());
        app.until(() -> app.shows("店铺管理"));
        app.tapText("店铺管理");
        app.until(() -> screen() == StoreManageFragment.class);
        app.tap(R.id.store_qual_ll);
        app.until(() -> screen() == AuthStatusFragment.class && app.shows("开店资质：已通过"));
        for (String shown : new String[]{"企业", "生鲜果蔬,粮油副食", "渝北区", "鲜丰果蔬批发", "张伟", "龙山大道109号"}) {
            assertTrue(app.describe(), app.shows(shown));
        }
        // An approved vendor is shown neither the switch-account link nor the apply button.
        assertFalse(app.shows("切换账号"));
        assertFalse(app.view(R.id.apply_buy_store_btn).isShown());

        // The record is edited in place to REJECT with a remark. Relaunching MainActivity must
        // then lead to the status screen with that reason.
        JsonObject vendor = server.state.find("vendors", "id", "20001");
        vendor.addProperty("auditStatus", "REJECT");
        vendor.addProperty("remark", "营业执照照片不清晰");
        app.launch(MainActivity.class, new Intent());
        app.until(() -> screen() == AuthStatusFragment.class && app.shows("开店资质：未通过"));
        assertTrue(app.shows("营业执照照片不清晰"));

        // Reapplying prefills step 1 from the rejected record, and back returns to the status
        // screen.
        app.tap(R.id.apply_buy_store_btn);
        app.until(() -> screen() == BasicAuthFragment.class);
        assertEquals("鲜丰果蔬批发", app.text(R.id.basic_store_name_et));
        assertEquals("企业", app.text(R.id.basic_store_type_tv));
        app.back();
        app.until(() -> screen() == AuthStatusFragment.class);

        // Switching account logs out: the login screen opens and the user id reads 0.
        app.tapText("切换账号");
        app.until(() -> app.current() instanceof LoginActivity);
        assertEquals(0L, UserModel.getInstance().getUserId());
    }

    @Test
    public void basicInfoNeedsAKnownAddressANameAndAChineseOwner() throws Exception {
        loginAs(NO_VENDOR_PHONE);
        // The status screen is opened through FragmentParentActivity for an account that has no
        // vendor record.
        app.launch(FragmentParentActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentParentActivity.class)
                .putExtra("KEY_FRAGMENT", AuthStatusFragment.class));
        app.until(() -> app.view(R.id.apply_buy_store_btn).isShown());
        app.tap(R.id.apply_buy_store_btn);
        app.until(() -> screen() == BasicAuthFragment.class);
        grantCameraAndStorage();

        // Each tap brings one toast, in this order: the generic message when all fields are empty,
        // then the address, then the name and owner rules.
        nextShows(R.id.basic_auth_next_btn, "请完善认证信息");
        app.tap(R.id.basic_store_add_tv);
        app.until(() -> ShadowDialog.getLatestDialog().isShowing());
        // The picker is confirmed without a turn, which gives 北京市东城区; the next tap rejects that as
        // an address, and the dialog must be closed afterwards.
        app.tapText("确定");
        assertEquals("北京市东城区", app.text(R.id.basic_store_add_tv));
        nextShows(R.id.basic_auth_next_btn, "地址有误，请重新填写");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        fillBasicInfo("鲜", "Li Na");
        // Typing a Latin owner name leaves the field empty.
        assertEquals("", app.text(R.id.basic_store_shopkeeper_et));
        nextShows(R.id.basic_auth_next_btn, "店铺名至少两个字");
        app.type(R.id.basic_store_name_et, "外滩鲜果");
        nextShows(R.id.basic_auth_next_btn, "请输入店主姓名");
        app.type(R.id.basic_store_shopkeeper_et, "李");
        nextShows(R.id.basic_auth_next_btn, "姓名至少两个字");
        // No refused tap leaves step 1.
        assertEquals(BasicAuthFragment.class, screen());
    }

    @Test
    public void realNameNeedsAValidIdNumberAndTheImages() throws Exception {
        grantCameraAndStorage();
        // Step 2 is opened directly with step 1's data and without any login.
        open(RealNameAuthFragment.class, basicInfo());
        app.until(() -> screen() == RealNameAuthFragment.class);

        nextShows(R.id.real_name_auth_btn, "请输入身份证号");
        app.type(R.id.id_card_et, "310101199003071231");
        // This number differs from the accepted one only in its last character.
        nextShows(R.id.real_name_auth_btn, "身份证号码有误");
        app.type(R.id.id_card_et, "310101199003071230");
        nextShows(R.id.real_name_auth_btn, "请输入执照编码");
        app.type(R.id.business_lisense_num_et, "91310101MA1FL0XX1X");
        nextShows(R.id.real_name_auth_btn, "请上传身份证正面照");
        // the back slot is tapped while the front image still uploads: the url stays with the front
        app.tap(R.id.id_fg_iv);
        app.tapText("从相册选择");
        app.takeOutside();
        // The gallery result is delivered straight to the fragment's onActivityResult, and the
        // back slot is clicked at once, before the front upload can finish.
        app.fragments().get(0).onActivityResult(2083, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pictureInGallery("id-front.png"))));
        app.view(R.id.id_bg_iv).performClick();
        app.until(() -> entityOfScreen().getIdCardFrontImg() != null || entityOfScreen().getIdCardBackImg() != null);
        // The wait ends on whichever URL appears first; the back URL must still be null.
        assertNull(entityOfScreen().getIdCardBackImg());
        fromGallery(R.id.id_bg_iv, pictureInGallery("id-back.png"));
        app.until(() -> entityOfScreen().getIdCardBackImg() != null);
        // With both ID images present, the next missing item is the business licence.
        nextShows(R.id.real_name_auth_btn, "请上传营业执照");
        assertEquals(RealNameAuthFragment.class, screen());

        // a second food licence image picked again replaces its url
        fromGallery(R.id.alow_card_iv, pictureInGallery("food.png"));
        app.until(() -> app.view(R.id.alow_card_2_iv).isShown());
        fromGallery(R.id.alow_card_2_iv, pictureInGallery("food-2.png"));
        app.until(() -> app.view(R.id.alow_card_3_iv).isShown());
        // food is read once here, and the wait below relies on it reflecting the replacement. Its
        // size stays 2 because picking slot 2 again overwrites index 1 rather than appending.
        List<String> food = entityOfScreen().getFoodBusinessLicensePhotoCopy();
        String replaced = food.get(1);
        fromGallery(R.id.alow_card_2_iv, pictureInGallery("food-2.png"));
        app.until(() -> !food.get(food.size() - 1).equals(replaced));
        assertEquals(2, food.size());
    }

    @Test
    public void theAccountStepOpensTheProtocolAndNeedsItTicked() throws Exception {
        loginAs(VENDOR_PHONE);
        AuthEntity entity = basicInfo();
        entity.setOwnerIdCard("310101199003071230");
        entity.setBusinessLicenseNumber("91310101MA1FL0XX1X");
        // Step 3 is opened directly with steps 1 and 2 filled, as the approved vendor.
        open(AccountAuthFragment.class, entity);
        app.until(() -> screen() == AccountAuthFragment.class);

        app.tap(R.id.register_shop_protocol_tv);
        app.until(() -> screen() == ProtocolFragment.class);
        WebView page = (WebView) app.view(R.id.protocol_wv);
        // The protocol link opens ProtocolFragment, which loads the protocol_ven_url string, with
        // its title passed as KEY_PAGE_TITLE.
        assertEquals(app.current().getString(R.string.protocol_ven_url), shadowOf(page).getLastLoadedUrl());
        assertEquals("商家入驻协议", app.current().getIntent().getStringExtra("KEY_PAGE_TITLE"));
        app.back();
        app.until(() -> screen() == AccountAuthFragment.class);

        nextShows(R.id.auth_submit, "请输入银行开户名");
        app.type(R.id.account_name_et, "李娜");
        app.type(R.id.back_account_et, "6222020200098765432");
        app.type(R.id.bank_name_et, "招商银行外滩支行");
        // With every field filled, the unticked protocol is the only refusal left.
        nextShows(R.id.auth_submit, "请先阅读并同意商家入驻协议");
        // the approved vendor cannot apply again: the server's answer is shown
        ((CheckBox) app.view(R.id.register_protocol_cb)).setChecked(true);
        nextShows(R.id.auth_submit, "店铺已认证通过，无需重复提交");
        assertEquals(AccountAuthFragment.class, screen());
        // The server refused the submission, so the approved record still reads PASS.
        assertEquals("PASS", server.state.find("vendors", "id", "20001").get("auditStatus").getAsString());
    }
}
