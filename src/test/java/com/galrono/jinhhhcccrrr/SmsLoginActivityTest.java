/*
 * Covers SMS code sign-in: a wrong code and then the right one, the links to register and to
 * account login, and the phone checks made before any code request reaches the server.
 */
package com.galrono.jinhhhcccrrr;

import static org.junit.Assert.*;

import com.galrono.jinhhhcccrrr.view.activity.*;

import org.junit.Test;

public class SmsLoginActivityTest extends AppTest {

    @Test
    public void codeLogsIn() {
        SmsLoginActivity sms = askCode(open(SmsLoginActivity.class), PHONE);
        String code = server.codeOf(PHONE);
        // One extra digit never matches the stored six-digit code, so /user/smsLogin fails and no
        // user is saved.
        type(sms, R.id.edit_code, code + "0");
        click(sms, R.id.button_login);
        waitForToast("登录失败");
        assertNull(savedUser());
        type(sms, R.id.edit_code, code);
        click(sms, R.id.button_login);
        nextScreen(sms, MainActivity.class);
        assertEquals(PHONE, savedUser().getPhone());
        click(sms, R.id.title_option);
        nextScreen(sms, RegisterActivity.class);
        // Register opens on top of this screen, while the account-login link finishes it.
        assertFalse(sms.isFinishing());
        click(sms, R.id.text_login_by_account);
        assertTrue(sms.isFinishing());
    }

    @Test
    public void phoneAndCodeChecks() {
        SmsLoginActivity sms = open(SmsLoginActivity.class);
        clickForToast(sms, R.id.bt_verify, "请填写手机号");
        type(sms, R.id.edit_phone, "12800000000");
        clickForToast(sms, R.id.bt_verify, "请填写正确的手机号");
        clickForToast(sms, R.id.button_login, "请输入验证码");
        // "12800000000" fails the app's pattern, so no request is sent and the server holds no
        // code for it.
        assertNull(server.codeOf("12800000000"));
        // 16x and 19x numbers pass the pattern and reach the server
        type(sms, R.id.edit_phone, "16800000000");
        click(sms, R.id.bt_verify);
        // This number passes the pattern but has no user, so the server's code request refuses it.
        waitForToast("该手机号未注册");
    }
}
