/*
 * Drives the bank-card and personal-info screens under Robolectric with native graphics, so that
 * pixels of the cropped avatar bitmap can be read. Each test logs in, starts a screen, waits for
 * the server's answer to fill its views, then acts as a person would and checks toasts, started
 * activities and stored preferences. Activities started for a result are not launched by
 * Robolectric, so they are built by hand from the captured intent, and their result is handed back
 * with receiveResult. The grant helper answers permission requests, since no system permission
 * dialog appears.
 */
package com.obvonor.tmp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.obvonor.tmp.ui.activity.AddBankCardActivity;
import com.obvonor.tmp.ui.activity.BankCardActivity;
import com.obvonor.tmp.ui.activity.LoginActivity;
import com.obvonor.tmp.ui.activity.PersonalInfoActivity;
import com.obvonor.tmp.ui.activity.ScanBankResultActivity;
import com.obvonor.tmp.uitls.Preferences;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 14: the bank card (behind the refused OCR licence) and personal info. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTestCase {

    @Test
    public void bankCardShowsTheBoundCardAndTheRefusedLicenceKeepsAddingClosed() throws Exception {
        // The flag is set to true first, so the false read after login shows that logging in reset
        // it: with the licence refused, OCR initialisation is recorded as failed.
        Preferences.setOcrIsInit(true);
        login(ZHANG);
        assertFalse(Preferences.getOcrIsInit());
        BankCardActivity bankCard = start(BankCardActivity.class);
        waitForText(bankCard, R.id.bank_no_tv, "6222021234567890123");
        assertEquals("中国工商银行", text(bankCard, R.id.bank_name_tv));
        assertEquals("更改银行卡", text(bankCard, R.id.add_bank_card_tv));

        // With OCR not initialised, the add button only shows a toast, and the null next activity
        // shows that no camera or add screen was opened.
        click(bankCard, R.id.add_bank_card_tv);
        assertEquals("OCR初始化失败", toast());
        assertNull(shadowOf(bankCard).getNextStartedActivity());
    }

    @Test
    public void typedCardNumberIsCheckedThenShownAndBound() throws Exception {
        login(ZHANG);
        AddBankCardActivity add = start(AddBankCardActivity.class);
        // The empty field is checked before the number's form, so the first toast is the
        // empty-number one.
        click(add, R.id.btn);
        assertEquals("请输入银行卡号", toast());
        // A 15-digit number is refused while the 19-digit one below passes, so the form check
        // refuses the one and accepts the other.
        type(add, R.id.bank_no_edt, "621700123456789");
        click(add, R.id.btn);
        assertEquals("请输入正确的银行卡号", toast());
        assertNull(shadowOf(add).getNextStartedActivity());

        type(add, R.id.bank_no_edt, "6217001234567890123");
        click(add, R.id.btn);
        // ScanBankResultActivity is started for a result; it is built and set up from the captured
        // intent so that its result can later be fed back to the add screen.
        ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(ScanBankResultActivity.class.getName(), started.intent.getComponent().getClassName());
        final ScanBankResultActivity result =
                Robolectric.buildActivity(ScanBankResultActivity.class, started.intent).setup().get();
        // The bank name arrives in an asynchronous answer for the typed number, so the text is
        // polled rather than read at once.
        waitForText(result, R.id.tv_backName, "中国建设银行");
        assertEquals("6217001234567890123", text(result, R.id.tv_cardNo));

        click(result, R.id.btn);
        // Binding ends with the result screen finishing; waiting on isFinishing covers the server
        // round trip before the success toast is read.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.isFinishing();
            }
        });
        assertEquals("绑卡成功", toast());
        // The result screen's code and intent are handed back to the add screen, and the add
        // screen finishes itself on receiving them.
        shadowOf(add).receiveResult(started.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertTrue(add.isFinishing());

        // Reopening the bank-card screen shows that the server now holds the new card and its bank
        // name.
        BankCardActivity bankCard = start(BankCardActivity.class);
        waitForText(bankCard, R.id.bank_no_tv, "6217001234567890123");
        assertEquals("中国建设银行", text(bankCard, R.id.bank_name_tv));
    }

    @Test
    public void photographedCardIsReadByTheServerOrRefusedWithItsMessage() throws Exception {
        login(ZHANG);
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted beforehand, so the camera button goes straight to
        // CameraActivity without asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first recognised text carries no card number, so the screen refuses it with a toast
        // and leaves the field empty; the second, set at the next putBeforeCamera, carries one.
        putBeforeCamera(app, "bankCard", "银行卡");

        final AddBankCardActivity add = start(AddBankCardActivity.class);
        click(add, R.id.take_camera_rlt);
        answer(add, CameraActivity.class);
        waitForToast("未识别到银行卡号，请重新拍摄");
        assertEquals("", text(add, R.id.bank_no_edt));

        putBeforeCamera(app, "bankCard", "银行卡 6228481234567890123");
        click(add, R.id.take_camera_rlt);
        answer(add, CameraActivity.class);
        // The number reaches the field only after the server reads the photo, hence the polling.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "6228481234567890123".equals(text(add, R.id.bank_no_edt));
            }
        });
    }

    @Test
    public void personalInfoShowsTheDetailsAndLogsOut() throws Exception {
        login(ZHANG);
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        waitForText(info, R.id.user_name_tv, "张三");
        assertEquals("13800000000", text(info, R.id.user_phone_tv));
        assertEquals("已认证", text(info, R.id.user_authentication_tv));
        assertEquals("310101199001011234", text(info, R.id.user_idcard_tv));
        assertEquals("2025-01-02 09:00:00", text(info, R.id.user_register_time_tv));

        // Logging out empties the stored token and opens the login screen with type 3; the default
        // of 0 in getIntExtra makes a missing extra fail the check.
        click(info, R.id.login_out_btn);
        assertEquals("", Preferences.getToken());
        LoginActivity login = next(info, LoginActivity.class);
        assertEquals(3, login.getIntent().getIntExtra("type", 0));
        assertTrue(info.isFinishing());
    }

    @Test
    public void avatarIsPickedFromTheAlbumCroppedAndShown() throws Exception {
        login(ZHANG);
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        ImageView avatar = info.findViewById(R.id.user_img);
        Drawable placeholder = avatar.getDrawable();

        // Tapping the avatar asks for the camera first, with request code 40, then for storage
        // with 10; each is granted in turn before the choice popup shows.
        click(avatar);
        grant(info, Manifest.permission.CAMERA, 40);
        grant(info, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Choosing the album closes the popup and starts an ACTION_PICK for a result.
        click(popup.getContentView().findViewById(R.id.album_tv));
        assertFalse(popup.isShowing());

        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 40 by 20 red PNG is written to the app's files and exposed as a content URI through
        // the app's FileProvider authority, as a picked picture would be.
        File png = new File(info.getFilesDir(), "album.png");
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        OutputStream out = new FileOutputStream(png);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Uri picture = FileProvider.getUriForFile(info, "com.obvonor.tmp.fileprovider", png);
        assertEquals("content", picture.getScheme());
        // Returning RESULT_OK with the URI as data moves the screen on to the cropper, which is
        // answered next.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        answer(info, UCropActivity.class);
        settle();
        Drawable shown = avatar.getDrawable();
        assertNotSame(placeholder, shown);
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        // A red centre with a fully transparent corner proves the shown image is the cropped
        // picture drawn round, not the placeholder; the margins (over 200, under 50) leave room
        // for scaling.
        int centre = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 50);
        assertEquals("round: the corner is transparent", 0, Color.alpha(bitmap.getPixel(0, 0)));
    }

    /** The permission asked last is {@code permission} with {@code requestCode}; the person grants it. */
    private static void grant(Activity activity, String permission, int requestCode) {
        // Only the first permission of the last request is checked. It is granted in the shadow
        // application, and onRequestPermissionsResult is called directly because no dialog would
        // call it; idle then runs the main-thread work this queues.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission asked", request);
        assertEquals(requestCode, request.requestCode);
        assertEquals(permission, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(requestCode, new String[]{permission},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
    }
}
