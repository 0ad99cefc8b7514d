package com.oblafen.testing;

import com.oblafen.b2b.seller.model.AuthModel;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.AuthEntity;
import com.oblafen.http.BaseRequest;
import com.oblafen.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import static com.oblafen.testing.AppDriver.io;

/**
 * A fresh app and a fresh backend stand-in (seeded from stubs/backend/seed) for every test, the app
 * pointed at the stand-in by its setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String VENDOR_PHONE = "13800000000";
    public static final String NO_VENDOR_PHONE = "13900000000";
    public static final String PASSWORD = "123456";

    protected BackendServer server;
    protected final AppDriver app = new AppDriver();

    @Before
    public void startBackend() throws Exception {
        AppDriver.resetApp();
        server = new BackendServer(0, Paths.get("stubs/backend/seed"));
        System.setProperty(BaseRequest.HEAD_URL_PROPERTY, "http://127.0.0.1:" + server.start() + "/");
        // as the splash does: the stored login is loaded before any screen uses it (a read of
        // its own waits for the database to open, which the first test in a run pays for)
        UserModel.getInstance();
        io(UserModel.getLoginHisUser());
        app.settle(300);
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty(BaseRequest.HEAD_URL_PROPERTY);
    }

    /** Logs in through the app's models as LoginActivity does: user stored, vendor info set. */
    protected void loginAs(String phone) throws Exception {
        io(UserModel.login(phone, PASSWORD));
        Waits.until(() -> {
            com.oblafen.b2b.seller.model.entity.UserEntity stored = io(UserModel.getLoginHisUser());
            return stored != null && phone.equals(stored.mobile);
        });
        AuthEntity auth = io(AuthModel.getAuthStatus(UserModel.getInstance().getUserId())).data;
        if (auth != null && auth.getVendorCode() != null) {
            long saved = io(UserModel.getLoginHisUser()).ts;
            Thread.sleep(5);
            UserModel.getInstance().setVendorInfo(auth);
            Waits.until(() -> io(UserModel.getLoginHisUser()).ts > saved);
        }
    }
}
