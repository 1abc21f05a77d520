/*
 * Drives the account screens through their real views against the local server that AppTestCase
 * starts for each test. Each test starts an activity, types into fields, taps buttons or link
 * spans, and then waits on toasts, dialogs, the finishing state or the next started intent. The
 * private helpers share that pattern: submitLogin waits for the consent dialog, clickLink fires
 * the span over a label, and assertOpensPage takes the next started intent and checks it against
 * WebViewActivity. Because getNextStartedActivity removes the intent it returns, each
 * assertOpensPage call has to follow the one tap whose page it checks.
 */
package com.obvonor.tmp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvonor.tmp.ui.activity.AgreeOnActivity;
import com.obvonor.tmp.ui.activity.CashListActivity;
import com.obvonor.tmp.ui.activity.ForgetPswActivity;
import com.obvonor.tmp.ui.activity.LoginActivity;
import com.obvonor.tmp.ui.activity.MainActivity;
import com.obvonor.tmp.ui.activity.RegisterActivity;
import com.obvonor.tmp.ui.activity.WebViewActivity;
import com.obvonor.tmp.uitls.Preferences;
import com.obvonor.tmp.widgets.PrivacyPolicyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4 and 16-18: log in, register, reset the password, the policy pages, session expiry, closing the app. */
public class AccountTest extends AppTestCase {

    /**
     * Pages linked from the login screen and from the consent dialog; the register screen's links
     * are checked against other addresses written inline.
     */
    private static final String PRIVACY_URL = "http://www.app-site.example/APPPrivacy.html";
    private static final String AGREEMENT_URL = "http://www.app-site.example/UserAgreement.html";

    /**
     * NEW_USER has not consented, so a correct login shows the privacy dialog before anything
     * else; declining must leave login open with no token stored, and accepting must finish login
     * and open Main.
     */
    @Test
    public void firstLoginAsksForConsent() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        Dialog dialog = submitLogin(login, NEW_USER, PASSWORD);
        TextView message = dialog.findViewById(R.id.message_tv);
        // Both links in the dialog's message must open WebViewActivity with the matching title and
        // url, and the dialog stays up, so the buttons can be tapped afterwards.
        clickLink(message, "《隐私政策》");
        assertOpensPage(login, "法律声明及隐私政策", PRIVACY_URL);
        clickLink(message, "《用户协议》");
        assertOpensPage(login, "用户协议", AGREEMENT_URL);

        dialog.findViewById(R.id.no_btn).performClick();
        // settle gives any request the decline might have sent time to come back before the checks
        // that nothing was stored or started.
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", Preferences.getToken());

        // The same LoginActivity is used again; submitLogin waits for a dialog that is showing, so
        // it returns the new dialog and not the dismissed one.
        dialog = submitLogin(login, NEW_USER, PASSWORD);
        dialog.findViewById(R.id.yes_btn).performClick();
        waitForFinish(login);
        assertEquals(MainActivity.class.getName(), nextStartedClass(login));

        // the consent is kept by the server: the next login goes straight to Main, which shows the person
        Preferences.setToken("");
        // login() waits for LoginActivity to finish with no dialog in the way, so this step only
        // passes if the earlier acceptance was kept on the server side.
        MainActivity main = login(NEW_USER);
        assertFalse(Preferences.getToken().isEmpty());
        assertEquals(NEW_USER, ((TextView) main.findViewById(R.id.mobile_tv)).getText().toString());
        assertEquals("未认证", ((TextView) main.findViewById(R.id.ocr_tv)).getText().toString());
    }

    /**
     * Checks the order of the login checks: empty account, an account one digit short of eleven,
     * empty password, then the agreement unticked; each step fixes the previous fault so the next
     * message surfaces.
     */
    @Test
    public void loginRefusesBadInput() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_btn);
        assertEquals("请输入账号", toast());
        type(login, R.id.account_edt, "1380000000");
        click(login, R.id.login_btn);
        assertEquals("请输入正确的账号", toast());
        type(login, R.id.account_edt, ZHANG);
        click(login, R.id.login_btn);
        assertEquals("请输入密码", toast());
        type(login, R.id.password_edt, PASSWORD);
        // The agreement starts ticked, so one tap unticks it; click() spaces taps at least 520 ms
        // apart, so the screens' fast-click guard does not swallow this tap.
        click(login, R.id.user_agreement_tv);
        click(login, R.id.login_btn);
        assertEquals("请勾选用户协议", toast());
        // After the refused attempts, settle lets anything in flight finish before checking that
        // login stayed open and no dialog was ever shown.
        settle();
        assertFalse(login.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Walks the register checks in order: missing phone, a 10-digit phone refused by send-code,
     * missing code, missing password, unticked agreement, and then a successful registration.
     */
    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.register_tv);
        RegisterActivity register = next(login, RegisterActivity.class);
        String mobile = "13700000000";
        click(register, R.id.login_btn);
        assertEquals("请输入手机号码", toast());
        type(register, R.id.phone_edt, "1370000000");
        click(register, R.id.send_code_tv);
        assertEquals("请输入正确的手机号", toast());
        type(register, R.id.phone_edt, mobile);
        click(register, R.id.login_btn);
        assertEquals("请输入验证码", toast());

        final TextView send = register.findViewById(R.id.send_code_tv);
        click(send);
        // The send-code button is taken as having worked once its text shows the countdown suffix;
        // it must then be disabled, so repeated sends are blocked while it counts.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return send.getText().toString().endsWith("s后重新发送");
            }
        });
        assertFalse(send.isEnabled());
        // server.lastSmsCode returns the code the local server issued for this number, so the test
        // can type it as a person would.
        type(register, R.id.code_edt, server.lastSmsCode(mobile));
        click(register, R.id.login_btn);
        assertEquals("请设置密码", toast());
        type(register, R.id.password_edt, PASSWORD);
        click(register, R.id.user_agreement_tv);
        click(register, R.id.login_btn);
        assertEquals("请勾选用户协议", toast());
        // A second tap ticks the agreement again, after the first tap had unticked it for the
        // previous check.
        click(register, R.id.user_agreement_tv);
        click(register, R.id.login_btn);
        waitForFinish(register);
        assertEquals("注册成功", toast());

        // the new person has not consented yet: a working login asks for it
        assertTrue(submitLogin(login, mobile, PASSWORD) instanceof PrivacyPolicyDialog);
    }

    /**
     * Resets ZHANG's password to 654321 through the code flow, then checks that the old password
     * is refused and the new one opens Main.
     */
    @Test
    public void forgottenPasswordIsReset() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forget_psw_tv);
        ForgetPswActivity forget = next(login, ForgetPswActivity.class);
        type(forget, R.id.phone_edt, ZHANG);
        final TextView send = forget.findViewById(R.id.send_code_tv);
        click(send);
        // The send button turning disabled marks the code request as sent; lastSmsCode is read
        // only after that, so the code exists.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !send.isEnabled();
            }
        });
        type(forget, R.id.code_edt, server.lastSmsCode(ZHANG));
        type(forget, R.id.password_edt, "654321");
        click(forget, R.id.btn);
        waitForFinish(forget);
        assertEquals("密码重置成功", toast());

        // the old password is refused with the server's message, the new one opens Main
        type(login, R.id.account_edt, ZHANG);
        type(login, R.id.password_edt, PASSWORD);
        click(login, R.id.login_btn);
        // The refusal comes back as a toast with the server's message; the wait is on that exact
        // text, and login must stay open.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "账号或密码错误".equals(toast());
            }
        });
        assertFalse(login.isFinishing());
        type(login, R.id.password_edt, "654321");
        click(login, R.id.login_btn);
        waitForFinish(login);
        assertEquals(MainActivity.class.getName(), nextStartedClass(login));
    }

    /**
     * user_agreement_tv carries two link spans on both screens; login's links use the constants,
     * while register's point at another host.
     */
    @Test
    public void policyLinksOpenTheWebPage() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        TextView links = login.findViewById(R.id.user_agreement_tv);
        clickLink(links, "《用户协议》");
        assertOpensPage(login, "用户协议", AGREEMENT_URL);
        clickLink(links, "《隐私政策》");
        Intent intent = assertOpensPage(login, "法律声明及隐私政策", PRIVACY_URL);

        // Building WebViewActivity from the captured intent checks the receiving side: the title
        // extra fills the toolbar and the url extra is what the WebView loads.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("法律声明及隐私政策", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(PRIVACY_URL, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        RegisterActivity register = start(RegisterActivity.class);
        links = register.findViewById(R.id.user_agreement_tv);
        clickLink(links, "《隐私政策》");
        assertOpensPage(register, "法律声明及隐私政策", "http://www.company.example/APPPrivacy.html");
        clickLink(links, "《用户协议》");
        assertOpensPage(register, "用户协议", "http://www.company.example/UserAgreement.html");
    }

    @Test
    public void expiredSessionLogsInAgainAndReloads() throws Exception {
        // With the property at 1 and a 1100 ms sleep after login, the test expects the issued
        // session to have expired before the records screen asks for data.
        System.setProperty("appserver.tokenSeconds", "1");
        try {
            LoginActivity login = start(LoginActivity.class);
            type(login, R.id.account_edt, ZHANG);
            type(login, R.id.password_edt, PASSWORD);
            click(login, R.id.login_btn);
            waitForFinish(login);
            Thread.sleep(1100);
            // Cleared right after the first login, so the second login's session is not
            // short-lived as well; the finally clears it again when an earlier step fails.
            System.clearProperty("appserver.tokenSeconds");

            // The expired session must produce the toast and a for-result start of LoginActivity
            // with type 2 and request code 888, and no rows are loaded.
            CashListActivity records = start(CashListActivity.class);
            Intent asked = assertLoginAskedAgain(records);
            final RecyclerView rlv = records.findViewById(R.id.rlv);
            assertEquals(0, rlv.getAdapter().getItemCount());

            // Login is built from the intent the records screen sent, so it sees type 2. It must
            // then finish with RESULT_OK and a true type extra instead of opening Main.
            login = Robolectric.buildActivity(LoginActivity.class, asked).setup().get();
            type(login, R.id.account_edt, ZHANG);
            type(login, R.id.password_edt, PASSWORD);
            click(login, R.id.login_btn);
            waitForFinish(login);
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            Intent result = shadowOf(login).getResultIntent();
            assertTrue(result.getBooleanExtra("type", false));
            assertNotEquals(MainActivity.class.getName(), nextStartedClass(login));

            // Handing login's result back to the records screen must start a reload; the wait ends
            // once the adapter holds at least one row.
            shadowOf(records).receiveResult(asked, Activity.RESULT_OK, result);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return rlv.getAdapter().getItemCount() > 0;
                }
            });
        } finally {
            System.clearProperty("appserver.tokenSeconds");
        }
    }

    @Test
    public void agreeOnShowsTheBundledAgreement() throws Exception {
        AgreeOnActivity page = start(AgreeOnActivity.class);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:////android_asset/UserAgreement.html", url);
        InputStream in = page.getAssets().open(url.substring(url.indexOf("android_asset/") + 14));
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token.
        String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        assertTrue(html.contains("<h2>用户协议</h2>"));
    }

    /**
     * AgreeOnActivity is started first and stays under login; the close item must finish both of
     * them, not just login.
     */
    @Test
    public void closeFromLoginMenuFinishesEveryScreen() throws Exception {
        Activity under = start(AgreeOnActivity.class);
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("type", 2));
        Toolbar toolbar = login.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the menu item was handled, so a missing
        // or unhandled close item fails here.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_close, 0));
        assertTrue(login.isFinishing());
        assertTrue(under.isFinishing());
    }

    /** Types the account and password, taps login and waits for the privacy dialog. */
    private Dialog submitLogin(LoginActivity login, String mobile, String password) throws Exception {
        type(login, R.id.account_edt, mobile);
        type(login, R.id.password_edt, password);
        click(login, R.id.login_btn);
        // Waits for the latest dialog to be a showing PrivacyPolicyDialog; for a person who has
        // already consented no dialog appears, and waitUntil fails after its 500 rounds.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof PrivacyPolicyDialog && dialog.isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the link span that covers {@code label} in the view's text. */
    private static void clickLink(TextView view, String label) {
        Spanned text = (Spanned) view.getText();
        // The label must occur in the text; the span search covers exactly the label's characters.
        int at = text.toString().indexOf(label);
        ClickableSpan[] spans = text.getSpans(at, at + label.length(), ClickableSpan.class);
        // Exactly one ClickableSpan must cover the label, so a missing link or two overlapping
        // links fail the test.
        assertEquals(1, spans.length);
        // onClick is called directly instead of through touch handling; idle then runs whatever
        // the span posted to the main looper.
        spans[0].onClick(view);
        idle();
    }

    /**
     * Takes the next started intent, so a second call for the same tap finds nothing; it returns
     * the intent so the page can be built from it.
     */
    private static Intent assertOpensPage(Activity from, String title, String url) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));
        return intent;
    }
}
