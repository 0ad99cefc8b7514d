/*
 * Stand-in backend: vendor applications and stores, one record per vendor in the "vendors"
 * collection. A record carries the application (the app's AuthEntity fields, with userId = the
 * applicant's memberId) and the store (the UserEntity fields of getDetail). auditStatus is
 * WAITING_AUDIT after an application, PASS once approved (then it has a vendorCode), or REJECT
 * (with a remark).
 */
package com.oblafen.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class VendorApi {

    static final String WAITING_AUDIT = "WAITING_AUDIT";
    static final String PASS = "PASS";

    /** The store fields updateVendor changes when they are sent. */
    private static final String[] UPDATABLE = {"ownerRealname", "beginBusiness", "endBusiness", "ownerMobile", "creditStatus"};

    static void register(BackendServer server) {
        State state = server.state;

        server.route("/vendorRegister/saveVendor", call -> {
            JsonObject user = call.user();
            String userId = user.get("memberId").getAsString();
            JsonObject vendor = state.find("vendors", "userId", userId);
            if (vendor == null) {
                vendor = new JsonObject();
                vendor.addProperty("id", String.valueOf(state.nextId()));
                vendor.addProperty("userId", user.get("memberId").getAsLong());
                state.list("vendors").add(vendor);
            } else if (PASS.equals(str(vendor, "auditStatus"))) {
                return Reply.fail("店铺已认证通过，无需重复提交");
            }
            // Every field sent is kept as sent.
            for (Map.Entry<String, JsonElement> e : call.body.entrySet()) {
                String key = e.getKey();
                if (!key.equals("id") && !key.equals("userId")) {
                    vendor.add(key, e.getValue());
                }
            }
            vendor.addProperty("auditStatus", WAITING_AUDIT);
            vendor.remove("remark");
            return Reply.ok(null);
        });

        server.route("/vendorRegister/findAuditVendorByUserId", call -> {
            JsonObject vendor = state.find("vendors", "userId", call.str("userId"));
            return Reply.ok(vendor == null ? null : vendor.deepCopy());
        });

        server.route("/vendorRegister/getDetail", call -> {
            JsonObject vendor = state.find("vendors", "id", call.str("vendorId"));
            if (vendor == null) {
                return Reply.fail("店铺不存在");
            }
            return Reply.ok(vendor.deepCopy());
        });

        server.route("/vendorRegister/updateVendor", call -> {
            JsonObject vendor = state.find("vendors", "id", call.str("id"));
            if (vendor == null || !String.valueOf(call.str("vendorCode")).equals(str(vendor, "vendorCode"))) {
                return Reply.fail("店铺不存在");
            }
            for (String field : UPDATABLE) {
                if (call.param(field) != null) {
                    vendor.addProperty(field, call.str(field));
                }
            }
            return Reply.ok(null);
        });
    }

    private static String str(JsonObject record, String field) {
        JsonElement e = record.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
