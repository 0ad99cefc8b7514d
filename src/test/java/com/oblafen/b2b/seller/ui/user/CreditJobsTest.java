/*
 * Tests the credit screens opened from the home grid: the summary with the total and one row per
 * debtor, paged by twenty; the change details with sign, colour, purpose and date; and the empty
 * view. Expected values are worked out from the creditItems on the server for vendor code
 * GYS20001. Amounts are in cents and signed by modifiedType. Before each test the vendor logs in
 * and MainActivity is shown. The phone-sized screen qualifier lets the credit tool be laid out and
 * tapped.
 */
package com.oblafen.b2b.seller.ui.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oblafen.b2b.seller.MainActivity;
import com.oblafen.b2b.seller.R;
import com.oblafen.testing.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A common phone screen: on the default 470dp one the home grid's second row (the credit tool) is not laid out. */
@Config(qualifiers = "w360dp-h640dp")
public class CreditJobsTest extends AppTestBase {

    /**
     * Runs before each test, which all start from the home screen.
     */
    @Before
    public void openCreditFromHome() throws Exception {
        loginAs(VENDOR_PHONE);
        app.launch(MainActivity.class, new Intent());
        app.until(() -> app.shows("月结管理"));
    }

    private void openCreditScreen() throws Exception {
        app.tapText("月结管理");
        // Done when OnCreditManageFragment is the first shown fragment.
        app.until(() -> !app.fragments().isEmpty() && app.fragments().get(0) instanceof OnCreditManageFragment);
    }

    /** The seeded vendor's record items: +amount for an increase, -amount for a repayment, in cents. */
    private List<JsonObject> items() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : server.state.list("creditItems")) {
            // Only records paid to GYS20001 are kept, in server order.
            if ("GYS20001".equals(e.getAsJsonObject().get("payeeVendorCode").getAsString())) {
                items.add(e.getAsJsonObject());
            }
        }
        return items;
    }

    private static long signed(JsonObject item) {
        long amount = item.get("amount").getAsLong();
        // Any modifiedType other than INCREASE counts as a repayment; for example, 1001 becomes
        // -1001.
        return "INCREASE".equals(item.get("modifiedType").getAsString()) ? amount : -amount;
    }

    private RecyclerView list() {
        return (RecyclerView) app.view(android.R.id.list);
    }

    /** The row at the position, scrolled into view as a person would. */
    private View row(int position) throws Exception {
        list().scrollToPosition(position);
        // A holder exists only for a laid-out row, so the wait follows the scroll.
        app.until(() -> list().findViewHolderForAdapterPosition(position) != null);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Collects TextView texts depth-first in child order. The summary row's total is therefore at
     * index 1 and a debtor row's texts are name, mobile, amount.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void theCreditScreenShowsTheTotalAndEachDebtorTwentyAPage() throws Exception {
        // Twenty copies of the first record get distinct ids, debtors and mobiles, with amounts of
        // 1001 × (i + 1) cents (10.01 to 200.20). Each keeps the seed's modifiedType.
        JsonObject seeded = items().get(0);
        for (int i = 0; i < 20; i++) {
            JsonObject debt = seeded.deepCopy();
            debt.addProperty("id", "59" + i);
            debt.addProperty("debtorId", "69" + i);
            debt.addProperty("debtorName", "客户" + i);
            debt.addProperty("debtorMobile", "1360000" + (1000 + i));
            debt.addProperty("amount", 1001 * (i + 1));
            server.state.list("creditItems").add(debt);
        }
        // The total sums every signed amount. Debts merge by debtor name in first-seen order,
        // keeping the last mobile seen for each name.
        long total = 0;
        Map<String, Long> debts = new LinkedHashMap<>();
        Map<String, String> mobiles = new LinkedHashMap<>();
        for (JsonObject item : items()) {
            total += signed(item);
            String name = item.get("debtorName").getAsString();
            debts.merge(name, signed(item), Long::sum);
            mobiles.put(name, item.get("debtorMobile").getAsString());
        }
        openCreditScreen();
        // The first page is the summary row plus twenty debtors. The total prints as ¥ with two
        // decimals of cents / 100, for example 12345 gives ¥123.45.
        app.until(() -> list().getAdapter().getItemCount() == 1 + 20);
        assertEquals(String.format(Locale.ROOT, "¥%.2f", total / 100.0), texts(row(0), new ArrayList<>()).get(1));

        // flung to the end (again, while the refresh is still closing) until the next page is in
        app.until(() -> {
            list().scrollBy(0, -1);
            list().scrollBy(0, 100000);
            // Done when the list holds the summary row plus one row per distinct debtor.
            return list().getAdapter().getItemCount() == 1 + debts.size();
        });
        List<List<String>> rows = new ArrayList<>();
        // Each expected row of name, mobile and amount must appear whole among the collected rows,
        // in any order. The amount carries no ¥.
        for (int i = 1; i <= debts.size(); i++) {
            rows.add(texts(row(i), new ArrayList<>()));
        }
        for (Map.Entry<String, Long> debt : debts.entrySet()) {
            List<String> expected = new ArrayList<>();
            expected.add(debt.getKey());
            expected.add(mobiles.get(debt.getKey()));
            expected.add(String.format(Locale.ROOT, "%.2f", debt.getValue() / 100.0));
            assertTrue(debt + " in " + rows, rows.contains(expected));
        }
    }

    @Test
    public void changeDetailsListEachChangeWithSignAndColour() throws Exception {
        openCreditScreen();
        app.tapText(app.current().getString(R.string.text_change_details));
        app.until(() -> !app.fragments().isEmpty() && app.fragments().get(0) instanceof OnCreditDetailsFragment);
        List<JsonObject> items = items();
        // Details list one row per record, with no summary row.
        app.until(() -> list().getAdapter().getItemCount() == items.size());

        // Rows are expected newest first by updateTimestamp.
        items.sort((a, b) -> Long.compare(b.get("updateTimestamp").getAsLong(), a.get("updateTimestamp").getAsLong()));
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i);
            boolean increase = signed(item) > 0;
            View row = row(i);
            TextView sum = row.findViewById(R.id.credit_sum_iv);
            // Cents become a plain number without trailing zeros: 1001 gives 10.01 and 1500 gives
            // 15, with toPlainString avoiding the 1.5E+1 form.
            String amount = new BigDecimal(item.get("amount").getAsLong()).movePointLeft(2).stripTrailingZeros().toPlainString();
            assertEquals((increase ? "+" : "-") + amount, sum.getText().toString());
            assertEquals(app.current().getResources().getColor(increase ? R.color.color_ff5858 : R.color.color_00cc55), sum.getCurrentTextColor());
            // Repayments show this fixed text instead of the record's purpose.
            assertEquals(increase ? item.get("purpose").getAsString() : "归还欠款",
                    ((TextView) row.findViewById(R.id.credit_desc_iv)).getText().toString());
            // The date and the debtor name are joined by two tab characters.
            assertEquals(date.format(new Date(item.get("updateTimestamp").getAsLong())) + "\t\t" + item.get("debtorName").getAsString(),
                    ((TextView) row.findViewById(R.id.credit_date_iv)).getText().toString());
        }
    }

    @Test
    public void aVendorWithNoRecordsSeesTheEmptyView() throws Exception {
        // The records are copied out first because removing from the list while iterating it would
        // fail.
        List<JsonElement> all = new ArrayList<>();
        server.state.list("creditItems").forEach(all::add);
        all.forEach(server.state.list("creditItems")::remove);

        openCreditScreen();

        // The wait needs the view both present and shown before its text is read.
        app.until(() -> app.view(R.id.no_data_tv) != null && app.view(R.id.no_data_tv).isShown());
        assertEquals("暂无数据", app.text(R.id.no_data_tv));
    }
}
