/*
 * Tests the password login screen. A good login posts three EventBus events in the order 1004,
 * 1002, 1003 and saves user "1". It also finishes a MainActivity that was already open, starts a
 * new one and closes the login screen. Missing or malformed fields are caught in order, and a
 * wrong password saves no user. The text links open the register, SMS login and forgot-password
 * screens.
 */
package com.galrono.jinhhhcccrrr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galrono.jinhhhcccrrr.model.util.EventBusUtil;
import com.galrono.jinhhhcccrrr.view.activity.ForgetPasswordActivity;
import com.galrono.jinhhhcccrrr.view.activity.LoginActivity;
import com.galrono.jinhhhcccrrr.view.activity.MainActivity;
import com.galrono.jinhhhcccrrr.view.activity.RegisterActivity;
import com.galrono.jinhhhcccrrr.view.activity.SmsLoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

public class LoginActivityTest extends AppTest {
    /**
     * Filled by on(), which EventBus calls for each EventBusUtil posted while this test object is
     * registered.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void on(EventBusUtil e) {
        events.add(e.getCode());
    }

    @Test
    public void passwordLoginOpensMain() {
        MainActivity before = open(MainActivity.class);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edit_phone, PHONE);
        type(login, R.id.edit_password, "123456");
        // Registered only around the click and always unregistered in finally, so only the login's
        // events are recorded and later tests don't receive them.
        EventBus.getDefault().register(this);
        try {
            click(login, R.id.button_login);
            waitFor(() -> events.size() == 3);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(Arrays.asList(1004, 1002, 1003), events);
        assertEquals("1", savedUser().getId());
        assertEquals(PHONE, savedUser().getPhone());
        // A MainActivity that was open before login must be closed when the login succeeds.
        assertTrue(before.isFinishing());
        nextScreen(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void checksInOrderAndWrongPassword() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edit_password, "123456");
        clickForToast(login, R.id.button_login, "请输入手机号");
        type(login, R.id.edit_phone, "12800000000");
        clickForToast(login, R.id.button_login, "请输入正确的手机号");
        type(login, R.id.edit_phone, PHONE);
        type(login, R.id.edit_password, "");
        clickForToast(login, R.id.button_login, "请输入密码");
        type(login, R.id.edit_password, "654321");
        click(login, R.id.button_login);
        waitForToast("密码错误");
        assertNull(savedUser());
    }

    @Test
    public void linksOpenOtherSignInScreens() {
        LoginActivity login = open(LoginActivity.class);
        // nextScreen removes each started intent as it checks it, so the three links can be
        // clicked and checked one after another on the same screen.
        click(login, R.id.title_option);
        nextScreen(login, RegisterActivity.class);
        click(login, R.id.text_login_by_sms);
        nextScreen(login, SmsLoginActivity.class);
        click(login, R.id.text_forget_password);
        nextScreen(login, ForgetPasswordActivity.class);
    }
}
