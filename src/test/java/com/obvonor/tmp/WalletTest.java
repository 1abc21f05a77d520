/*
 * Covers the wallet screens: the transaction and withdrawal record lists with their paging,
 * withdrawing from home, the dialog shown above the monthly cap, the amount field's filter and
 * checks, and NumberFormat.keepTwo. Rows arrive after asynchronous answers, so lists are waited on
 * by adapter count with waitForRows. loadMore scrolls to the last row, idles and drags the refresh
 * layout up. CashOutActivity is either built from the intent captured on the home screen, so that
 * its result can be handed back, or started directly. The keys helper appends one character at a
 * time, so the field's input filter sees each keystroke.
 */
package com.obvonor.tmp;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.obvonor.tmp.ui.activity.CashListActivity;
import com.obvonor.tmp.ui.activity.CashOutActivity;
import com.obvonor.tmp.ui.activity.CollectionRecordsActivity;
import com.obvonor.tmp.ui.activity.MainActivity;
import com.obvonor.tmp.uitls.NumberFormat;
import com.obvonor.tmp.uitls.Preferences;
import com.obvonor.tmp.widgets.InsufficientWithDrawableBalanceDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9, 10 and 12: transaction and withdrawal records, withdrawing; the amount rules they rest on. */
public class WalletTest extends AppTestCase {

    @Test
    public void transactionRecordsShowTypeNamesAndLoadTheNextPage() throws Exception {
        login(ZHANG);
        CollectionRecordsActivity records = start(CollectionRecordsActivity.class);
        RecyclerView rlv = records.findViewById(R.id.rlv);
        // The first page has 10 rows; row 0 is a withdrawal shown as negative with two decimals,
        // row 1 is task income.
        waitForRows(rlv, 10);
        assertEquals("提现", text(rlv, 0, R.id.money_text_tv));
        assertEquals("-300.00", text(rlv, 0, R.id.money_tv));
        assertEquals("任务收入", text(rlv, 1, R.id.money_text_tv));

        loadMore(records, rlv);
        // The second page fills the list to 20; its last row is income shown with a plus sign.
        waitForRows(rlv, 20);
        assertEquals("2025-03-05 10:30:00", text(rlv, 19, R.id.time_tv));
        assertEquals("任务收入", text(rlv, 19, R.id.money_text_tv));
        assertEquals("+400.00", text(rlv, 19, R.id.money_tv));
    }

    @Test
    public void withdrawalRecordsShowStateNamesAndLoadTheNextPage() throws Exception {
        MainActivity main = login(ZHANG);
        // Home menu item 3 opens the withdrawal list.
        HomeTest.clickMenu(this, main, 3);
        CashListActivity cashList = next(main, CashListActivity.class);
        RecyclerView rlv = cashList.findViewById(R.id.rlv);
        waitForRows(rlv, 10);
        assertEquals("提现成功", text(rlv, 0, R.id.money_text_tv));
        assertEquals("-300.00", text(rlv, 0, R.id.money_tv));
        // Each row shows its total beside the amount withdrawn.
        assertEquals("1000.00", text(rlv, 0, R.id.total_money_tv));

        loadMore(cashList, rlv);
        // The second page adds only 2 rows, 12 in all.
        waitForRows(rlv, 12);
        assertEquals("2025-01-20 16:45:00", text(rlv, 11, R.id.time_tv));
        assertEquals("-200.00", text(rlv, 11, R.id.money_tv));
        assertEquals("提现成功", text(rlv, 11, R.id.money_text_tv));
    }

    @Test
    public void withdrawingFromHomeLowersTheBalance() throws Exception {
        MainActivity main = login(ZHANG);
        click(main, R.id.next_rlt);
        // The withdraw button starts CashOutActivity for a result; it is built by hand so that its
        // end can be reported back to home.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CashOutActivity.class.getName(), started.intent.getComponent().getClassName());
        final CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class, started.intent).setup().get();
        // The bank label carries the last four digits of the bound card in brackets.
        waitForText(cashOut, R.id.bank_name_tv, "中国工商银行(0123)");
        assertEquals("可提现金额¥1000.00元", text(cashOut, R.id.available_balance_tv));

        type(cashOut, R.id.cash_edt, "100");
        click(cashOut, R.id.btn);
        // Withdrawing 100 from 1000 leaves 900, shown on the screen and kept in the stored balance
        // that keepTwo formats.
        waitForText(cashOut, R.id.available_balance_tv, "可提现金额¥900.00元");
        assertEquals("提现成功", toast());
        assertEquals("900.00", NumberFormat.keepTwo(Preferences.getBalance()));

        cashOut.finish();
        // Home shows 900.00 even with RESULT_CANCELED and no data, so it refreshes the balance on
        // return whatever the result code.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("900.00", text(main, R.id.balance_tv));
    }

    @Test
    public void withdrawingOverThisMonthsCapListsTheAreas() throws Exception {
        login(ZHANG);
        CashOutActivity cashOut = start(CashOutActivity.class);
        waitForText(cashOut, R.id.bank_name_tv, "中国工商银行(0123)");
        // 900 is within the 1000 balance but above the 800 monthly cap, so the dialog opens
        // instead of a withdrawal, and the balance label stays at 1000.
        type(cashOut, R.id.cash_edt, "900");
        click(cashOut, R.id.btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof InsufficientWithDrawableBalanceDialog;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("注意：当前账户余额:1000.00元，当前账户本月可提现余额:800.00元",
                ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString());
        RecyclerView rows = dialog.findViewById(R.id.rlv);
        // Two areas with 500.0 and 300.0 make up the 800 cap; these amounts are shown with one
        // decimal, not through keepTwo.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("SH001", text(rows, 0, R.id.company_tv));
        assertEquals("500.0", text(rows, 0, R.id.useable_amount_tv));
        assertEquals("SH002", text(rows, 1, R.id.company_tv));
        assertEquals("300.0", text(rows, 1, R.id.useable_amount_tv));
        assertEquals("可提现金额¥1000.00元", text(cashOut, R.id.available_balance_tv));
    }

    @Test
    public void theAmountIsFilteredAndChecked() throws Exception {
        login(ZHANG);
        CashOutActivity cashOut = start(CashOutActivity.class);
        waitForText(cashOut, R.id.bank_name_tv, "中国工商银行(0123)");
        EditText cash = cashOut.findViewById(R.id.cash_edt);
        // The filter keeps at most two decimals and one point: "12.345" stops at "12.34", and
        // "1.2.3" drops the second point to give "1.23".
        keys(cash, "12.345");
        assertEquals("12.34", cash.getText().toString());
        cash.setText("");
        keys(cash, "1.2.3");
        assertEquals("1.23", cash.getText().toString());

        // The checks run in order: empty, then zero, then above the balance; 1000.01 is one cent
        // over 1000, and that toast comes after the server answers, hence the wait.
        type(cashOut, R.id.cash_edt, "");
        click(cashOut, R.id.btn);
        assertEquals("请输入提现金额", toast());
        type(cashOut, R.id.cash_edt, "0");
        click(cashOut, R.id.btn);
        assertEquals("输入金额不能小于0", toast());
        type(cashOut, R.id.cash_edt, "1000.01");
        click(cashOut, R.id.btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "提现金额超出账户余额".equals(toast());
            }
        });
    }

    @Test
    public void keepTwoRoundsToTwoPlaces() {
        // Whole numbers are padded to two places; 0.126 rounds up to 0.13, while 0.125 goes down
        // to 0.12.
        assertEquals("1000.00", NumberFormat.keepTwo("1000"));
        assertEquals("0.13", NumberFormat.keepTwo("0.126"));
        assertEquals("0.12", NumberFormat.keepTwo("0.125"));
    }

    /** Types key by key: each key goes through the field's input filter. */
    private static void keys(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            field.append(String.valueOf(key));
        }
    }

    private static void waitForRows(final RecyclerView rlv, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rlv.getAdapter().getItemCount() == count;
            }
        });
    }

    /** Scrolls to the last row and drags up on the refresh layout, as a person asks for more. */
    private static void loadMore(Activity activity, RecyclerView rlv) {
        // Scrolling to the last row and idling lays it out, so the drag happens at the bottom and
        // asks for the next page.
        rlv.scrollToPosition(rlv.getAdapter().getItemCount() - 1);
        idle();
        drag(activity.findViewById(R.id.refresh), -200);
    }

    /** The text of a view in the row shown at an adapter position. */
    private static String text(RecyclerView rlv, int position, int id) {
        return text(row(rlv, position), id);
    }
}
