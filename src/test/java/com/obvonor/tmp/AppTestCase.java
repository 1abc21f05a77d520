package com.obvonor.tmp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvonor.tmp.ui.activity.LoginActivity;
import com.obvonor.tmp.ui.activity.MainActivity;
import com.obvonor.tmp.uitls.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import tmpserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server replacement runs on 127.0.0.1 and the JVM proxy setting sends the app's
 * requests to it; activities are started as Android starts them and driven through their real views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The seeded person who is authenticated and has a card (BACKEND data). */
    protected static final String ZHANG = "13800000000";
    /** The seeded person who is not authenticated, has no card and has not consented yet. */
    protected static final String NEW_USER = "13900000000";
    protected static final String PASSWORD = "123456";

    protected AppServer server;
    private long lastClick;

    @Before
    public void startServer() {
        server = AppServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the answers come from OkHttp's threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** Lets the requests in flight come back and be handled. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClassName("com.obvonor.tmp", cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity that {@code from} started last, checked to be {@code cls} and created from its intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static String nextStartedClass(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    /** A person's tap: the screens ignore a second tap within 500 ms (BaseActivity.isFastClick). */
    protected void click(View view) throws Exception {
        long wait = lastClick + 520 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        view.performClick();
        lastClick = System.currentTimeMillis();
        idle();
    }

    protected void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    /** A finger dragged down (dy > 0) or up (dy < 0) over a view, as SmartRefreshLayout reads it. */
    protected static void drag(View view, float dy) {
        float y = dy > 0 ? 100 : 300;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, y + dy, 0));
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row at an adapter position, scrolled into view first. */
    protected static View row(RecyclerView rlv, int position) {
        rlv.scrollToPosition(position);
        idle();
        return rlv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    protected static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    protected static void waitForFinish(final Activity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Runs the activity of class {@code cls} that {@code from} started for a result, and hands its result back. */
    protected static void answer(Activity from, Class<? extends Activity> cls) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(cls, started.intent).setup().get();
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        idle();
    }

    /** Puts a picture in front of the camera stand-in: its text is what the server's OCR reads. */
    protected static void putBeforeCamera(Context context, String contentType, String text) throws Exception {
        File file = new File(context.getFilesDir(), "camera/" + contentType + ".jpg");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /** The screen lost its session: it says so and asks LoginActivity (type 2) for request code 888. */
    protected static Intent assertLoginAskedAgain(Activity screen) throws Exception {
        waitForToast("会话已失效，请重新登录");
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(asked);
        assertEquals(888, asked.requestCode);
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(2, asked.intent.getIntExtra("type", 0));
        return asked.intent;
    }

    /** Logs in through LoginActivity and returns the MainActivity it opens, with its data loaded. */
    protected MainActivity login(String mobile) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.account_edt, mobile);
        type(login, R.id.password_edt, PASSWORD);
        click(login, R.id.login_btn);
        waitForFinish(login);
        MainActivity main = next(login, MainActivity.class);
        settle();
        assertEquals(mobile, Preferences.getMobile());
        return main;
    }
}
