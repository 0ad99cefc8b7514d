/*
 * Stand-in backend: the vendor's goods ("goods", records in GoodsEntity's field names plus vendorId)
 * and the base goods library ("baseGoods", in BaseGoodsEntity's names plus id). Prices are yuan
 * strings as the upload form sends them, the deposit is cents; saleStatus holds the text the rows
 * compare (已上架 / 已下架 / 违规下架), the list filter comes as ON_SALE / OFF_SALE.
 */
package com.oblafen.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class GoodsApi {

    static final String ON_SALE = "已上架";
    static final String OFF_SALE = "已下架";
    static final String BANNED = "违规下架";

    /** The fields createProduct / updateAuditProduct may set. */
    private static final String[] FIELDS = {"logo", "marketPrice", "finalPrice", "stock", "categoryIdF", "categoryIdS",
            "categoryId", "images", "introImages", "baseProductId", "weight", "i18nCode", "deposit", "discountRate",
            "isLooseScale", "salesType", "unit", "balancePaymentStart", "balancePaymentEnd", "batchNumber", "subTitle",
            "breif", "brandId", "brandName", "seoTitle", "seoKeywords", "seoDescription"};

    static void register(BackendServer server) {
        State state = server.state;

        server.route("/vendorProduct/findVendorProductList", call -> {
            String status = call.str("saleStatus");
            String name = call.str("productName");
            JsonArray rows = new JsonArray();
            JsonArray goods = state.list("goods");
            // The collection is kept in the order the goods were made: newest first is from the end.
            for (int i = goods.size() - 1; i >= 0; i--) {
                JsonObject g = goods.get(i).getAsJsonObject();
                if (text(g, "vendorId").equals(call.str("vendorId"))
                        && (status == null || text(g, "saleStatus").equals(statusText(status)))
                        && (name == null || text(g, "productName").contains(name))) {
                    rows.add(g);
                }
            }
            return Reply.page(rows, call.lng("page", 1), call.lng("size", 20));
        });

        server.route("/vendorProduct/soldOutProduct", call -> {
            JsonObject g = own(state, call, call.str("productId"));
            if (g == null) {
                return Reply.fail("商品不存在");
            }
            if (!ON_SALE.equals(text(g, "saleStatus"))) {
                return Reply.fail("该商品未上架");
            }
            g.addProperty("saleStatus", OFF_SALE);
            return Reply.ok(null);
        });

        server.route("/vendorProduct/putAwayProduct", call -> {
            JsonObject g = own(state, call, call.str("productId"));
            if (g == null) {
                return Reply.fail("商品不存在");
            }
            if (BANNED.equals(text(g, "saleStatus"))) {
                return Reply.fail("该商品已被违规下架，不能上架");
            }
            // A good without a cover, main images, a price or stock can't go on sale: the app reads
            // msg "false" as "complete the goods first".
            if (text(g, "logo").isEmpty() || !g.has("images") || g.getAsJsonArray("images").size() == 0
                    || number(g, "finalPrice") <= 0 || number(g, "stock") <= 0) {
                Reply r = Reply.ok(null);
                r.msg = "false";
                return r;
            }
            g.addProperty("saleStatus", ON_SALE);
            return Reply.ok(null);
        });

        server.route("/vendorProduct/getBaselist", call -> {
            String name = call.str("productName");
            JsonArray rows = new JsonArray();
            for (JsonElement e : state.list("baseGoods")) {
                JsonObject b = e.getAsJsonObject();
                if (name == null || text(b, "name").contains(name)) {
                    JsonObject row = new JsonObject();
                    row.add("id", b.get("id"));
                    row.add("productName", b.get("name"));
                    row.add("logo", b.get("logo"));
                    row.add("introImages", b.get("introImages"));
                    rows.add(row);
                }
            }
            return Reply.page(rows, call.lng("page", 1), call.lng("size", 20));
        });

        server.route("/vendorProduct/getBaseDetail", call -> {
            JsonObject b = state.find("baseGoods", "id", call.str("productId"));
            if (b == null) {
                return Reply.fail("商品不存在");
            }
            JsonObject detail = b.deepCopy();
            detail.addProperty("categoryMsg", categoryMsg(state, b));
            return Reply.ok(detail);
        });

        server.route("/vendorProduct/getDetail", call -> {
            JsonObject g = own(state, call, call.str("productId"));
            if (g == null) {
                return Reply.fail("商品不存在");
            }
            JsonObject detail = g.deepCopy();
            detail.addProperty("categoryMsg", categoryMsg(state, g));
            return Reply.ok(detail);
        });

        server.route("/vendorProduct/createProduct", call -> {
            String missing = check(call);
            if (missing != null) {
                return Reply.fail(missing);
            }
            JsonObject g = new JsonObject();
            long id = state.nextId();
            g.addProperty("id", String.valueOf(id));
            g.addProperty("productCode", "SP" + id);
            g.addProperty("vendorId", call.str("vendorId"));
            // A new good starts off sale; the seller puts it on sale from the list.
            g.addProperty("saleStatus", OFF_SALE);
            fill(g, call);
            state.list("goods").add(g);
            return Reply.ok(null);
        });

        server.route("/vendorProduct/updateAuditProduct", call -> {
            JsonObject g = own(state, call, call.str("id"));
            if (g == null) {
                return Reply.fail("商品不存在");
            }
            if (ON_SALE.equals(text(g, "saleStatus"))) {
                return Reply.fail("请先下架商品再修改");
            }
            String missing = check(call);
            if (missing != null) {
                return Reply.fail(missing);
            }
            fill(g, call);
            return Reply.ok(null);
        });
    }

    /** The status text stored for a filter code; any other value is taken as the text itself. */
    private static String statusText(String code) {
        return "ON_SALE".equals(code) ? ON_SALE : "OFF_SALE".equals(code) ? OFF_SALE : code;
    }

    /** The vendor's good with the id, or null. */
    private static JsonObject own(State state, Call call, String id) {
        JsonObject g = state.find("goods", "id", id);
        return g != null && text(g, "vendorId").equals(call.str("vendorId")) ? g : null;
    }

    /** The message for a field the server requires, or null. */
    private static String check(Call call) {
        if (call.str("name") == null || call.str("name").trim().isEmpty()) {
            return "请输入商品名称";
        }
        if (isEmpty(call.str("categoryIdF")) && isEmpty(call.str("categoryIdS")) && isEmpty(call.str("categoryId"))) {
            return "请选择商品分类";
        }
        return null;
    }

    private static void fill(JsonObject g, Call call) {
        g.addProperty("productName", call.str("name"));
        g.addProperty("name", call.str("name"));
        for (String field : FIELDS) {
            if (call.param(field) != null) {
                g.add(field, call.param(field));
            }
        }
    }

    /** The category path "level1>level2>level3" of the good's ids, from the /init/app categories. */
    private static String categoryMsg(State state, JsonObject g) {
        JsonElement level = state.record("init").get("categories");
        StringBuilder msg = new StringBuilder();
        for (String field : new String[]{"categoryIdF", "categoryIdS", "categoryId"}) {
            JsonObject found = null;
            if (level != null && level.isJsonArray()) {
                for (JsonElement e : level.getAsJsonArray()) {
                    if (text(e.getAsJsonObject(), "id").equals(text(g, field)) && !text(g, field).isEmpty()) {
                        found = e.getAsJsonObject();
                    }
                }
            }
            if (found == null) {
                break;
            }
            msg.append(msg.length() > 0 ? ">" : "").append(text(found, "name"));
            level = found.get("children");
        }
        return msg.toString();
    }

    static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double number(JsonObject o, String field) {
        try {
            return Double.parseDouble(text(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
