/*
 * Drives the seller app's login screen, and the account flows around it, against the stub server
 * the base class holds as server. The flows covered are password and SMS login, where the app goes
 * after login, error messages, the prefilled phone, registration, password reset, changing the
 * bound mobile, and logout. Most tests start LoginActivity and wait on what the screen shows.
 * Others call the view models or UserModel and SmsModel directly. Generated SMS codes and stored
 * users are read back from server.state, so each test checks both the app side and the server
 * side.
 */
package com.oblafen.b2b.seller.ui.login;

import android.content.Intent;
import android.widget.CheckBox;

import com.oblafen.b2b.seller.MainActivity;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.SmsModel;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.ui.auth.AuthStatusFragment;
import com.oblafen.b2b.seller.ui.login.fragment.PasswordLoginFragment;
import com.oblafen.b2b.seller.ui.user.password.PwdForgetStep2ViewModel;
import com.oblafen.b2b.seller.ui.user.password.PwdForgetViewModel;
import com.oblafen.b2b.seller.ui.user.register.RegisterPhoneVerifyFragment;
import com.oblafen.base.FragmentParentActivity;
import com.oblafen.http.ResponseJson;
import com.oblafen.http.SignerHelper;
import com.oblafen.stub.backend.Reply;
import com.oblafen.testing.AppTestBase;
import com.oblafen.testing.Waits;

import org.junit.Test;

import static com.oblafen.testing.AppDriver.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginJobsTest extends AppTestBase {

    /**
     * The settle after launch lets the form come up before callers look up its views by id.
     */
    private void openLogin() throws Exception {
        app.launch(LoginActivity.class, new Intent());
        app.settle(300);
    }

    /**
     * The screen opens on the SMS form, where edit_pwd takes the code (see
     * smsLoginSendsACodeCountsDownAndLogsIn), so btn_login_change has to be tapped first to switch
     * to password login. The method does not wait for the result; each caller waits for the screen
     * it expects.
     */
    private void passwordLogin(String phone, String password) throws Exception {
        openLogin();
        app.tap(R.id.btn_login_change);
        app.type(R.id.edit_username, phone);
        app.type(R.id.edit_pwd, password);
        app.tap(R.id.btn_login);
    }

    @Test
    public void passwordLoginOfTheApprovedVendorReachesTheMainScreen() throws Exception {
        passwordLogin(VENDOR_PHONE, PASSWORD);

        // Once MainActivity is current, the user id, vendor code and stored login phone must match
        // the seeded vendor.
        app.until(() -> app.current() instanceof MainActivity);
        assertEquals(10001L, UserModel.getInstance().getUserId());
        // A token different from this literal shows that login stored the token from the reply.
        assertFalse(SignerHelper.getInstance().getToken().equals("YOUR_DEFAULT_TOKEN"));
        assertEquals("GYS20001", UserModel.getInstance().getVendorCode());
        assertEquals(VENDOR_PHONE, io(UserModel.getLoginUser()));
    }

    @Test
    public void aUserWithoutAVendorGoesToTheAuditStatus() throws Exception {
        passwordLogin(NO_VENDOR_PHONE, PASSWORD);

        // A user without a vendor is sent to FragmentParentActivity with AuthStatusFragment as its
        // first fragment. app.describe() is used as the failure message so a mismatch shows the
        // screen's state.
        app.until(() -> app.current() instanceof FragmentParentActivity);
        assertTrue(app.describe(), app.fragments().get(0) instanceof AuthStatusFragment);
    }

    @Test
    public void loginErrorsShowTheirMessages() throws Exception {
        // Three failures run in turn on the same screen: a wrong password shows the server's
        // message, an empty phone fails local validation, and a login that succeeds is followed by
        // a failing audit-status lookup.
        passwordLogin(VENDOR_PHONE, "654321");
        app.until(() -> app.shows("账号或密码错误"));

        // The assertion follows the tap with no wait, so the empty phone must be rejected at once,
        // before any request is made.
        app.type(R.id.edit_username, "");
        app.tap(R.id.btn_login);
        assertTrue(app.describe(), app.shows(app.current().getString(R.string.text_error_mobile_valid)));
        assertTrue(app.current() instanceof LoginActivity);

        // the login passes but the auth status fails: its message shows and login stays
        server.route("/vendorRegister/findAuditVendorByUserId", call -> Reply.fail(500, "服务器繁忙"));
        // The route set above stays for the rest of this test, so only the vendor lookup after a
        // correct login fails.
        app.type(R.id.edit_username, VENDOR_PHONE);
        app.type(R.id.edit_pwd, PASSWORD);
        app.tap(R.id.btn_login);
        app.until(() -> app.shows("服务器繁忙"));
        // isFinishing is checked so an activity that has already begun closing toward the main
        // screen does not pass.
        assertTrue(app.describe(), app.current() instanceof LoginActivity && !app.current().isFinishing());
    }

    @Test
    public void smsLoginSendsACodeCountsDownAndLogsIn() throws Exception {
        // The SMS form is the default. Tapping verificationCode requests a QUICK_LOGIN code, and
        // the wait needs both the code stored on the server and the button text turned into a
        // countdown containing "秒".
        openLogin();
        app.type(R.id.edit_username, VENDOR_PHONE);
        app.tap(R.id.verificationCode);
        app.until(() -> server.state.smsCode(VENDOR_PHONE, "QUICK_LOGIN") != null && app.text(R.id.verificationCode).contains("秒"));

        // A wrong code must be refused with the server's message before the real code, read back
        // from server.state, is entered.
        app.type(R.id.edit_pwd, "000");
        app.tap(R.id.btn_login);
        app.until(() -> app.shows("验证码错误"));

        app.type(R.id.edit_pwd, server.state.smsCode(VENDOR_PHONE, "QUICK_LOGIN"));
        app.tap(R.id.btn_login);
        app.until(() -> app.current() instanceof MainActivity);
    }

    @Test
    public void theLastPhoneIsPrefilled() throws Exception {
        // The phone is saved as the last login user before launch, so the form can read it when it
        // starts.
        io(UserModel.saveLoginUser(VENDOR_PHONE));

        openLogin();

        app.until(() -> VENDOR_PHONE.equals(app.text(R.id.edit_username)));
    }

    @Test
    public void aRecreatedLoginScreenShowsOneForm() throws Exception {
        // recreate() rebuilds the activity as a configuration change would. Exactly one fragment
        // must remain, so the form is not added a second time on top of the restored one.
        openLogin();
        app.current().recreate();
        app.settle(300);

        assertEquals(app.describe(), 1, app.fragments().size());
    }

    @Test
    public void registeringANewPhoneReturnsToLoginWithThePhone() throws Exception {
        // The text_register link opens RegisterPhoneVerifyFragment. The code is read back under
        // type REGISTER, and the protocol checkbox is checked directly instead of being tapped.
        // Success returns to LoginActivity with the new phone filled in and a users record on the
        // server.
        openLogin();
        app.tapText(app.current().getString(R.string.text_register));
        app.until(() -> !app.fragments().isEmpty() && app.fragments().get(0) instanceof RegisterPhoneVerifyFragment);

        app.type(R.id.edit_phone, "13700000000");
        app.tap(R.id.btn_code);
        app.until(() -> server.state.smsCode("13700000000", "REGISTER") != null);
        app.type(R.id.edit_code, server.state.smsCode("13700000000", "REGISTER"));
        ((CheckBox) app.view(R.id.register_protocol_cb)).setChecked(true);
        app.tap(R.id.btn_verify);

        app.until(() -> app.current() instanceof LoginActivity);
        app.until(() -> "13700000000".equals(app.text(R.id.edit_username)));
        assertTrue(server.state.find("users", "mobile", "13700000000") != null);
    }

    @Test
    public void aForgottenPasswordIsResetThroughTheViewModels() throws Exception {
        // Both reset steps run through their view models with no screen, and each wait ends when
        // its LiveData gets a value. Step two reuses the code verified in step one. A confirmation
        // that differs from the password must set the error and leave resetSuccess null. After the
        // correction, the new password logs in and the old one no longer does.
        PwdForgetViewModel step1 = new PwdForgetViewModel();
        step1.setMobile(VENDOR_PHONE);
        step1.sendSms();
        Waits.until(() -> step1.getSmsSent().getValue() != null);
        String code = server.state.smsCode(VENDOR_PHONE, SmsModel.SMS_TYPE_FORGOT_PASSWORD);
        step1.setSmsCode(code);
        step1.verifySmsCode();
        Waits.until(() -> step1.getVerifyPassed().getValue() != null);

        PwdForgetStep2ViewModel step2 = new PwdForgetStep2ViewModel();
        step2.setMobile(VENDOR_PHONE);
        step2.setSmsCode(code);
        step2.setPassword("abcdef");
        step2.setConfirmPassword("abcdeg");
        step2.submit();
        Waits.until(() -> step2.getErrorLiveData().getValue() != null);
        assertNull(step2.getResetSuccess().getValue());

        step2.setConfirmPassword("abcdef");
        step2.submit();
        Waits.until(() -> step2.getResetSuccess().getValue() != null);
        assertTrue(io(UserModel.login(VENDOR_PHONE, "abcdef")).isOk());
        assertFalse(io(UserModel.login(VENDOR_PHONE, PASSWORD)).isOk());
    }

    @Test
    public void theBoundMobileIsChangedWithCodesToTheOldAndNewPhones() throws Exception {
        // The bound mobile is changed in order: a code to the old phone (flag true), verify it,
        // then a code to the new phone (flag false). Both codes are filed under
        // SMS_TYPE_FORGOT_PASSWORD on the server. A wrong code is refused before the real one
        // succeeds. Afterwards the local model, server login and wallet SMS all accept the new
        // number.
        loginAs(VENDOR_PHONE);
        assertTrue(io(SmsModel.upBandingMobileSendSmsCode(VENDOR_PHONE, true)).isOk());
        String oldCode = server.state.smsCode(VENDOR_PHONE, SmsModel.SMS_TYPE_FORGOT_PASSWORD);
        assertTrue(io(SmsModel.verifyChangeMobile(VENDOR_PHONE, oldCode)).isOk());
        assertTrue(io(SmsModel.upBandingMobileSendSmsCode("13600000000", false)).isOk());
        String newCode = server.state.smsCode("13600000000", SmsModel.SMS_TYPE_FORGOT_PASSWORD);

        assertFalse(io(SmsModel.upBandingMobile("13600000000", "000000")).isOk());
        assertTrue(io(SmsModel.upBandingMobile("13600000000", newCode)).isOk());
        assertEquals("13600000000", UserModel.getInstance().getMobile());
        assertTrue(io(UserModel.login("13600000000", PASSWORD)).isOk());
        assertTrue(io(SmsModel.sendWalletRegisterSms("13600000000")).isOk());
    }

    @Test
    public void logoutClearsTheLoginAndTheServerForgetsTheToken() throws Exception {
        loginAs(VENDOR_PHONE);

        // loginOut clears the user id at once, as the next assertion shows without waiting.
        // Clearing the stored history user and the server-side token is waited for. A later call
        // with the old token must come back with code 930 instead of data.
        UserModel.getInstance().loginOut();

        assertEquals(0L, UserModel.getInstance().getUserId());
        Waits.until(() -> io(UserModel.getLoginHisUser()) == null);
        Waits.until(() -> server.state.userByToken(SignerHelper.getInstance().getToken()) == null);
        ResponseJson<?> after = io(UserModel.getStoreInfo("20001"));
        assertEquals(930, after.code);
    }
}
