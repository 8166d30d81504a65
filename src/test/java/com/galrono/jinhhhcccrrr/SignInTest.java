package com.galrono.jinhhhcccrrr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.galrono.jinhhhcccrrr.model.net.HttpCallBack;
import com.galrono.jinhhhcccrrr.model.net.HttpRequestForResponse;
import com.galrono.jinhhhcccrrr.model.state.MyState;
import com.galrono.jinhhhcccrrr.view.activity.ForgetPasswordActivity;
import com.galrono.jinhhhcccrrr.view.activity.LoginActivity;
import com.galrono.jinhhhcccrrr.view.activity.MainActivity;
import com.galrono.jinhhhcccrrr.view.activity.RegisterActivity;
import com.galrono.jinhhhcccrrr.view.activity.SmsLoginActivity;
import com.galrono.jinhhhcccrrr.view.activity.WebViewDisplayActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class SignInTest extends AppTest {
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(LoginActivity.class,
            SmsLoginActivity.class, RegisterActivity.class, ForgetPasswordActivity.class);

    // the third-party user the server made on the first screen ("2") is found again on the others
    private void loggedInAs(Activity screen, String nickname) {
        assertEquals("login", nextScreen(screen, MainActivity.class).getStringExtra("from"));
        assertEquals("2", savedUser().getId());
        assertEquals(nickname, savedUser().getNickname());
        assertTrue(screen.isFinishing());
        // Clearing the stored user info lets savedUser() give null again, which the signed-out
        // checks on the next screen rely on.
        preferences.put(MyState.UserInfo_Key, null);
    }

    // the code goes to the phone only: no code request's reply carries it
    @Test
    public void codeRepliesCarryNoCode() {
        List<String> replies = new ArrayList<>();
        HttpCallBack reply = new HttpCallBack() {
            @Override
            public void dataBack(Object data, int order) {
                replies.add(String.valueOf(data));
            }

            @Override
            public void finishBack() {
            }
        };
        for (int type = 1; type <= 3; type++) {
            // The server refuses a code for a phone without a user unless type is "3". So type 3
            // uses an unregistered number, and types 1 and 2 use the registered PHONE.
            String phone = type == 3 ? "13912345678" : PHONE;
            replies.clear();
            HttpRequestForResponse.getCodeOrLogin(reply, phone, type, type);
            // The reply arrives asynchronously through the callback, so the test waits until one
            // is recorded.
            waitFor(() -> !replies.isEmpty());
            assertFalse(replies.get(0).contains(server.codeOf(phone)));
        }
    }

    @Test
    public void agreementOpensInWebView() {
        for (Class<? extends Activity> s : SCREENS) {
            Activity screen = open(s);
            click(screen, R.id.ll_note);
            // The server builds the agreement URL from the request's Host header. The expected
            // value therefore names localhost and the server's port.
            assertEquals("http://localhost:" + server.getPort() + "/agreement.html",
                    nextScreen(screen, WebViewDisplayActivity.class).getStringExtra("url"));
        }
    }

    @Test
    public void qqLogin() {
        for (Class<? extends Activity> s : SCREENS) {
            Tencent.setTestAccount(null, null, null, null);
            Activity screen = open(s);
            click(screen, R.id.text_qq);
            assertNull(savedUser());
            Tencent.setTestAccount("qq-open-id", "qq-token", "QQ用户", "http://qq/icon.png");
            click(screen, R.id.text_qq);
            loggedInAs(screen, "QQ用户");
        }
    }

    @Test
    public void weiboLogin() {
        for (Class<? extends Activity> s : SCREENS) {
            Platform.setTestAccount(null, null, null, null);
            Activity screen = open(s);
            click(screen, R.id.text_wb);
            assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
            Platform.testCancel = true;
            click(screen, R.id.text_wb);
            assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
            // authorize checks testCancel before the account, so it must be reset before the
            // account can sign in.
            Platform.testCancel = false;
            Platform.setTestAccount("wb-id", "wb-token", "微博用户", "http://wb/icon.png");
            click(screen, R.id.text_wb);
            loggedInAs(screen, "微博用户");
        }
    }

    @Test
    public void weChatLogin() {
        Dialog last = null;
        for (Class<? extends Activity> s : SCREENS) {
            // Cleared so the scope check below reads the request sent from this screen.
            WXAPIFactory.lastReq = null;
            Activity screen = open(s);
            click(screen, R.id.text_wx);
            ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
            // Each screen creates its own progress dialog, so the latest dialog must differ from
            // the previous screen's.
            assertNotSame(last, dialog);
            assertEquals("正在启动微信", shadowOf(dialog).getMessage().toString());
            // By the time the click returns, the dialog is no longer showing.
            assertFalse(dialog.isShowing());
            assertEquals("snsapi_userinfo", WXAPIFactory.lastReq.scope);
            last = dialog;
        }
    }
}
