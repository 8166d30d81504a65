/*
 * Runs a login screen that signs the user in with a phone number and an SMS code, or through QQ,
 * WeChat or Weibo. Phone-based requests go through HttpRequestForResponse with an order number,
 * and dataBack switches on that number: 1 starts the resend countdown, 2 opens the agreement page,
 * and 3 saves the user and opens the main screen. The QQ and Weibo paths pass the platform's
 * nickname, avatar and token to UserApi.otherLogin. On success they store the returned user, close
 * the tracked activities and open the main screen. The WeChat path only sends the authorization
 * request from here.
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

public class SmsLoginActivity extends BaseViewActivity implements PlatformActionListener {
    @BindView(R.id.text_qq)
    TextView tvQQ;
    @BindView(R.id.text_wx)
    TextView tvWx;
    @BindView(R.id.text_wb)
    TextView tvWb;
    @BindView(R.id.bt_verify)
    Button btVerify;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.text_login_by_account)
    TextView loginByAccount;
    @BindView(R.id.button_login)
    Button btLogin;
    @BindView(R.id.text_note)
    TextView tvNote;
    @BindView(R.id.ll_note)
    LinearLayout llNote;

    /**
     * Holds the user most recently returned by the SMS login (order 3) in dataBack.
     */
    private UserInfo userInfo;
    /**
     * Set to this activity's launch intent once the QQ profile arrives, and gains the nickname and
     * avatar URL as extras.
     */
    private Intent intent;
    private Handler handler;
    /**
     * Starts true and is cleared each time a QQ login is launched. It is set true again when the
     * server rejects the QQ login or the network call fails. While a QQ session is valid, a true
     * value makes the next QQ click log out and log in again, and a false value makes that click
     * do nothing.
     */
    private boolean isServerSlidLogin = true;
    /**
     * Drives the label on the verify button; it is built in initData and cancelled in onDestroy.
     */
    private TimeCount timeCount;

    //QQ
    private Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_sms_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTopBgWhite();
        setTitle("短信登录");
        showTitleRightBt("注册", this);
    }

    @Override
    public void initData() {
        // Counts 60 * 1000 = 60000 ms in steps of 1000 ms, so the button label runs down by one
        // second per tick.
        timeCount = new TimeCount(60 * 1000, 1000);
        handler = new Handler();
        // Created once per screen and shared by the QQ click branch and TecentLoginListener, which
        // stores the openid and token on it.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
    }

    @Override
    public void initListener() {
        // Every view routes to this activity's onClick, so each one needs a matching case there.
        tvQQ.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        tvWb.setOnClickListener(this);
        loginByAccount.setOnClickListener(this);
        btVerify.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        llNote.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Branches that return early skip the super.onClick call at the end; the others fall
        // through to it.
        switch (v.getId()) {
            case R.id.bt_verify:
                String phone = editPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showInfo("请填写手机号");
                    return;
                }
                // Needs exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. For
                // example, 13800138000 passes, while 12800138000 and the 10-digit 1380013800 fail.
                if (!RegExpUtil.match("^((14[0-9])|(13[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", phone)) {
                    showInfo("请填写正确的手机号");
                    return;
                }
                // The final argument is the order that comes back in dataBack; order 1 starts the
                // countdown.
                HttpRequestForResponse.getCodeOrLogin(this, phone, 1, 1);
                break;
            case R.id.button_login:
                // Only the code is checked here, and the phone field is sent as typed without the
                // format check used for the code request.
                String inputCode = editCode.getText().toString();
                if (TextUtils.isEmpty(inputCode)) {
                    showInfo("请输入验证码");
                    return;
                }
                // the server checks the code ("登录失败" when it does not match)
                HttpRequestForResponse.smsLogin(this, editPhone.getText().toString(), inputCode, 3);
                break;
            case R.id.text_login_by_account:
                finish();
                break;
            case R.id.ll_note:
                HttpRequestForResponse.getAgreement(this, 2);
                break;
            case R.id.title_option:
                startNewActivity(RegisterActivity.class);
                break;
            case R.id.text_qq:
                // If there is no valid session, a login starts. If a session is valid and the flag
                // is true, it logs out and logs in again. If a session is valid and the flag is
                // false, nothing happens.
                if (!mTencent.isSessionValid()) {
                    mTencent.login(getActivity(), "all", new TecentLoginListener());
                    isServerSlidLogin = false;
                } else {
                    if (isServerSlidLogin) {
                        mTencent.logout(getActivity());
                        mTencent.login(getActivity(), "all", new TecentLoginListener());
                        isServerSlidLogin = false;
                        // This return skips super.onClick, unlike the first QQ branch, which
                        // breaks.
                        return;
                    }
                }
                break;
            case R.id.text_wb:
                thirdSinaLogin();
                break;
            case R.id.text_wx:
                // The dialog is closed at the end of loginByWx, right after the request is sent,
                // so it only covers starting WeChat.
                Tools.showProgressDialog(getContext(), "正在启动微信");
                loginByWx();
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void dataBack(Object data, int order) {
        switch (order) {
            case 1:
                // The countdown starts only when the code request reports back, not on the click
                // itself.
                timeCount.start();
                break;
            case 2:
                // For order 2, the data is the agreement page URL, which is shown in a web view.
                String url = (String) data;
                UISkip.skipToWebViewDisplayActivity(getActivity(), url);
                break;
            case 3:
                // The user is saved before the main screen is started; this screen is not finished
                // on this path.
                userInfo = (UserInfo) data;
                saveUserInfo(userInfo);
                startNewActivity(MainActivity.class);
                break;
            default:
                break;
        }
        super.dataBack(data, order);
    }

    /**
     * 微信登录
     */
    private void loginByWx() {
        // The same app id is used to create the API and to register it. This class only sends the
        // request and handles no WeChat response itself.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks WeChat for the user's profile, and the state string is
        // sent back with the response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
        Tools.closeProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the Tencent SDK with a new listener. For one specific request
        // and result code pair, the result data is also handled a second time.
        Tencent.onActivityResultData(requestCode, resultCode, data, new TecentLoginListener());
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, new TecentLoginListener());
            }
        }
    }

    //腾讯QQ返回的监听
    class TecentLoginListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            JSONObject object = (JSONObject) o;
            try {
                // getString throws when the key is absent; the catch below only prints the trace,
                // so the user sees no message.
                String openId = object.getString("openid");
                if (TextUtils.isEmpty(openId))
                    showInfo("登录失败");
                else {
                    // Declared final so the nested profile callback can pass it to the server
                    // call.
                    final String access_token = (String) object.get("access_token");
                    String expires_in = object.getString("expires_in");
                    mTencent.setOpenId(openId);
                    mTencent.setAccessToken(access_token, expires_in);
                    // Uses the full class name because the simple name UserInfo already refers to
                    // the app's own entity type in this file.
                    com.tencent.connect.UserInfo userInfo = new com.tencent.connect.UserInfo(getActivity(), mTencent.getQQToken());
                    userInfo.getUserInfo(new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            JSONObject jsonObject = (JSONObject) o;
                            try {
                                final String name = (String) jsonObject.get("nickname");
                                final String figureurl_qq_2 = (String) jsonObject.get("figureurl_qq_2");
                                intent = getIntent();
                                intent.putExtra("name", name);
                                intent.putExtra("figureurl_qq_2", figureurl_qq_2);
                                UserApi.otherLogin(name, figureurl_qq_2, access_token, "qq", new HttpResponseHandler() {
                                    @Override
                                    public void onSuccess(NetMessage message) {
                                        Debug.logI("UUU", "三方登录：" + message.getJson());
                                        if (message.getSuccess()) {
                                            // Stores the user as JSON and the login way directly
                                            // in preferences, unlike the Weibo path, which uses
                                            // saveUserInfo and useThirdLogin.
                                            UserInfo userInfo = new Gson().fromJson(message.getData(), UserInfo.class);
                                            preferencesHelper.put(MyState.UserInfo_Key, new Gson().toJson(userInfo));
                                            preferencesHelper.put(MyState.Login_Way_Key, "thrid");
                                            // This activity is dropped from the group before
                                            // finishAllActivity runs, so it stays alive to start
                                            // the main screen and then finishes itself.
                                            ActivityGroup.removeActivity(getActivity());
                                            ActivityGroup.finishAllActivity();
                                            UISkip.skipToMainActivity(getActivity(), "login");
                                            finish();
                                        } else {
                                            // Resetting the flag makes the next QQ click log out
                                            // and start a fresh login.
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

        /**
         * QQ login errors and cancels show nothing and leave isServerSlidLogin unchanged.
         */
        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    protected void onDestroy() {
        // stops the code countdown so it holds and updates no closed screen
        timeCount.cancel();
        super.onDestroy();
    }

    //验证码倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Enables the button again once the full 60 s have passed.
            btVerify.setText("重新获取");
            btVerify.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Uses integer division, so 45678 ms left shows as "45s".
            String time = millisUntilFinished / 1000 + "s";
            btVerify.setText(time);
            // Disabled on every tick, so no new code can be requested while the count runs.
            btVerify.setEnabled(false);
        }
    }

    /**
     * 描述：微博授权登录
     */
    private void thirdSinaLogin() {
        //初始化SDK
        ShareSDK.initSDK(this);
        // This activity is the listener, so authorize() reports back through onComplete, onCancel
        // or onError below.
        Platform pf = ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
        //可以使用网页授权登陆（类似于手机网页微信的授权登陆）
        pf.SSOSetting(true);
        pf.setPlatformActionListener(this);//设置回调
        pf.authorize();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // The name, avatar and token come from the platform's stored account data after
        // authorization.
        String name = platform.getDb().getUserName();
        String avatarIcon = platform.getDb().getUserIcon();
        String token = platform.getDb().getToken();
        Log.e("sharesdk use_id", platform.getDb().getUserId());
        Log.e("sharesdk use_name", platform.getDb().getUserName());
        Log.e("sharesdk use_icon", platform.getDb().getUserIcon());
        Debug.logI("TTT", "微博登陆成功：授权成功" + "\n" +
                "用户id:" + platform.getDb().getUserId() + "\n" +
                "获取用户名称" + platform.getDb().getUserName() + "\n" +
                "获取用户头像" + platform.getDb().getUserIcon());
        // Sends the Weibo account to the server with the type "xl". Success and failure are
        // handled like the QQ path, apart from how the user is saved.
        UserApi.otherLogin(name, avatarIcon, token, "xl", new HttpResponseHandler() {
            @Override
            public void onSuccess(NetMessage message) {
                Log.i("UUU", "三方登录：" + message.getJson());
                if (message.getSuccess()) {
                    UserInfo userInfo = new Gson().fromJson(message.getData(), UserInfo.class);
                    saveUserInfo(userInfo);
                    // Marks the stored login as a third-party one.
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
        // Only a message is shown, and the user stays on this screen.
        showInfo("取消授权");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        showInfo("授权失败");
    }
}
