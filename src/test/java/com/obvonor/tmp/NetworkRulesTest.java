package com.obvonor.tmp;

import android.app.Dialog;

import com.obvonor.tmp.ui.activity.LoginActivity;
import com.obvonor.tmp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules model.Modle applies to the server's answers, as a screen and the Presenter meet them
 * (0000 and 0817 are met by every job; 9971 by the session expiry and another rcode by a wrong password).
 */
public class NetworkRulesTest extends AppTestCase {

    @Test
    public void noTokenAsksToLogInAgain() throws Exception {
        MainActivity main = start(MainActivity.class);
        assertLoginAskedAgain(main);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noAnswerShowsNetworkError() throws Exception {
        server.stop();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.account_edt, ZHANG);
        type(login, R.id.password_edt, PASSWORD);
        click(login, R.id.login_btn);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "网络连接无响应".equals(toast());
            }
        });
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
