/*
 * Lets a user reset a forgotten password with a phone number, an SMS code and a new password, and
 * also offers sign-in through QQ, WeChat and Weibo. Buttons send requests through
 * HttpRequestForResponse, and the replies come back to dataBack tagged 1 for the code, 2 for the
 * reset and 3 for the agreement link. The code button is locked by a 60-second TimeCount, which
 * starts only when the code reply arrives. The QQ and Weibo sign-ins end in UserApi.otherLogin. On
 * a server success the user is stored, the other screens in ActivityGroup are finished and the
 * main screen opens; a QQ failure resets isServerSlidLogin so the next tap starts a fresh QQ
 * login.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.google.gson.Gson;
import com.galrono.jinhhhcccrrr.R;
import com.galrono.jinhhhcccrrr.model.api.UserApi;
import com.galrono.jinhhhcccrrr.model.entity.UserInfo;
import com.galrono.jinhhhcccrrr.model.net.HttpRequestForResponse;
import com.galrono.jinhhhcccrrr.model.net.HttpResponseHandler;
import com.galrono.jinhhhcccrrr.model.net.NetMessage;
import com.galrono.jinhhhcccrrr.model.state.MyState;
import com.galrono.jinhhhcccrrr.model.util.ActivityGroup;
import com.galrono.jinhhhcccrrr.model.util.Debug;
import com.galrono.jinhhhcccrrr.model.util.RegExpUtil;
import com.galrono.jinhhhcccrrr.model.util.Tools;
import com.galrono.jinhhhcccrrr.model.util.UISkip;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseViewActivity implements PlatformActionListener {
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.text_wx)
    TextView tvWx;
    @BindView(R.id.text_qq)
    TextView tvQQ;
    @BindView(R.id.text_wb)
    TextView tvWb;
    @BindView(R.id.text_note)
    TextView tvNote;
    @BindView(R.id.bt_verify)
    Button btVerify;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.button_login)
    Button btLogin;
    @BindView(R.id.ll_note)
    LinearLayout llNote;
    /**
     * True means the next QQ tap with a still valid session must log out and log in again; it is
     * set false once a QQ login starts and back to true when the server rejects the login or
     * cannot be reached.
     */
    private boolean isServerSlidLogin = true;
    private TimeCount timeCount;


    private Tencent mTencent;
    private Intent intent;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_forget_password);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTopBgWhite();
        setTitle("忘记密码");

        handler = new Handler();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
    }

    @Override
    public void initData() {
        // 60 s in total with 1 s ticks; it is started only by reply 1, not by the tap itself.
        timeCount = new TimeCount(60000, 1000);
    }

    @Override
    public void initListener() {
        tvQQ.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        tvWb.setOnClickListener(this);

        btVerify.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        llNote.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_verify:
                String phone = editPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showInfo("请填写手机号");
                    return;
                }
                // Accepts exactly 11 digits: 1, then 3 to 9, then nine more digits. 13812345678
                // passes as 13, 8 and 12345678, while 12812345678 and any 10-digit number fail.
                if (!RegExpUtil.match("^((14[0-9])|(13[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", phone)) {
                    showInfo("请填写正确的手机号");
                    return;
                }
                // Reply tag 1 makes dataBack start the countdown.
                HttpRequestForResponse.getCodeOrLogin(this, phone, 2, 1);
                break;
            case R.id.text_qq:
                // With no valid session a login always starts; with a valid one it restarts only
                // while isServerSlidLogin is true, and otherwise the tap does nothing here.
                if (!mTencent.isSessionValid()) {
                    mTencent.login(getActivity(), "all", new TecentLoginListener());
                    isServerSlidLogin = false;
                } else {
                    if (isServerSlidLogin) {
                        mTencent.logout(getActivity());
                        mTencent.login(getActivity(), "all", new TecentLoginListener());
                        isServerSlidLogin = false;
                        return;
                    }
                }
                break;
            case R.id.text_wx:
                // loginByWx closes this dialog right after it sends the request.
                Tools.showProgressDialog(getContext(), "正在启动微信");
                loginByWx();
                break;
            case R.id.text_wb:
                thirdSinaLogin();
                break;
            case R.id.button_login:
                String p = editPhone.getText().toString();
                String inputCode = editCode.getText().toString();
                String password = editPassword.getText().toString();
                if (TextUtils.isEmpty(p)) {
                    showInfo("请填写手机号");
                    return;
                }
                if (!RegExpUtil.match("^((14[0-9])|(13[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", p)) {
                    showInfo("请填写正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(inputCode)) {
                    showInfo("请填写验证码");
                    return;
                }
                Debug.logI("TTT", "输入验证码：" + inputCode);
                // The rule is a length of at least 6: a 6-character password passes and a
                // 5-character one is refused.
                if (TextUtils.isEmpty(password) || password.length() < 6) {
                    showInfo("请输入大于6位数的登录密码");
                    return;
                }
                // Reply tag 2 shows the success message and closes this screen.
                HttpRequestForResponse.resetPassword(this, p, inputCode, password, 2);
                break;
            case R.id.ll_note:
                // Reply 3 carries a URL, which dataBack opens in the web view screen.
                HttpRequestForResponse.getAgreement(this, 3);
                break;
        }
        super.onClick(v);
    }

    @Override
    public void dataBack(Object data, int order) {
        // A failed cast in any case is caught and printed, so super.dataBack still runs.
        try {
            switch (order) {
                case 1:
                    timeCount.start();
                    break;
                case 2:
                    showInfo("重置密码成功");
                    finish();
                    break;
                case 3:
                    String url = (String) data;
                    UISkip.skipToWebViewDisplayActivity(getActivity(), url);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dataBack(data, order);
    }

    @Override
    protected void onDestroy() {
        // stops the code countdown so it holds and updates no closed screen
        timeCount.cancel();
        super.onDestroy();
    }

    /**
     * Drives the verify button text with whole seconds left, so 42500 ms shows 42s; the button
     * stays disabled through every tick until onFinish enables it again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btVerify.setText("重新获取");
            btVerify.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String time = millisUntilFinished / 1000 + "s";
            btVerify.setText(time);
            btVerify.setEnabled(false);
        }
    }

    private void loginByWx() {

        // The same app id is used to create the API and to register it, and registration comes
        // before the auth request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);

        api.registerApp("YOUR_WX_APP_ID");


        final SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user profile access; the state string goes out with the request
        // unchanged.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
        Tools.closeProgressDialog();


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first handed to the Tencent SDK with a new listener; the 10100 and 11101
        // pair is additionally passed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, new TecentLoginListener());
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, new TecentLoginListener());
            }
        }
    }

    private void thirdSinaLogin() {

        // The SDK is initialised on each tap before the Weibo platform is fetched. SSO is enabled,
        // and this activity receives the outcome in onComplete, onCancel or onError.
        ShareSDK.initSDK(this);
        Platform pf = ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
        pf.SSOSetting(true);
        pf.setPlatformActionListener(this);
        pf.authorize();
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> hashMap) {
        // Name, icon and token come from the platform's stored auth data and are sent as a login
        // of kind "xl".
        final String name = platform.getDb().getUserName();
        final String avatarIcon = platform.getDb().getUserIcon();
        final String token = platform.getDb().getToken();
        Log.e("sharesdk use_id", platform.getDb().getUserId());
        Log.e("sharesdk use_name", platform.getDb().getUserName());
        Log.e("sharesdk use_icon", platform.getDb().getUserIcon());
        Debug.logI("TTT", "微博登陆成功：授权成功\n" + "用户id:" + platform.getDb().getUserId() + "\n获取用户名称" + platform.getDb().getUserName() + "\n获取用户头像" + platform.getDb().getUserIcon());

        UserApi.otherLogin(name, avatarIcon, token, "xl", new HttpResponseHandler() {
            @Override
            public void onSuccess(NetMessage message) {
                Debug.logI("UUU", "三方登录：" + message.getJson());
                // On success the user is saved and marked as a third-party login. This activity is
                // removed from ActivityGroup before the others are finished, then finished itself
                // after the jump to the main screen.
                if (message.getSuccess()) {
                    UserInfo userInfo = new Gson().fromJson(message.getData(), UserInfo.class);
                    saveUserInfo(userInfo);
                    useThirdLogin(true);
                    ActivityGroup.removeActivity(getActivity());
                    ActivityGroup.finishAllActivity();
                    UISkip.skipToMainActivity(getActivity(), "login");
                    finish();
                } else {
                    Tools.ShowInfo(getActivity(), message.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Tools.ShowInfo(getActivity(), "网络连接失败");
            }

            @Override
            public void onFinish() {
            }
        });

    }

    @Override
    public void onCancel(Platform platform, int action) {
        showInfo("取消授权");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        showInfo("授权失败");
    }

    /**
     * Handles the QQ login result in two steps: the token from the login response is set on
     * mTencent, then the QQ profile is fetched with it, and its nickname and figureurl_qq_2 go to
     * otherLogin.
     */
    class TecentLoginListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            JSONObject object = (JSONObject) o;
            try {
                String openId = object.getString("openid");
                // An empty openid ends the flow with a failure message; a missing key makes
                // getString throw JSONException, which is only printed.
                if (TextUtils.isEmpty(openId)) {
                    showInfo("登录失败");
                } else {
                    final String access_token = (String) object.get("access_token");
                    final String expires_in = object.getString("expires_in");

                    mTencent.setOpenId(openId);
                    // Both are set before mTencent.getQQToken() is read below, so the profile
                    // request carries this login's token.
                    mTencent.setAccessToken(access_token, expires_in);

                    final com.tencent.connect.UserInfo qqUserInfo = new com.tencent.connect.UserInfo(getActivity(), mTencent.getQQToken());
                    qqUserInfo.getUserInfo(new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            JSONObject jsonObject = (JSONObject) o;
                            try {
                                String name = (String) jsonObject.get("nickname");
                                String figureurl_qq_2 = (String) jsonObject.get("figureurl_qq_2");

                                // The name and avatar are also put into this activity's own intent
                                // extras.
                                intent = getIntent();
                                intent.putExtra("name", name);
                                intent.putExtra("figureurl_qq_2", figureurl_qq_2);

                                UserApi.otherLogin(name, figureurl_qq_2, access_token, "qq", new HttpResponseHandler() {
                                    @Override
                                    public void onSuccess(NetMessage message) {
                                        Debug.logI("UUU", "三方登录：" + message.getJson());
                                        if (message.getSuccess()) {
                                            UserInfo userInfo = new Gson().fromJson(message.getData(), UserInfo.class);
                                            // Unlike the Weibo path, the user is written straight
                                            // to preferencesHelper with login way "thrid" instead
                                            // of through saveUserInfo and useThirdLogin.
                                            preferencesHelper.put(MyState.UserInfo_Key, new Gson().toJson(userInfo));
                                            preferencesHelper.put(MyState.Login_Way_Key, "thrid");

                                            ActivityGroup.removeActivity(getActivity());
                                            ActivityGroup.finishAllActivity();
                                            UISkip.skipToMainActivity(getActivity(), "login");
                                            finish();
                                        } else {
                                            // Resetting the flag makes the next QQ tap log out and
                                            // log in again even while the session is still valid.
                                            isServerSlidLogin = true;
                                            Tools.ShowInfo(getActivity(), message.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        isServerSlidLogin = true;
                                        Tools.ShowInfo(getActivity(), "网络连接失败");
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                });


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(UiError uiError) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }

    }


}
