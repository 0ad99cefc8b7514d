/*
 * Keeps the signed-in seller in memory, mirrors it into a local user table, and builds the JSON
 * requests for the account and store endpoints. Stored rows mark the current user with a positive
 * ts. Saving a user stamps it with the current time and sets every other row's ts to -1, and
 * logging out sets all rows to -1. The singleton's constructor reloads the marked row
 * asynchronously, so until that finishes or a login stores a user, the getters return 0 or "" and
 * isLogin is false. Login and SMS login store the user inside their response map, so the session
 * is saved only when their Observable is subscribed.
 */
package com.oblafen.b2b.seller.model;

import android.text.TextUtils;

import rx.Observable;

import com.google.gson.reflect.TypeToken;
import com.oblafen.app.BaseApp;
import com.oblafen.b2b.seller.model.dao.DBHelper;
import com.oblafen.b2b.seller.model.dao.LoginUserDao;
import com.oblafen.b2b.seller.model.entity.AddressEntity;
import com.oblafen.b2b.seller.model.entity.AuthEntity;
import com.oblafen.b2b.seller.model.entity.BusinessStatusEntity;
import com.oblafen.b2b.seller.model.entity.LoginHisEntity;
import com.oblafen.b2b.seller.model.entity.UserEntity;
import com.oblafen.b2b.seller.net.JsonRequest;
import com.oblafen.http.BaseRequest;
import com.oblafen.http.ParaConfig;
import com.oblafen.http.ResponseJson;
import com.oblafen.http.RestMethodEnum;
import com.oblafen.util.ListUtils;
import com.oblafen.util.Md5Util;
import com.oblafen.util.NetworkUtils;
import com.oblafen.util.RxUtils;

import java.util.List;

public class UserModel {

    /**
     * The current session user; null means logged out. It is replaced from background callbacks
     * and from the login response maps.
     */
    private UserEntity mUserEntity;

    private static UserModel userModel;

    /**
     * Lazily creates the shared instance under a class lock. The first call also starts the
     * constructor's database read.
     */
    public static UserModel getInstance() {
        if (userModel == null) {
            synchronized (UserModel.class) {
                if (userModel == null) {
                    userModel = new UserModel();
                }
            }
        }
        return userModel;
    }

    public UserModel() {
        // Runs asynchronously, so mUserEntity is still null when the constructor returns and is
        // filled only when the read emits.
        RxUtils.subscribeAsyncIgnoreError(getLoginHisUser(), storedUser -> mUserEntity = storedUser);
    }

    /**
     * Emits the first stored row whose ts is positive, which is the mark saveUserEntity gives the
     * current user. It emits null as a value, not an error, when the table is empty or every row
     * has ts <= 0, for example after saveLoginOut.
     */
    public static Observable<UserEntity> getLoginHisUser() {
        return Observable.create((Observable.OnSubscribe<UserEntity>) subscriber -> {
            List<UserEntity> list = DBHelper.getInstance().getUserDao().queryList();
            UserEntity entity = null;
            if (list != null && list.size() > 0) {
                for (UserEntity userEntity : list) {
                    if (userEntity != null && userEntity.ts > 0) {
                        entity = userEntity;
                        break;
                    }
                }
            }
            subscriber.onNext(entity);
            subscriber.onCompleted();
        });
    }

    /**
     * loginOutOb() is evaluated before clearLoginStatus runs, so the logout request still carries
     * the current user id. The server call is skipped when that id is 0.
     */
    public void loginOut() {
        //退出时清空数据
        if (UserModel.getInstance().getUserId() > 0) {
            RxUtils.subscribeAsyncIgnoreError(loginOutOb(), json -> {

            });
        }
        // Local state is cleared at once, whatever the server logout returns.
        clearLoginStatus();
    }

    /**
     * 清空登录状态
     */
    public void clearLoginStatus() {
        // Memory is cleared synchronously but the table update runs in the background, so a
        // getLoginHisUser issued right after can still emit the old row.
        mUserEntity = null;
        RxUtils.subscribeAsyncIgnoreError(saveLoginOut(), v -> {

        });
    }

    /**
     * 取消登录
     */
    private Observable<ResponseJson<Object>> loginOutOb() {
        return JsonRequest.<ResponseJson<Object>>create()
                .url("/users/logout")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    /**
     * ts设置为负数 标志为退出
     */
    private Observable<Boolean> saveLoginOut() {
        // Rows are kept but all marked -1, so none counts as logged in any more. A null or empty
        // table writes nothing and still emits true.
        return Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> {
            List<UserEntity> list = DBHelper.getInstance().getUserDao().queryList();
            if (list != null && list.size() > 0) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    UserEntity entity = list.get(i);
                    entity.ts = -1;
                }
                DBHelper.getInstance().getUserDao().insert(list);
            }
            subscriber.onNext(true);
            subscriber.onCompleted();
        });
    }

    public long getUserId() {
        // Returns 0 when no user is held; isLogin and loginOut treat only ids above 0 as a
        // session.
        return mUserEntity == null ? 0L : mUserEntity.getUserId();
    }

    public String getVendorId() {
        return mUserEntity == null ? "" : mUserEntity.getVendorId();
    }

    public String getMobile() {
        return mUserEntity == null ? "" : mUserEntity.getMobile();
    }

    public void setVendorId(String vendorId) {
        // Changes only the in-memory user; nothing reaches the table unless setUserEntity is
        // called afterwards.
        if (mUserEntity != null) {
            mUserEntity.vendorId = vendorId;
        }
    }

    public void setVendorCode(String vendorCode) {
        if (mUserEntity != null) {
            mUserEntity.vendorCode = vendorCode;
        }
    }

    public String getVendorCode() {
        return mUserEntity != null ? mUserEntity.vendorCode : "";
    }

    public void setVendorInfo(AuthEntity entity) {
        // Vendor fields are set on both the in-memory user and the stored one. The stored one then
        // becomes the current entity and is saved again with a fresh ts.
        // Right after a login its row may not be saved yet; the in-memory user is taken then.
        RxUtils.subscribeAsyncIgnoreError(getLoginHisUser(), storedUser -> {
            if (storedUser == null) {
                storedUser = mUserEntity;
            }
            setVendorId(entity.getId());
            setVendorCode(entity.getVendorCode());
            storedUser.vendorCode = entity.getVendorCode();
            storedUser.vendorId = entity.getId();
            // The in-memory user is replaced by the stored object, so fields changed only in
            // memory and never saved are dropped here.
            setUserEntity(storedUser);
        });
    }

    public void setUserEntity(UserEntity userEntity) {
        // userEntity must not be null, because saveUserEntity writes its ts before anything else.
        mUserEntity = userEntity;
        RxUtils.subscribeAsyncIgnoreError(saveUserEntity(userEntity), booleans -> {
        });
    }

    /**
     * Rewrites the whole user table so that only loginEntity carries a fresh ts. For example, rows
     * A(ts 5) and B(ts -1) and a save of B give A(-1), the old B removed, and B(now) appended.
     */
    private static Observable<Boolean> saveUserEntity(UserEntity loginEntity) {
        return Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> {
            List<UserEntity> list = DBHelper.getInstance().getUserDao().queryList();
            loginEntity.ts = System.currentTimeMillis();
            if (list != null && list.size() > 0) {
                // Walking backwards lets remove(i) drop a row without shifting the indices still
                // to be visited.
                for (int i = list.size() - 1; i >= 0; i--) {
                    UserEntity entity = list.get(i);
                    //如果是登录用户 则直接remove掉 之后重新添加
                    if (loginEntity != null && loginEntity.getUserId() == entity.getUserId()) {
                        list.remove(i);
                    } else {
                        entity.ts = -1;
                    }
                }
            } else {
                // A non-null empty list goes straight to the append; a null one is replaced by a
                // new list first.
                if (list == null) {
                    list = ListUtils.newArrayList();
                }
            }
            list.add(loginEntity);
            DBHelper.getInstance().getUserDao().insert(list);
            subscriber.onNext(true);
            subscriber.onCompleted();
        });
    }

    public UserEntity getUserEntity() {
        return mUserEntity;
    }

    /**
     * 重置密码
     */
    public static Observable<ResponseJson<Object>> resetPassword(String phoneNumber, String password, String code) {
        // The current user id is sent with the request, and it is 0 when no one is logged in.
        return JsonRequest.<ResponseJson<Object>>create()
                .addBody("mobile", phoneNumber)
                .addBody("newPassword", password)
                .addBody("smsCode", code)
                .url("/users/resetpassword")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 验证码登录
     */
    public static Observable<ResponseJson<UserEntity>> smsLogin(String phoneNumber, String code) {
        // The device token is the MD5 of the device id, and the coordinates are fixed literals.
        // The user is stored only when the response reports isOk.
        return JsonRequest.create()
                .addBody("mobile", phoneNumber)
                .addBody("channelCode", "APP")
                .addBody("smsCode", code)
                .addBody("deviceToken", Md5Util.md5(ParaConfig.getInstance().deviceId))
                .addBody("lat", "29.531848")
                .addBody("lon", "106.502392")
                .url("/users/smsCodeLogin")
                .setAddUrlPara(true)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {
                }.getType())
                .requestResponse()
                .map(userEntityResponseJson -> {
                    if (userEntityResponseJson.isOk()) {
                        UserModel.getInstance().setUserEntity((UserEntity) userEntityResponseJson.data);
                    }
                    return userEntityResponseJson;
                });
    }

    /**
     * 保存上次登录的手机号
     */
    public static Observable<Boolean> saveLoginUser(String phoneNumber) {
        // Keeps a single history entry holding the last phone number used.
        return Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> {
            LoginUserDao dao = DBHelper.getInstance().getLoginUserDao();
            List<LoginHisEntity> list = dao.queryList();
            LoginHisEntity entity = null;
            if (list != null && list.size() > 0) {
                entity = list.get(0);
            }
            // When there are no rows or the first row is null, a new list holding only the new
            // entry is written, and any other rows read are not included.
            if (entity == null) {
                entity = new LoginHisEntity();
                list = ListUtils.newArrayList();
                list.add(entity);
            }
            entity.mobile = phoneNumber;
            entity.ts = System.currentTimeMillis();
            dao.insert(list);
            subscriber.onNext(true);
            subscriber.onCompleted();
        });
    }

    /**
     * 登录成功后返回用户信息
     * 登录
     */
    public static Observable<ResponseJson<UserEntity>> login(String accountId, String password) {
        // The login IP comes from NetworkUtils for the application context, and the device token
        // is built the same way as in smsLogin.
        return JsonRequest.create()
                .addBody("account", accountId)
                .addBody("channelCode", "APP")
                .addBody("password", password)
                .addBody("deviceToken", Md5Util.md5(ParaConfig.getInstance().deviceId))
                .addBody("loginIp", NetworkUtils.getIpAddress(BaseApp.getInstance()))
                .url("/users/login")
                .setAddUrlPara(true)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {
                }.getType())
                .requestResponse()
                .map(userEntityResponseJson -> {
                    // Unlike smsLogin, this stores the user whenever data is present and does not
                    // check isOk.
                    if (userEntityResponseJson.data != null) {
                        UserModel.getInstance().setUserEntity((UserEntity) userEntityResponseJson.data);
                    }
                    return userEntityResponseJson;
                });
    }

    /**
     * Emits the saved phone number, or "" when its mobile is null.
     */
    public static Observable<String> getLoginUser() {
        return Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            List<LoginHisEntity> list = DBHelper.getInstance().getLoginUserDao().queryList();
            if (list != null && list.size() > 0) {
                LoginHisEntity entity = list.get(0);
                if (entity != null) {
                    String mobile = entity.mobile;
                    subscriber.onNext(mobile == null ? "" : mobile);
                    subscriber.onCompleted();
                    return;
                }
            }
            // Thrown inside the OnSubscribe, this reaches subscribers as onError when there is no
            // history row or the first row is null, so callers must handle that case.
            throw new RuntimeException("null");
        });
    }

    /**
     * 注册用户
     */
    public static Observable<ResponseJson<UserEntity>> register(String phoneNumber, String verificationCode) {
        // Unlike login and smsLogin, the returned user is passed through without being stored.
        return JsonRequest.<ResponseJson<UserEntity>>create()
                .addBody("mobile", phoneNumber)
                .addBody("smsCode", verificationCode)
                .addBody("channelCode", "APP")
                .url("/users/register")
                .userId(UserModel.getInstance().getUserId())
                .setAddUrlPara(true)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {
                }.getType())
                .requestResponse();
    }

    /**
     * 检测商户类型
     */
    public static Observable<ResponseJson<UserEntity>> checkUserType() {
        // Goes to a separate host set by headUrl and sends no body; the user is identified only
        // through userId.
        return JsonRequest.<ResponseJson<UserEntity>>create()
                .headUrl("https://venapi.vendor.example/")
                .url("/users/getMemberId")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 获取店铺信息
     */
    public static Observable<ResponseJson<UserEntity>> getStoreInfo(String vendorId) {
        // vendorId is concatenated into the query string unchanged, so a null value is sent as the
        // text "null".
        return JsonRequest.<ResponseJson<UserEntity>>create()
                .headUrl("https://venapi.vendor.example/")
                .url("/vendorRegister/getDetail?vendorId=" + vendorId)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 修改部分信息
     */
    public static Observable<ResponseJson<Object>> updateStoreInfo(String id, String vendorCode,
                                                                   String ownerRealname, String ownerMobile,
                                                                   String beginBusiness, String endBusiness, String creditStatus) {

        // Optional fields are added only when they are non-empty, so the server receives just the
        // fields being changed.
        BaseRequest request = JsonRequest.create();
        if (!TextUtils.isEmpty(ownerRealname)) request.addBody("ownerRealname", ownerRealname);
        // The business period is sent only when both ends are present; a single begin or end date
        // is dropped.
        if (!TextUtils.isEmpty(beginBusiness) && !TextUtils.isEmpty(endBusiness)) {
            request.addBody("beginBusiness", beginBusiness);
            request.addBody("endBusiness", endBusiness);
        }
        if (!TextUtils.isEmpty(ownerMobile)) request.addBody("ownerMobile", ownerMobile);
        if (!TextUtils.isEmpty(creditStatus)) request.addBody("creditStatus", creditStatus);

        // id and vendorCode are always added, even when they are null or empty.
        return request.headUrl("https://venapi.vendor.example/")
                .url("/vendorRegister/updateVendor")
                .addBody("id", id)
                .addBody("vendorCode", vendorCode)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 获取订单与商品信息总数
     */
    public static Observable<ResponseJson<BusinessStatusEntity>> getBusinessStatis(String vendorId, String depotCode) {
        // The query is built by concatenation with fixed lat and lon values of 1.1; depotCode and
        // vendorId are inserted unchanged.
        return JsonRequest.<ResponseJson<BusinessStatusEntity>>create()
                .url("/vendorOrder/getOrderSumTotal?" + "lat=" + "1.1" + "&lon=" + "1.1" + "&depotCode=" + depotCode + "&vendorId=" + vendorId)
                .headUrl("https://venapi.vendor.example/")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<ResponseJson<BusinessStatusEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 根据经纬度获取地址
     */
    public static Observable<ResponseJson<AddressEntity>> geoDecode(String lat, String lon) {
        // Latitude and longitude travel as body strings exactly as given, with no parsing.
        return JsonRequest
                .<ResponseJson<AddressEntity>>create()
                .url("/geo/decode")
                .addBody("lat", lat)
                .addBody("lon", lon)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<AddressEntity>>() {
                }.getType())
                .requestJson();
    }

    public boolean isLogin() {
        // A held entity whose id is 0 or less still counts as logged out.
        return mUserEntity != null && mUserEntity.getUserId() > 0;
    }
}
