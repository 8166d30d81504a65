/*
 * Registration screen that checks the phone number, SMS code, password and chosen region, then
 * sends a register request, and also offers sign-in through WeChat, Sina Weibo and QQ. Requests
 * made through HttpRequestForResponse carry an order number, and their results come back in
 * dataBack keyed by that number. Order 1 starts the resend countdown, order 2 moves to the login
 * screen, and order 3 opens the agreement page. The region is picked on ProvincesCityActivity and
 * returned through onActivityResult into village, which the register click later reads. The Weibo
 * and QQ paths both end in UserApi.otherLogin, which on success stores the user and jumps to the
 * main screen.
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
import com.galrono.jinhhhcccrrr.model.entity.Village;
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

public class RegisterActivity extends BaseViewActivity implements PlatformActionListener {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.bt_verify)
    Button btVerify;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.edit_invite_code)
    EditText editInviteCode;
    @BindView(R.id.edit_address)
    TextView editAddress;
    @BindView(R.id.button_register)
    Button btRegister;


    @BindView(R.id.text_wx)
    TextView tvWx;
    @BindView(R.id.text_wb)
    TextView tvWb;
    @BindView(R.id.text_qq)
    TextView tvQQ;
    @BindView(R.id.ll_note)
    LinearLayout llNote;

    @BindView(R.id.text_note)
    TextView tvNote;

    /**
     * Created in initData, started by dataBack order 1 and cancelled in onDestroy.
     */
    private TimeCount timeCount;
    /**
     * Stays null until a region comes back from the picker; the register click reads its region
     * id.
     */
    private Village village;
    private Handler handler;
    private Intent intent;

    private Tencent mTencent;
    /**
     * While true, a QQ tap with a still valid session logs out and logs in again. It is cleared
     * whenever a QQ login starts, and set back to true when the server rejects the QQ login or the
     * request fails.
     */
    private boolean isServerSlidLogin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_register);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTopBgWhite();
        setTitle("注册");
        showTitleRightBt("登录", this);
    }

    @Override
    public void initData() {
        // The timer runs 60000 ms with a tick every 1000 ms, so the verify button counts down in
        // whole seconds for about a minute before onFinish re-enables it.
        timeCount = new TimeCount(60000, 1000);
        handler = new Handler();
        // The QQ branch of onClick and TecentLoginListener share this instance, which holds the
        // openid and token once a QQ login completes.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
        tvNote.setText("点击注册,即表示同意");
    }

    @Override
    public void initListener() {
        tvQQ.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        tvWb.setOnClickListener(this);
        btVerify.setOnClickListener(this);
        btRegister.setOnClickListener(this);
        llNote.setOnClickListener(this);
        editAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id. Any branch that does not return early falls through
        // to super.onClick.
        switch (v.getId()) {
            case R.id.text_wx:
                Tools.showProgressDialog(getContext(), "正在启动微信");
                loginByWx();
                break;
            case R.id.text_wb: //微博登录
                thirdSinaLogin();
                break;
            case R.id.text_qq: //QQ登录
                // There are three QQ cases. With no valid session, a login starts. With a valid
                // session and the flag set, the old session is logged out and a new login starts.
                // With a valid session and the flag cleared, nothing happens.
                if (!mTencent.isSessionValid()) {
                    mTencent.login(getActivity(), "all", new TecentLoginListener());
                    isServerSlidLogin = false;
                } else {
                    if (isServerSlidLogin) {
                        mTencent.logout(getActivity());
                        mTencent.login(getActivity(), "all", new TecentLoginListener());
                        isServerSlidLogin = false;
                        // This return skips super.onClick, unlike the other QQ cases.
                        return;
                    }
                }
                break;
            case R.id.bt_verify:
                String phone = editPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showInfo("请填写手机号");
                    return;
                }

                // Accepts exactly 11 digits that start with 1 followed by 3 to 9. For example,
                // 13800000000 passes, while 12800000000 and a 10-digit number fail.
                if (!RegExpUtil.match("^((14[0-9])|(13[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", phone)) {
                    showInfo("请填写正确的手机号");

                    return;
                }
                // The countdown is not started here; dataBack starts it only when order 1 comes
                // back.
                HttpRequestForResponse.getCodeOrLogin(this, phone, 3, 1);
                break;
            case R.id.edit_address:
                // Request code 1005 is the one onActivityResult checks before reading the chosen
                // village.
                startNewActivityForResult(ProvincesCityActivity.class, 1005);
                break;

            case R.id.button_register:
                String phone2 = editPhone.getText().toString();
                String password = editPassword.getText().toString();
                String inviteCode = editInviteCode.getText().toString();
                String address = editAddress.getText().toString();

                if (TextUtils.isEmpty(phone2)) {
                    showInfo("请填写手机号");
                    return;
                }
                if (!RegExpUtil.match("^((14[0-9])|(13[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", phone2)) {
                    showInfo("请填写正确的手机号");
                    return;
                }
                String code = editCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showInfo("请输入验证码");
                    return;
                }
                // Passwords of 6 or more characters pass; an empty one or one of 5 characters is
                // rejected.
                if (TextUtils.isEmpty(password) || password.length() < 6) {
                    showInfo("请输入大于6位数的登录密码");
                    return;
                }
                // In this class the address text is set only together with village in
                // onActivityResult, so this check is what keeps village non-null for the next
                // line.
                if (TextUtils.isEmpty(address)) {
                    showInfo("请选择注册地址");
                    return;
                }

                // The invite code is sent as typed and may be empty; order 2 routes the result to
                // the login screen.
                HttpRequestForResponse.register(this, phone2, code, password, inviteCode, village.getRegion_id(), 2);
                break;
            case R.id.title_option: //登录
                startNewActivity(LoginActivity.class);
                break;
            case R.id.ll_note:
                // Order 3 expects the agreement URL back as a String.
                HttpRequestForResponse.getAgreement(this, 3);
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
                timeCount.start();
                break;
            case 2:

                UISkip.skipToLoginActivity(getActivity());
                finish();
                break;
            case 3:
                // The cast relies on the order 3 request delivering a String.
                String agreementUrl = (String) data;
                UISkip.skipToWebViewDisplayActivity(getActivity(), agreementUrl);
                break;
        }
        super.dataBack(data, order);
    }

    /**
     * Each tick shows the remaining whole seconds and keeps the verify button disabled, so 42500
     * ms left shows "42s". The finish callback turns the button back on with a retry label.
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
            String time = (millisUntilFinished / 1000) + "s";
            btVerify.setText(time);
            btVerify.setEnabled(false);
        }
    }

    //微信登录

    private void loginByWx() {
        // Builds a WeChat authorization request with the snsapi_userinfo scope and sends it to the
        // WeChat app. The progress dialog shown in onClick is closed as soon as the request is
        // sent, not when a reply arrives.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxapi.sendReq(req);
        Tools.closeProgressDialog();

    }


    //处理onActivityResult回调结果

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first passed to the Tencent SDK. A result with QQ's request code 10100
        // and result code 11101 is then also handed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, new TecentLoginListener());
        // QQ登录结果
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, new TecentLoginListener());
            }

        } else if (requestCode == 1005 && resultCode == RESULT_OK && data != null) {
            // Replaces any earlier choice, and the address field shows province, city, county and
            // region joined by spaces.
            village = (Village) data.getSerializableExtra("village");
            String addrOutput = village.getProvince() + " " + village.getCity() + " " + village.getCounty() + " " + village.getRegion_name();
            editAddress.setText(addrOutput);

        }
    }

    /**
     * 微博登录
     */
    private void thirdSinaLogin() {
        ShareSDK.initSDK(this);
        Platform pf = ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
        pf.SSOSetting(true);
        pf.setPlatformActionListener(this);
        pf.authorize();// 执行登录，登录后在回调里面获取用户资料

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // Reads the Weibo user's name, avatar and token from the platform's stored data and sends
        // them to otherLogin with the type "xl".
        String name = platform.getDb().getUserName();
        String icon = platform.getDb().getUserIcon();
        String token = platform.getDb().getToken();
        Log.e("sharesdk use_id", platform.getDb().getUserId());
        Log.e("sharesdk use_name", platform.getDb().getUserName());
        Log.e("sharesdk use_icon", platform.getDb().getUserIcon());
        Debug.logI("weibo", "微博登陆成功：授权成功\n用户id:" + platform.getDb().getUserId() +
                "\n获取用户名称" + platform.getDb().getUserName() +
                "\n获取用户头像" + platform.getDb().getUserIcon());
        UserApi.otherLogin(name, icon, token, "xl", new HttpResponseHandler() {
            @Override
            public void onSuccess(NetMessage message) {
                Debug.logI("weibo", "微博登陆：" + message.getJson());
                if (message.getSuccess()) {
                    Gson gson = new Gson();
                    UserInfo userInfo = gson.fromJson(message.getData(), UserInfo.class);
                    saveUserInfo(userInfo);
                    useThirdLogin(true);
                    // This screen is taken out of the activity group before every other tracked
                    // screen is finished. It then opens the main screen and closes itself with
                    // finish.
                    ActivityGroup.removeActivity(getActivity());
                    ActivityGroup.finishAllActivity();
                    UISkip.skipToMainActivity(getActivity(), "login");
                    finish();
                } else {
                    Tools.ShowInfo(getActivity(), message.getMsg());
                }
            }

            @Override
            public void onError(Throwable error) {
                Tools.ShowInfo(getActivity(), "网络连接失败");
            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public void onCancel(Platform platform, int i) {
        showInfo("取消授权");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        showInfo("授权失败");
    }

    @Override
    protected void onDestroy() {
        // stops the code countdown so it holds and updates no closed screen
        timeCount.cancel();
        super.onDestroy();
    }

    /**
     * qq
     */

    class TecentLoginListener implements IUiListener {


        @Override
        public void onComplete(Object o) {

            // Reads openid, access_token and expires_in from the QQ result, and an empty openid
            // ends the login with a message. Storing the openid and token on mTencent lets
            // getQQToken hand them to the profile request below.
            JSONObject jsonObject = (JSONObject) o;
            //成功返回
            try {
                String  openId =  jsonObject.getString("openid");
                if (TextUtils.isEmpty(openId)){
                    showInfo("登录失败");
                    return;
                }
                String accessToken = (String) jsonObject.get("access_token");
                String expires = jsonObject.getString("expires_in");
                mTencent.setOpenId(openId);
                mTencent.setAccessToken(accessToken, expires);
                final com.tencent.connect.UserInfo userInfo = new com.tencent.connect.UserInfo(getActivity(), mTencent.getQQToken());
                userInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        JSONObject jsonObject = (JSONObject) o;
                        try {
                            String nickName = (String) jsonObject.get("nickname");
                            String pic2 = (String) jsonObject.get("figureurl_qq_2");
                            // The QQ nickname and avatar URL are also stored as extras on this
                            // screen's own intent.
                            intent = getIntent();
                            intent.putExtra("name", nickName);
                            intent.putExtra("figureurl_qq_2", pic2);
                            // Sends the QQ nickname, avatar and access token to otherLogin with
                            // the type "qq". On success the user JSON and login way are written
                            // straight into preferencesHelper, rather than through saveUserInfo
                            // and useThirdLogin as the Weibo path does.
                            UserApi.otherLogin(nickName, pic2, accessToken, "qq", new HttpResponseHandler() {
                                @Override
                                public void onSuccess(NetMessage message) {
                                    Debug.logI("UUU", "三方登录：" + message.getJson());
                                    if (message.getSuccess()) {
                                        Gson gson = new Gson();
                                        UserInfo userInfo = gson.fromJson(message.getData(), UserInfo.class);
                                        preferencesHelper.put(MyState.UserInfo_Key, new Gson().toJson(userInfo));
                                        preferencesHelper.put(MyState.Login_Way_Key, "thrid");
                                        ActivityGroup.removeActivity(getActivity());
                                        ActivityGroup.finishAllActivity();
                                        UISkip.skipToMainActivity(getActivity(), "login");
                                        finish();

                                    } else {
                                        // Setting the flag back makes the next QQ tap log out the
                                        // current session and start a fresh login.
                                        isServerSlidLogin = true;
                                        Tools.ShowInfo(getActivity(), message.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable error) {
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
