/*
 * Stand-in backend: goods bought on credit from a payee vendor. The record items ("creditItems", in
 * OnCreditEntity's field names) are the state: modifiedType INCREASE (a debt) or REPAYMENT, amount
 * in cents. The debtors and the total are computed from them, in the units the screens read: the
 * total in cents, a debtor's totalDebtAmount in yuan.
 */
package com.oblafen.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CreditApi {

    static void register(BackendServer server) {
        State state = server.state;

        server.route("/vendorCreditRecord/getTotalPayeeMoney", call -> {
            long total = 0;
            for (JsonObject item : items(state, call.str("payeeVendorCode"))) {
                total += signedAmount(item);
            }
            return Reply.ok(total);
        });

        server.route("/vendorCreditRecord/getCreditRecordListOfPayee", call -> {
            // One row per debtor, the one with the latest item first.
            Map<String, JsonObject> debtors = new LinkedHashMap<>();
            Map<String, Long> debts = new LinkedHashMap<>();
            for (JsonObject item : items(state, call.str("payeeVendorCode"))) {
                String debtorId = GoodsApi.text(item, "debtorId");
                if (!debtors.containsKey(debtorId)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", debtorId);
                    for (String field : new String[]{"debtorId", "debtorName", "debtorMobile", "debtorLogo",
                            "payeeVendorCode", "updateTimestamp"}) {
                        row.add(field, item.get(field));
                    }
                    debtors.put(debtorId, row);
                    debts.put(debtorId, 0L);
                }
                debts.put(debtorId, debts.get(debtorId) + signedAmount(item));
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, JsonObject> e : debtors.entrySet()) {
                double yuan = debts.get(e.getKey()) / 100.0;
                e.getValue().addProperty("totalDebtAmount", yuan);
                e.getValue().addProperty("remainingDebtAmount", yuan);
                rows.add(e.getValue());
            }
            return Reply.page(rows, call.lng("page", 1), call.lng("size", 20));
        });

        server.route("/vendorCreditRecordItem/getCreditRecordItemListOfPayee", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject item : items(state, call.str("payeeVendorCode"))) {
                rows.add(item);
            }
            return Reply.page(rows, call.lng("page", 1), call.lng("size", 20));
        });
    }

    /** The payee's record items, newest first. */
    private static List<JsonObject> items(State state, String payeeVendorCode) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : state.list("creditItems")) {
            if (GoodsApi.text(e.getAsJsonObject(), "payeeVendorCode").equals(payeeVendorCode)) {
                items.add(e.getAsJsonObject());
            }
        }
        items.sort((a, b) -> Long.compare(b.get("updateTimestamp").getAsLong(), a.get("updateTimestamp").getAsLong()));
        return items;
    }

    /** The item's amount in cents: what it adds to the debt. */
    private static long signedAmount(JsonObject item) {
        long amount = item.get("amount").getAsLong();
        return "INCREASE".equals(GoodsApi.text(item, "modifiedType")) ? amount : -amount;
    }
}
