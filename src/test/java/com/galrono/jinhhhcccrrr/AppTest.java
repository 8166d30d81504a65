/*
 * Base for Robolectric tests that drive real screens against a local shop server started fresh for
 * each test. startServer points the app's static BASE_URL at the server's chosen port and opens
 * the app preferences. stopServer stops the server and resets static test fields on the sign-in
 * and payment SDK classes, so one test's state does not leak into the next. The helpers open
 * activities through their full setup, type and click on views by id, and poll the main looper
 * until a condition or toast appears. Polling is needed because server replies arrive on other
 * threads.
 */
package com.galrono.jinhhhcccrrr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galrono.jinhhhcccrrr.model.entity.UserInfo;
import com.galrono.jinhhhcccrrr.model.net.HttpRequestForResponse;
import com.galrono.jinhhhcccrrr.model.state.MyState;
import com.galrono.jinhhhcccrrr.model.util.PreferencesHelper;
import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import com.pingplusplus.android.Pingpp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import shopserver.ShopServer;

/**
 * Each test gets a fresh shop server replacement on a free port, with the app pointed at it.
 * The server's starting user is 13800000000 / 123456, id "1".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PHONE = "13800000000";
    protected ShopServer server;
    protected PreferencesHelper preferences;

    @Before
    public void startServer() {
        // Port 0 lets the server take any free port, which getPort then reports.
        server = ShopServer.start(0);
        // BASE_URL is static, so it must be set before any screen sends a request.
        HttpRequestForResponse.BASE_URL = "http://localhost:" + server.getPort() + "/";
        preferences = new PreferencesHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
        Tencent.setTestAccount(null, null, null, null);
        Platform.setTestAccount(null, null, null, null);
        Platform.testCancel = false;
        Pingpp.testResult = null;
        WXAPIFactory.lastReq = null;
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component on the given intent. setup() drives the activity from
        // create through resume before it is returned.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** Runs the main looper until the condition holds (server replies arrive from io threads). */
    protected void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds. The condition is checked before each idle, so one that
        // already holds returns at once. Each pass runs pending main-looper work, then sleeps 5 ms
        // so the io threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling after the click runs work posted by the handler, so a toast shown straight away
        // is visible to the caller.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a view and checks the toast it shows at once. */
    protected void clickForToast(Activity screen, int id, String toast) {
        click(screen, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    protected String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the next screen the given one starts and checks which it is. */
    protected Intent nextScreen(Activity from, Class<? extends Activity> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so the next call sees the
        // screen started after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Asks for a code on a sign-in screen and waits for the button's 60 s countdown. */
    protected <T extends Activity> T askCode(T screen, String phone) {
        type(screen, R.id.edit_phone, phone);
        click(screen, R.id.bt_verify);
        // Accepts 59s as well as 60s, because the countdown may already have ticked once by the
        // time it is read.
        waitFor(() -> text(screen, R.id.bt_verify).matches("(59|60)s"));
        assertFalse(screen.findViewById(R.id.bt_verify).isEnabled());
        return screen;
    }

    protected UserInfo savedUser() {
        // Parses whatever user JSON is stored under UserInfo_Key into a UserInfo.
        return new Gson().fromJson(preferences.getString(MyState.UserInfo_Key), UserInfo.class);
    }

    protected void logIn() {
        // Writes the same user JSON the app stores on login, so user "1" counts as signed in
        // without using the login screen.
        preferences.put(MyState.UserInfo_Key, "{\"id\":\"1\",\"phone\":\"" + PHONE + "\",\"is_message\":1}");
    }
}
