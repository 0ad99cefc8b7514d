/*
 * Stand-in backend: the seller's orders (list, details, cancel, audit, send, self pick-up check),
 * its couriers, and the home page totals computed from the orders. Seed: seed/orders.json.
 * Order money is kept in cents (the app's MoneyFormatter.formatYuan* divides by 100); discountRate
 * is in tenths (9 = 10% off). The home totals are yuan, as HomeFragment prints them as they are.
 * stateStr and orderButtons are computed from the state on every answer; displayedButtons is never
 * sent (the app would prefer it over orderButtons, and details in CHECK mode edit orderButtons).
 */
package com.oblafen.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrdersApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Map<String, String> STATE_NAMES = new HashMap<>();

    static {
        STATE_NAMES.put("WAIT_PAY", "待付款");
        STATE_NAMES.put("WAIT_PAY_FINAL", "待付尾款");
        STATE_NAMES.put("WAIT_AUDIT", "待审核");
        STATE_NAMES.put("WAIT_SEND", "待发货");
        STATE_NAMES.put("WAIT_SELF", "待自提");
        STATE_NAMES.put("WAIT_RECEIVE", "待收货");
        STATE_NAMES.put("WAIT_EVALUATION", "待评价");
        STATE_NAMES.put("FINISHED", "已完成");
        STATE_NAMES.put("FINISHED_NOT_PAY_FINAL", "已关闭(尾款未付)");
        STATE_NAMES.put("CANCELED", "已取消");
    }

    static void register(BackendServer server) {
        State state = server.state;
        prepare(state);

        server.route("/vendorOrder/queryOrderListBySeller", c -> {
            String wanted = c.str("state");
            String code = c.str("orderCode");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : state.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (text(o, "vendorId").equals(c.str("vendorId"))
                        && (empty(wanted) || wanted.equals(text(o, "state")))
                        && (empty(code) || text(o, "orderCode").startsWith(code))) {
                    rows.add(o);
                }
            }
            rows.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
            JsonArray out = new JsonArray();
            for (JsonObject o : rows) {
                out.add(view(state, o, false));
            }
            return Reply.page(out, c.lng("page", 1), c.lng("size", 20));
        });

        server.route("/vendorOrder/orderDetailBySeller", c -> {
            JsonObject o = state.find("orders", "orderCode", c.str("orderCode"));
            return o == null ? Reply.fail("订单不存在") : Reply.ok(view(state, o, true));
        });

        server.route("/vendorOrder/cancelOrder", c -> {
            JsonObject o = state.find("orders", "orderCode", c.str("orderCode"));
            if (o == null) {
                return Reply.fail("订单不存在");
            }
            String st = text(o, "state");
            if (!st.equals("WAIT_PAY") && !(presell(o) && st.equals("WAIT_PAY_FINAL"))) {
                return Reply.fail("订单" + STATE_NAMES.get(st) + "，不能取消");
            }
            o.addProperty("state", "CANCELED");
            return Reply.ok(null);
        });

        server.route("/vendorOrder/auditDealWith", c -> {
            JsonObject o = state.find("orders", "orderCode", c.str("orderCode"));
            if (o == null) {
                return Reply.fail("订单不存在");
            }
            if (!text(o, "state").equals("WAIT_AUDIT")) {
                return Reply.fail("订单" + STATE_NAMES.get(text(o, "state")) + "，不能审核");
            }
            if ("true".equals(c.str("auditDecide"))) {
                // A self pick-up order (it has a pick-up code) waits for the buyer, others for shipping.
                // WAIT_SELF is the app's OrderEntity.ORDER_LIST_TYPE_WAIT_SELF; none of the app's six
                // tabs asks for it, so these orders are listed under 全部 only.
                o.addProperty("state", o.has("selfCheckNumber") ? "WAIT_SELF" : "WAIT_SEND");
            } else {
                o.addProperty("state", "CANCELED");
            }
            return Reply.ok(null);
        });

        server.route("/vendorOrder/vendorSend", c -> {
            JsonObject o = state.find("orders", "orderCode", c.str("orderCode"));
            if (o == null) {
                return Reply.fail("订单不存在");
            }
            if (!text(o, "state").equals("WAIT_SEND")) {
                return Reply.fail("订单" + STATE_NAMES.get(text(o, "state")) + "，不能发货");
            }
            JsonObject courier = state.find("couriers", "id", c.str("deliveryManInfoId"));
            if (courier == null || !text(courier, "providerCode").equals(text(o, "vendorCode"))) {
                return Reply.fail("请选择配送员");
            }
            o.add("deliveryManInfo", courier.deepCopy());
            o.addProperty("state", "WAIT_RECEIVE");
            return Reply.ok(null);
        });

        server.route("/vendorOrder/getOrderDetailBySelfRecoverCode", c -> {
            JsonObject o = state.find("orders", "selfCheckNumber", c.str("selfCheckNumber"));
            if (o == null || !text(o, "vendorId").equals(c.str("vendorId")) || !text(o, "state").equals("WAIT_SELF")) {
                return Reply.fail("自提码无效或订单已提货");
            }
            return Reply.ok(view(state, o, true));
        });

        server.route("/vendorOrder/confirmReceipt", c -> {
            JsonObject o = state.find("orders", "orderCode", c.str("orderCode"));
            if (o == null) {
                return Reply.fail("订单不存在");
            }
            if (!text(o, "state").equals("WAIT_SELF")) {
                return Reply.fail("订单" + STATE_NAMES.get(text(o, "state")) + "，不能核销");
            }
            o.addProperty("state", "FINISHED");
            return Reply.ok(null);
        });

        server.route("/vendorOrder/getOrderSumTotal", c -> {
            String today = LocalDate.now().format(DAY);
            String yesterday = LocalDate.now().minusDays(1).format(DAY);
            long todayMoney = 0, yesMoney = 0;
            int todaySum = 0, yesSum = 0, waitAudit = 0, waitSend = 0;
            for (JsonElement e : state.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                String st = text(o, "state");
                if (!text(o, "vendorId").equals(c.str("vendorId"))) {
                    continue;
                }
                waitAudit += st.equals("WAIT_AUDIT") ? 1 : 0;
                waitSend += st.equals("WAIT_SEND") ? 1 : 0;
                // Business counts paid orders only: not unpaid, not cancelled.
                if (st.equals("WAIT_PAY") || st.equals("CANCELED")) {
                    continue;
                }
                if (text(o, "createTime").startsWith(today)) {
                    todayMoney += paid(o);
                    todaySum++;
                } else if (text(o, "createTime").startsWith(yesterday)) {
                    yesMoney += paid(o);
                    yesSum++;
                }
            }
            JsonObject vendor = state.find("vendors", "id", c.str("vendorId"));
            JsonObject d = new JsonObject();
            d.addProperty("vendorName", vendor == null ? "" : text(vendor, "vendorName"));
            d.addProperty("depotCode", c.str("depotCode"));
            d.addProperty("todayOrderTotalMoney", todayMoney / 100.0);
            d.addProperty("yesOrderTotalMoney", yesMoney / 100.0);
            d.addProperty("todayOrderTotalSum", String.valueOf(todaySum));
            d.addProperty("yesOrderTotalSum", String.valueOf(yesSum));
            d.addProperty("waitAuditQuantity", String.valueOf(waitAudit));
            d.addProperty("waitSendQuantity", String.valueOf(waitSend));
            return Reply.ok(d);
        });

        server.route("/order/createDeliveryMan", c -> {
            String phone = c.str("deliveryManPhone");
            if (phone == null || !phone.matches("\\d{11}")) {
                return Reply.fail("请输入11位手机号码");
            }
            JsonObject courier = new JsonObject();
            courier.addProperty("id", state.nextId());
            for (String field : new String[]{"providerCode", "deliveryManName", "deliveryManPhone", "deliveryCarNumber",
                    "carType", "companyName", "province", "city", "area", "detailAddress"}) {
                courier.addProperty(field, c.str(field));
            }
            state.list("couriers").add(courier);
            return Reply.ok(courier);
        });

        server.route("/order/findByProviderCode", c -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : state.list("couriers")) {
                if (text(e.getAsJsonObject(), "providerCode").equals(c.str("providerCode"))) {
                    rows.add(e);
                }
            }
            return Reply.page(rows, c.lng("page", 1), c.lng("size", 20));
        });
    }

    /**
     * Completes the seeded orders: createTime from createDaysAgo/createClock (relative to today,
     * never in the future), the totals from the goods lines, the courier from deliveryManInfoId,
     * and a presell order's final-payment window from balancePaymentStart/End (days after creation).
     */
    private static void prepare(State state) {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        for (JsonElement e : state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("createDaysAgo")) {
                LocalDateTime t = LocalDate.now().minusDays(o.remove("createDaysAgo").getAsLong())
                        .atTime(LocalTime.parse(o.remove("createClock").getAsString()));
                o.addProperty("createTime", (t.isAfter(now) ? now : t).format(TIME));
            }
            long quantity = 0, paidTotal = 0, listTotal = 0;
            for (JsonElement i : o.getAsJsonArray("orderItems")) {
                JsonObject item = i.getAsJsonObject();
                long qty = item.get("quantity").getAsLong();
                double rate = item.has("discountRate") ? item.get("discountRate").getAsDouble() : 0;
                quantity += qty;
                paidTotal += Math.round(qty * item.get("paidPrice").getAsDouble());
                listTotal += Math.round(qty * item.get("price").getAsDouble() * (rate > 0 ? rate / 10 : 1));
            }
            o.addProperty("quantity", quantity);
            if (presell(o)) {
                // payableAmount is the deposit; the rest of the discounted price is the final payment.
                o.addProperty("finalPayment", listTotal - o.get("payableAmount").getAsLong());
                LocalDate created = LocalDate.parse(text(o, "createTime").substring(0, 10));
                o.addProperty("pickUpTime", created.plusDays(o.get("balancePaymentStart").getAsLong()).format(DAY)
                        + " 至 " + created.plusDays(o.get("balancePaymentEnd").getAsLong()).format(DAY));
            } else {
                long coupon = o.has("discountCouponMoneyTotal") ? o.get("discountCouponMoneyTotal").getAsLong() : 0;
                o.addProperty("discountPromotionMoneyTotal", listTotal - paidTotal);
                o.addProperty("payableAmount", paidTotal - coupon);
            }
            if (o.has("deliveryManInfoId")) {
                JsonObject courier = state.find("couriers", "id", o.remove("deliveryManInfoId").getAsString());
                o.add("deliveryManInfo", courier == null ? null : courier.deepCopy());
            }
        }
    }

    /** A copy of the order as the app reads it: state name, buttons and depot name added. */
    private static JsonObject view(State state, JsonObject order, boolean details) {
        JsonObject o = order.deepCopy();
        String st = text(o, "state");
        o.addProperty("stateStr", STATE_NAMES.getOrDefault(st, st));
        JsonObject vendor = state.find("vendors", "id", text(o, "vendorId"));
        if (vendor != null) {
            o.addProperty("depotName", text(vendor, "vendorName"));
        }
        JsonArray buttons = new JsonArray();
        if (st.equals("WAIT_PAY")) {
            button(buttons, o, "cancel", "取消订单");
        } else if (st.equals("WAIT_PAY_FINAL") && presell(o)) {
            button(buttons, o, "deposit_return", "退还定金");
        } else if (st.equals("WAIT_AUDIT") && details) {
            button(buttons, o, "audit_refuse", "打回");
            button(buttons, o, "audit_pass", "接单");
        } else if (st.equals("WAIT_AUDIT")) {
            button(buttons, o, "audit_deal_with", "去审核");
        } else if (st.equals("WAIT_SEND")) {
            button(buttons, o, details ? "conform_send" : "send_deal_with", details ? "确认发货" : "去发货");
        }
        o.add("orderButtons", buttons);
        return o;
    }

    private static void button(JsonArray buttons, JsonObject order, String action, String title) {
        JsonObject b = new JsonObject();
        b.addProperty("action", action);
        b.addProperty("title", title);
        b.addProperty("orderCode", text(order, "orderCode"));
        buttons.add(b);
    }

    /** Money received for the order, in cents: the deposit, plus the final payment once it is paid. */
    private static long paid(JsonObject o) {
        long amount = Math.round(o.get("payableAmount").getAsDouble());
        String st = text(o, "state");
        if (presell(o) && !st.equals("WAIT_PAY_FINAL") && !st.equals("FINISHED_NOT_PAY_FINAL")) {
            amount += o.get("finalPayment").getAsLong();
        }
        return amount;
    }

    private static boolean presell(JsonObject o) {
        return "presell".equals(text(o, "orderType"));
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
