/*
 * Tests the home screen's menu, search and pull-to-refresh, the ID card authentication flow, the
 * about page and the parsing of person details into Preferences flags. loginNew and clickMenu are
 * static but take the running test, because taps go through its instance click, whose last-tap
 * time belongs to that instance. Menu items sit one adapter position below a header row. Results
 * of sub-screens go back to the caller through receiveResult, after the started activity is built
 * from its intent, as answer does for the camera screen.
 */
package com.obvonor.tmp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.obvonor.tmp.ui.activity.AboutActivity;
import com.obvonor.tmp.ui.activity.AuthenticationActivity;
import com.obvonor.tmp.ui.activity.BankCardActivity;
import com.obvonor.tmp.ui.activity.CashListActivity;
import com.obvonor.tmp.ui.activity.CollectionRecordsActivity;
import com.obvonor.tmp.ui.activity.DemandHallActivity;
import com.obvonor.tmp.ui.activity.LoginActivity;
import com.obvonor.tmp.ui.activity.MainActivity;
import com.obvonor.tmp.ui.activity.PersonalInfoActivity;
import com.obvonor.tmp.ui.activity.PersonalTaskListActivity;
import com.obvonor.tmp.uitls.DealPersonBean;
import com.obvonor.tmp.uitls.Preferences;
import com.obvonor.tmp.widgets.PrivacyPolicyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home (job 5), real-name authentication (13), about (15) and the person's flags (DealPersonBean). */
public class HomeTest extends AppTestCase {

    /** NEW_USER's first login: agrees in the privacy dialog, then Main opens with the data loaded. */
    static MainActivity loginNew(AppTestCase test) throws Exception {
        final LoginActivity login = start(LoginActivity.class);
        type(login, R.id.account_edt, NEW_USER);
        type(login, R.id.password_edt, PASSWORD);
        // The login tap goes through test.click, so the dialog's yes tap below is spaced at least
        // 520 ms after it and is not dropped as a fast click.
        test.click(login, R.id.login_btn);
        // Only the dialog's type is checked, not whether it shows; this is enough because each
        // test starts with no dialog shown.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        test.click(dialog.findViewById(R.id.yes_btn));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // next checks that Main was the activity started and builds it; settle lets its first data
        // requests come back.
        MainActivity main = next(login, MainActivity.class);
        settle();
        return main;
    }

    /** Scrolls to item i of the menu and clicks it (the header row is adapter position 0). */
    static void clickMenu(AppTestCase test, Activity main, int i) throws Exception {
        // Position 0 is the header, so menu item i is at adapter position i + 1; for example i = 2
        // reaches the third item.
        test.click(row((RecyclerView) main.findViewById(R.id.rlv), i + 1));
    }

    /**
     * Expects a for-result start of AuthenticationActivity with MainActivity.REQUEST_CODE plus the
     * warning toast; the extra getNextStartedActivity call drops the same start from the plain
     * queue, so later checks see only newer starts.
     */
    private static void assertSentToAuthentication(MainActivity main) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AuthenticationActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(MainActivity.REQUEST_CODE, started.requestCode);
        shadowOf(main).getNextStartedActivity();
        assertEquals("您暂未认证，请实名制认证", toast());
    }

    /**
     * ZHANG is authenticated and has a card, so all seven items open their own screen; the header
     * row makes the item count eight.
     */
    @Test
    public void homeShowsThePersonAndOpensEveryMenuItem() throws Exception {
        MainActivity main = login(ZHANG);
        assertEquals(ZHANG, text(main, R.id.mobile_tv));
        String[] names = {"任务大厅", "我的任务", "交易记录", "提现记录", "银行卡绑定", "个人信息", "关于系统"};
        Class<?>[] opens = {DemandHallActivity.class, PersonalTaskListActivity.class, CollectionRecordsActivity.class,
                CashListActivity.class, BankCardActivity.class, PersonalInfoActivity.class, AboutActivity.class};
        RecyclerView rlv = main.findViewById(R.id.rlv);
        assertEquals(names.length + 1, rlv.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            View row = row(rlv, i + 1);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.item_name)).getText().toString());
            click(row);
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The item name is the assertion message, so a failure names the row that opened the
            // wrong screen.
            assertEquals(names[i], opens[i].getName(), intent.getComponent().getClassName());
            // From the menu the hall gets an empty index extra, while the search box puts its
            // keyword there.
            if (i == 0) {
                assertEquals("", intent.getStringExtra("index"));
            }
        }
    }

    /**
     * After consenting, NEW_USER is not authenticated, has a zero balance and no name; menu items
     * 1 to 4 must each send them to authentication.
     */
    @Test
    public void notAuthenticatedPersonIsSentToAuthentication() throws Exception {
        MainActivity main = loginNew(this);
        assertEquals("未认证", text(main, R.id.ocr_tv));
        assertEquals("0.00", text(main, R.id.balance_tv));
        assertEquals("", text(main, R.id.user_name_tv));
        for (int i = 1; i <= 4; i++) {
            clickMenu(this, main, i);
            assertSentToAuthentication(main);
        }
    }

    @Test
    public void pullToRefreshReloadsThePersonFromTheServer() throws Exception {
        MainActivity main = login(ZHANG);
        // The local balance and name are overwritten first, so the values checked after the
        // refresh can only come from the server.
        Preferences.setBalance("1.00");
        Preferences.setUsername("旧名");
        final SmartRefreshLayout refresh = main.findViewById(R.id.refresh);
        // A 200 px drag down from y = 100 to y = 300 pulls the layout to refresh; the state going
        // back to None marks the refresh as done.
        drag(refresh, 200);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refresh.getState() == RefreshState.None;
            }
        });
        settle();
        assertEquals("张三", text(main, R.id.user_name_tv));
        assertEquals("1000.00", text(main, R.id.balance_tv));
    }

    /**
     * An empty search box starts nothing; with a keyword the hall opens carrying it, and the
     * server's two results must each contain it in title or company.
     */
    @Test
    public void searchBoxOpensTheHallWithTheKeyword() throws Exception {
        MainActivity main = login(ZHANG);
        click(main, R.id.right_rlt);
        assertNull(nextStartedClass(main));
        type(main, R.id.search_edt, "物流");
        click(main, R.id.right_rlt);
        DemandHallActivity hall = next(main, DemandHallActivity.class);
        assertEquals("物流", hall.getIntent().getStringExtra("index"));
        settle();
        RecyclerView rlv = hall.findViewById(R.id.rlv);
        assertEquals(2, rlv.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            // The two rows are read without scrolling, which relies on both being laid out
            // already.
            View row = rlv.findViewHolderForAdapterPosition(i).itemView;
            String title = ((TextView) row.findViewById(R.id.title_tv)).getText().toString();
            String company = ((TextView) row.findViewById(R.id.company_tv)).getText().toString();
            assertTrue(title + company, (title + company).contains("物流"));
        }
    }

    @Test
    public void authenticationWithBothSidesOfTheIdCard() throws Exception {
        MainActivity main = loginNew(this);
        click(main.findViewById(R.id.ocr_rlt));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_CODE, started.requestCode);
        final AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, started.intent)
                .setup().get();
        click(auth, R.id.btn);
        assertEquals("请拍摄身份证正面", toast());
        // Both pictures are written before any tap; each file holds the text the server's OCR is
        // to read for that side of the card.
        putBeforeCamera(auth, "IDCardFront", "姓名 李四 公民身份号码 110101199003071234");
        putBeforeCamera(auth, "IDCardBack", "签发机关 北京市公安局 有效期限 2015.01.01-2035.01.01");

        // The first camera tap asks for CAMERA; the test grants it and calls
        // onRequestPermissionsResult itself, because Robolectric does not answer the prompt.
        click(auth, R.id.front_rlt);
        assertEquals(Manifest.permission.CAMERA, shadowOf(auth).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        auth.onRequestPermissionsResult(shadowOf(auth).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // answer builds CameraActivity from the started intent, requires it to finish at once and
        // passes its result back, after which the front label shows it as taken.
        answer(auth, CameraActivity.class);
        assertEquals("身份证正面（已拍摄）", text(auth, R.id.front_tv));
        click(auth, R.id.btn);
        assertEquals("请拍摄身份证反面", toast());
        // The back side needs no new permission step, because CAMERA is already granted.
        click(auth, R.id.back_rlt);
        answer(auth, CameraActivity.class);
        assertEquals("身份证反面（已拍摄）", text(auth, R.id.back_tv));

        // The final tap needs both sides; auth must then finish with RESULT_OK and a true type
        // extra.
        click(auth, R.id.btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return auth.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        Intent result = shadowOf(auth).getResultIntent();
        assertTrue(result.getBooleanExtra("type", false));
        // Passing the result to Main changes the authentication label at once; the name appears
        // only after settle lets the reload come back.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("已认证", text(main, R.id.ocr_tv));
        settle();
        assertEquals("李四", text(main, R.id.user_name_tv));
        // authenticated now, but without a card: the records are behind binding one
        clickMenu(this, main, 2);
        assertEquals(BankCardActivity.class.getName(), nextStartedClass(main));
        assertEquals("您暂未绑卡，请先绑定银行卡", toast());
    }

    @Test
    public void aboutShowsTheAppAndCallsTheHotlineOnceAllowed() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        assertEquals("当前版本:V1.0.5", text(about, R.id.version_name_tv));
        assertEquals("com.obvonor.tmp", text(about, R.id.app_package_name_tv));
        String hotline = text(about, R.id.customer_service_hotline_tv);
        click(about, R.id.customer_service_hotline_tv);
        // The first hotline tap must not place a call; it asks for CALL_PHONE, and only after the
        // grant does ACTION_CALL start with tel: and the hotline's shown text.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(about).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.onRequestPermissionsResult(shadowOf(about).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + hotline, call.getData().toString());
    }

    @Test
    public void personDetailsSetTheAuthenticationAndCardFlags() {
        // dealPersonInfoJson reads the first element of data; state S with a card number and a
        // bank name sets the card flag.
        DealPersonBean.dealPersonInfoJson("{\"data\":[{\"faceRecognitionState\":\"S\","
                + "\"bankCardNo\":\"6222021234567890123\",\"bankName\":\"中国工商银行\"}]}");
        assertEquals("S", Preferences.getAuthentication());
        assertTrue(Preferences.IsBankCard());
        String[] noCard = {"\"bankCardNo\":null,\"bankName\":null", "\"bankCardNo\":\"\",\"bankName\":\"中国工商银行\"",
                "\"bankCardNo\":\"6222021234567890123\",\"bankName\":null", "\"bankCardNo\":\"6222021234567890123\""};
        for (String card : noCard) {
            // The flag is set to true before each case, so a false afterwards shows that the parse
            // cleared it: null fields, an empty number, a null name and a missing name all count
            // as no card.
            Preferences.setIsBankCard(true);
            DealPersonBean.dealPersonInfoJson("{\"data\":[{\"faceRecognitionState\":\"U\"," + card + "}]}");
            assertFalse(card, Preferences.IsBankCard());
        }
        assertEquals("U", Preferences.getAuthentication());
        // With faceRecognitionState absent, the stored authentication becomes the empty string
        // rather than keeping U.
        DealPersonBean.dealPersonInfoJson("{\"data\":[{}]}");
        assertEquals("", Preferences.getAuthentication());
    }
}
