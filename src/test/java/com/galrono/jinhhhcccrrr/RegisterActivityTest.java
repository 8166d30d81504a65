/*
 * Covers registration against the shop server: requesting a code, choosing an address through
 * ProvincesCityActivity, a wrong and then a right code, and logging in with the new account. A
 * second test checks the order in which the form's checks report. The register request succeeds
 * only for a phone with no user yet, so NEW must be absent from the server's starting users.
 */
package com.galrono.jinhhhcccrrr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.galrono.jinhhhcccrrr.view.activity.*;

import org.junit.Test;

public class RegisterActivityTest extends AppTest {
    private static final String NEW = "13912345678";

    @Test
    public void registersThenLogsIn() {
        RegisterActivity reg = askCode(open(RegisterActivity.class), NEW);
        assertEquals("登录", text(reg, R.id.title_option));
        click(reg, R.id.title_option);
        nextScreen(reg, LoginActivity.class);
        click(reg, R.id.edit_address);
        Intent pick = nextScreen(reg, ProvincesCityActivity.class);
        // The started pick intent is replayed into a real ProvincesCityActivity. Tapping row 0
        // there sets RESULT_OK and finishes that screen.
        ProvincesCityActivity provinces = open(ProvincesCityActivity.class, new Intent(pick));
        ListView list = provinces.findViewById(R.id.lv_village);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(provinces).getResultCode());
        assertTrue(provinces.isFinishing());
        // A cancelled result leaves the address empty. Only RESULT_OK with the province screen's
        // result intent fills it.
        shadowOf(reg).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("", text(reg, R.id.edit_address));
        shadowOf(reg).receiveResult(pick, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
        assertEquals("广东省 深圳市 南山区 粤海街道", text(reg, R.id.edit_address));

        // Appending "0" to the stored six-digit code gives seven digits, which can never match.
        // The server answers "验证码输入错误" and no screen starts.
        type(reg, R.id.edit_code, server.codeOf(NEW) + "0");
        type(reg, R.id.edit_password, "654321");
        click(reg, R.id.button_register);
        waitForToast("验证码输入错误");
        assertNull(shadowOf(reg).getNextStartedActivity());
        type(reg, R.id.edit_code, server.codeOf(NEW));
        click(reg, R.id.button_register);
        nextScreen(reg, LoginActivity.class);
        // Success opens login and finishes the register screen, so back does not return to the
        // form.
        assertTrue(reg.isFinishing());

        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edit_phone, NEW);
        type(login, R.id.edit_password, "654321");
        click(login, R.id.button_login);
        nextScreen(login, MainActivity.class);
        assertEquals(NEW, savedUser().getPhone());
    }

    @Test
    public void checksInOrder() {
        RegisterActivity reg = open(RegisterActivity.class);
        // Each click reports only the first unmet check. The order is: empty phone, malformed
        // phone (ten digits here), missing code, a password of five characters (six pass), and no
        // address.
        clickForToast(reg, R.id.button_register, "请填写手机号");
        type(reg, R.id.edit_phone, "1391234567");
        clickForToast(reg, R.id.button_register, "请填写正确的手机号");
        // A fresh screen with a code requested, since the checks before it had to pass first.
        reg = askCode(open(RegisterActivity.class), NEW);
        clickForToast(reg, R.id.button_register, "请输入验证码");
        type(reg, R.id.edit_code, server.codeOf(NEW));
        type(reg, R.id.edit_password, "65432");
        clickForToast(reg, R.id.button_register, "请输入大于6位数的登录密码");
        type(reg, R.id.edit_password, "654321");
        clickForToast(reg, R.id.button_register, "请选择注册地址");
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

}
