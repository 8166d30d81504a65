/*
 * Tests the password reset screen. In the first test, a reset using the server's code changes the
 * password, so the old one is rejected at login and the new one opens MainActivity. In the second,
 * the screen checks its fields in order: phone present, phone format, code, then password length.
 * A wrong code is refused by the server and the screen stays open.
 */
package com.galrono.jinhhhcccrrr;

import static org.junit.Assert.*;

import com.galrono.jinhhhcccrrr.view.activity.*;

import org.junit.Test;

public class ForgetPasswordActivityTest extends AppTest {

    @Test
    public void resetsPassword() {
        ForgetPasswordActivity fp = askCode(open(ForgetPasswordActivity.class), PHONE);
        type(fp, R.id.edit_code, server.codeOf(PHONE));
        type(fp, R.id.edit_password, "abcdef");
        click(fp, R.id.button_login);
        waitForToast("重置密码成功");
        assertTrue(fp.isFinishing());

        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edit_phone, PHONE);
        type(login, R.id.edit_password, "123456");
        click(login, R.id.button_login);
        waitForToast("密码错误");
        type(login, R.id.edit_password, "abcdef");
        click(login, R.id.button_login);
        nextScreen(login, MainActivity.class);
    }

    @Test
    public void checksInOrder() {
        ForgetPasswordActivity fp = open(ForgetPasswordActivity.class);
        clickForToast(fp, R.id.button_login, "请填写手机号");
        // An 11-digit number that the screen rejects as malformed.
        type(fp, R.id.edit_phone, "12800000000");
        clickForToast(fp, R.id.button_login, "请填写正确的手机号");
        // A fresh screen is opened and a code requested for the valid number before the later
        // checks.
        fp = askCode(open(ForgetPasswordActivity.class), PHONE);
        clickForToast(fp, R.id.button_login, "请填写验证码");
        // Appending "0" makes the code wrong. Because the 5-character password fails the length
        // check first, the server only sees the wrong code after the password is fixed.
        type(fp, R.id.edit_code, server.codeOf(PHONE) + "0");
        type(fp, R.id.edit_password, "abcde");
        clickForToast(fp, R.id.button_login, "请输入大于6位数的登录密码");
        type(fp, R.id.edit_password, "abcdef");
        click(fp, R.id.button_login);
        waitForToast("验证码输入错误");
        assertFalse(fp.isFinishing());
    }
}
