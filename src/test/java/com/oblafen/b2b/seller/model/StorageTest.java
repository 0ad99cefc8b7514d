/*
 * Robolectric tests of local storage through UserModel and the DAOs from DBHelper. Every database
 * call goes through io, which runs it on an I/O scheduler and blocks for the first value, so the
 * test can read results in line. Writes started by UserModel are awaited with Waits.until, which
 * polls a read until it shows them.
 */
package com.oblafen.b2b.seller.model;

import com.oblafen.b2b.seller.model.dao.CacheDao;
import com.oblafen.b2b.seller.model.dao.DBHelper;
import com.oblafen.b2b.seller.model.entity.CacheConfigEntity;
import com.oblafen.b2b.seller.model.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /** Room refuses the main thread, which the test runs on. */
    private static <T> T io(Observable<T> o) {
        return o.subscribeOn(Schedulers.io()).toBlocking().first();
    }

    @Test
    public void theLoggedInUserIsStoredAndLoggingOutMarksItOut() throws Exception {
        UserEntity old = new UserEntity();
        old.memberId = 5;
        UserEntity user = new UserEntity();
        user.memberId = 7;
        user.mobile = "13800000007";
        // An older row with memberId 5 that the later setUserEntity call must leave unmarked.
        io(Observable.fromCallable(() -> {
            DBHelper.getInstance().getUserDao().insert(old);
            return true;
        }));

        UserModel.getInstance().setUserEntity(user);
        com.oblafen.testing.Waits.until(() -> {
            UserEntity stored = io(UserModel.getLoginHisUser());
            return stored != null && stored.memberId == 7;
        });
        List<UserEntity> rows = io(Observable.fromCallable(() -> DBHelper.getInstance().getUserDao().queryList()));
        // A row's ts is positive exactly when the row is user 7, so the older row 5 must keep ts
        // at or below zero.
        for (UserEntity row : rows) {
            assertEquals(row.memberId == 7, row.ts > 0);
        }

        UserModel.getInstance().clearLoginStatus();
        com.oblafen.testing.Waits.until(() -> io(UserModel.getLoginHisUser()) == null);
        assertEquals(0L, UserModel.getInstance().getUserId());
    }

    @Test
    public void theLastLoginPhoneIsKeptInOneRow() {
        // Two saves in a row: the later number must replace the earlier one in a single row rather
        // than add a second.
        io(UserModel.saveLoginUser("13800000001"));
        io(UserModel.saveLoginUser("13800000002"));

        assertEquals("13800000002", io(UserModel.getLoginUser()));
        assertEquals(1, io(Observable.fromCallable(() -> DBHelper.getInstance().getLoginUserDao().queryList())).size());
    }

    @Test
    public void cacheRowsAreFoundByUserIdAndType() {
        CacheConfigEntity row = new CacheConfigEntity();
        row.id = 1;
        row.userId = 0;
        row.cacheId = "init";
        row.cacheType = "INIT";
        row.cacheData = "{\"a\":1}";
        CacheDao dao = DBHelper.getInstance().getCacheDao();
        io(Observable.fromCallable(() -> {
            dao.insert(row);
            return true;
        }));

        // The lookup uses user id 0, the cache id and the type; the same user and id with another
        // type returns nothing.
        List<CacheConfigEntity> found = io(Observable.fromCallable(() -> dao.queryList(0, "init", "INIT")));
        assertEquals(1, found.size());
        assertEquals("{\"a\":1}", found.get(0).cacheData);
        assertEquals(0, io(Observable.fromCallable(() -> dao.queryList(0, "init", "OTHER"))).size());
    }
}
