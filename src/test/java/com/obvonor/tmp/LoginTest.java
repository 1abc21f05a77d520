package com.obvonor.tmp;

import android.widget.TextView;

import com.obvonor.tmp.ui.activity.MainActivity;
import com.obvonor.tmp.uitls.Preferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LoginTest extends AppTestCase {

    @Test
    public void loginOpensMainWithThePersonsData() throws Exception {
        MainActivity main = login(ZHANG);
        assertFalse(Preferences.getToken().isEmpty());
        assertEquals("张三", ((TextView) main.findViewById(R.id.user_name_tv)).getText().toString());
        assertEquals("1000.00", ((TextView) main.findViewById(R.id.balance_tv)).getText().toString());
        assertEquals("已认证", ((TextView) main.findViewById(R.id.ocr_tv)).getText().toString());
    }
}
