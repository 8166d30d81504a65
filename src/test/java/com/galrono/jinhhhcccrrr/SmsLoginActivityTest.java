package com.galrono.jinhhhcccrrr;

import static org.junit.Assert.*;

import com.galrono.jinhhhcccrrr.view.activity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SmsLoginActivityTest extends AppTest {

    @Test
    public void codeLogsIn() {
        SmsLoginActivity sms = askCode(open(SmsLoginActivity.class), PHONE);
        String code = server.codeOf(PHONE);
        type(sms, R.id.edit_code, code + "0");
        click(sms, R.id.button_login);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(savedUser());
        type(sms, R.id.edit_code, code);
        click(sms, R.id.button_login);
        nextScreen(sms, MainActivity.class);
        assertEquals(PHONE, savedUser().getPhone());
        click(sms, R.id.title_option);
        nextScreen(sms, RegisterActivity.class);
        assertFalse(sms.isFinishing());
        click(sms, R.id.text_login_by_account);
        assertTrue(sms.isFinishing());
    }

    @Test
    public void phoneAndCodeChecks() {
        SmsLoginActivity sms = open(SmsLoginActivity.class);
        click(sms, R.id.bt_verify);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.edit_phone, "16800000000");
        click(sms, R.id.bt_verify);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        click(sms, R.id.button_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(server.codeOf("16800000000"));
    }
}
