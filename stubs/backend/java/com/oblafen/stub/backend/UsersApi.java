/*
 * Stand-in backend: accounts (password and SMS-code login, register, reset password, change of the
 * bound mobile, SMS codes), the app's init data, the upgrade check and the lat/lon to region ids
 * lookup. Users live in the "users" collection; "init", "upgrade" and "districts" come from the seed.
 */
package com.oblafen.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UsersApi {

    static final String QUICK_LOGIN = "QUICK_LOGIN";
    static final String REGISTER = "REGISTER";
    static final String CHANGE_MOBILE_OR_PASSWORD = "CHANGE_MOBILE_OR_PASSWORD";
    static final String REGISTER_WALLET = "REGISTER_WALLET";
    static final String CHANGE_WALLET_PASSWORD = "CHANGE_WALLET_PASSWORD";

    /** Regions farther than this from every district centre are not decoded. */
    private static final double MAX_DISTRICT_DISTANCE = 50000;

    static void register(BackendServer server) {
        State state = server.state;

        server.openRoute("/users/login", call -> {
            JsonObject user = state.find("users", "mobile", call.str("account"));
            if (user == null || !user.has("password") || !user.get("password").getAsString().equals(call.str("password"))) {
                return Reply.fail("账号或密码错误");
            }
            return loggedIn(state, user);
        });

        server.openRoute("/users/sms/sendSMSByMobile", call -> {
            state.sendSms(call.str("mobile"), call.str("type"));
            return Reply.ok(null);
        });

        server.openRoute("/users/smsCodeLogin", call -> {
            String mobile = call.str("mobile");
            if (!state.checkSms(mobile, QUICK_LOGIN, call.str("smsCode"))) {
                return Reply.fail("验证码错误");
            }
            JsonObject user = state.find("users", "mobile", mobile);
            if (user == null) {
                return Reply.fail("该手机号未注册");
            }
            return loggedIn(state, user);
        });

        server.openRoute("/users/register", call -> {
            String mobile = call.str("mobile");
            if (!state.checkSms(mobile, REGISTER, call.str("smsCode"))) {
                return Reply.fail("验证码错误");
            }
            if (state.find("users", "mobile", mobile) != null) {
                return Reply.fail("该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("memberId", state.nextId());
            user.addProperty("mobile", mobile);
            user.addProperty("account", mobile);
            user.addProperty("regTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            state.list("users").add(user);
            return Reply.ok(withoutPassword(user));
        });

        server.openRoute("/users/oldMobileValSmsCode", call -> {
            if (!state.checkSms(call.str("mobile"), CHANGE_MOBILE_OR_PASSWORD, call.str("smsCode"))) {
                return Reply.fail("验证码错误");
            }
            return Reply.ok(null);
        });

        server.openRoute("/users/resetpassword", call -> {
            String mobile = call.str("mobile");
            if (!state.checkSms(mobile, CHANGE_MOBILE_OR_PASSWORD, call.str("smsCode"))) {
                return Reply.fail("验证码错误");
            }
            JsonObject user = state.find("users", "mobile", mobile);
            if (user == null) {
                return Reply.fail("该手机号未注册");
            }
            user.addProperty("password", call.str("newPassword"));
            return Reply.ok(null);
        });

        server.openRoute("/init/app", call -> {
            JsonObject init = state.record("init").deepCopy();
            // The seed keeps the object store's path (the bucket the app uploads to); it is served
            // by this server, so it is answered under the base URL the app is pointed at.
            String prefix = init.has("prefixOssResourceUri") ? init.get("prefixOssResourceUri").getAsString() : "";
            String base = System.getProperty("seller.api.url");
            if (!prefix.contains("://") && base != null) {
                init.addProperty("prefixOssResourceUri", base.replaceAll("/+$", "") + "/" + prefix.replaceAll("^/+", ""));
            }
            return Reply.ok(init);
        });

        server.openRoute("/isNeedUpgradeForVendor", call -> Reply.ok(state.record("upgrade").deepCopy()));

        server.openRoute("/geo/decode", call -> {
            double lat;
            double lon;
            try {
                lat = Double.parseDouble(call.str("lat"));
                lon = Double.parseDouble(call.str("lon"));
            } catch (NullPointerException | NumberFormatException e) {
                return Reply.fail("定位信息有误");
            }
            JsonObject nearest = null;
            double nearestDistance = MAX_DISTRICT_DISTANCE;
            for (JsonElement e : state.list("districts")) {
                JsonObject district = e.getAsJsonObject();
                double d = distance(lat, lon, district.get("lat").getAsDouble(), district.get("lon").getAsDouble());
                if (d <= nearestDistance) {
                    nearest = district;
                    nearestDistance = d;
                }
            }
            if (nearest == null) {
                return Reply.fail("该位置不在服务区域内");
            }
            JsonObject address = new JsonObject();
            address.add("provinceId", nearest.get("provinceId"));
            address.add("cityId", nearest.get("cityId"));
            address.add("districtId", nearest.get("districtId"));
            return Reply.ok(address);
        });

        server.route("/users/logout", call -> {
            state.logout(call.token);
            return Reply.ok(null);
        });

        server.route("/users/getMemberId", call -> Reply.ok(withoutPassword(call.user())));

        // Codes for the old and the new mobile are kept apart by the mobile itself.
        server.route("/users/sms/upBandingMobileSendSmsCode", call -> {
            state.sendSms(call.str("mobile"), CHANGE_MOBILE_OR_PASSWORD);
            return Reply.ok(null);
        });

        server.route("/users/upBandingMobileValOldMoileSmsCode", call -> {
            if (!state.checkSms(call.str("mobile"), CHANGE_MOBILE_OR_PASSWORD, call.str("smsCode"))) {
                return Reply.fail("验证码错误");
            }
            return Reply.ok(null);
        });

        server.route("/users/upBandingMobile", call -> {
            JsonObject user = call.user();
            String newMobile = call.str("newMobile");
            if (!user.get("mobile").getAsString().equals(call.str("oldMobile"))) {
                return Reply.fail("原手机号不正确");
            }
            if (!state.checkSms(newMobile, CHANGE_MOBILE_OR_PASSWORD, call.str("newSmsCode"))) {
                return Reply.fail("验证码错误");
            }
            if (state.find("users", "mobile", newMobile) != null) {
                return Reply.fail("该手机号已被绑定");
            }
            user.addProperty("mobile", newMobile);
            user.addProperty("account", newMobile);
            return Reply.ok(null);
        });

        // The app puts the mobile among its public parameters, which reach the server only as URL
        // parameters; without one the code goes to the logged-in user's mobile.
        server.route("/wallet/sendToMobile", call -> {
            state.sendSms(mobileOf(call), REGISTER_WALLET);
            return Reply.ok(null);
        });

        server.route("/wallet/sendToMobileUpPwd", call -> {
            state.sendSms(mobileOf(call), CHANGE_WALLET_PASSWORD);
            return Reply.ok(null);
        });
    }

    /** The user as data, with a new token and secret key in the response headers. */
    private static Reply loggedIn(State state, JsonObject user) {
        return Reply.ok(withoutPassword(user))
                .header("authorization", state.login(user))
                .header("private_key", state.newSecretKey());
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static String mobileOf(Call call) {
        String mobile = call.str("mobile");
        return mobile != null && !mobile.isEmpty() ? mobile : call.user().get("mobile").getAsString();
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
