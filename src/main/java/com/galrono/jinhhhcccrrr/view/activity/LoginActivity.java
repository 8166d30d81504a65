/*
 * Signs a user in by phone and password, or through QQ, WeChat or Weibo, and then moves to
 * MainActivity. Password login is checked locally and sent with request tag 1; its result comes
 * back through dataBack, and tag 2 fetches the user agreement. QQ and Weibo both end in
 * UserApi.otherLogin with a nickname, an avatar, a token and a type string. On success that path
 * saves the UserInfo, clears the activity stack and opens the main screen with "login". The flag
 * isServerSlidLogin is shared between the QQ click handler and the server callbacks, and it
 * decides whether a tap on QQ with a valid session logs in again.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.galrono.jinhhhcccrrr.model.util.ActivityGroup;
import com.galrono.jinhhhcccrrr.model.util.Debug;
import com.galrono.jinhhhcccrrr.model.util.EventBusUtil;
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

/**
 * The activity is its own Weibo PlatformActionListener: thirdSinaLogin registers it, and
 * onComplete, onCancel and onError at the end of the class receive the authorization outcome.
 */
public class LoginActivity extends BaseViewActivity implements PlatformActionListener {

    @BindView(R.id.button_login)
    Button btLogin;

    @BindView(R.id.text_qq)
    TextView tvQQ;

    @BindView(R.id.text_wx)
    TextView tvWx;

    @BindView(R.id.text_wb)
    TextView tvWb;

    @BindView(R.id.edit_phone)
    EditText editPhone;

    @BindView(R.id.edit_password)
    EditText editPassword;

    @BindView(R.id.text_login_by_sms)
    TextView loginBySms;

    @BindView(R.id.text_forget_password)
    TextView forgetPassword;

    @BindView(R.id.ll_note)
    LinearLayout llNote;

    @BindView(R.id.text_note)
    TextView tvNote;

    private  Handler handler;

    /**
     * Holds this activity's launch Intent once the QQ profile has arrived; the nickname and avatar
     * URL are written into it as extras before the server call.
     */
    private Intent intent ;

    /**
     * Keeps one QQ session across taps, so isSessionValid can tell whether a previous QQ login is
     * still active.
     */
    private Tencent mTencent;

    /**
     * Starts true and is set to false once a QQ login is started. The QQ server callbacks set it
     * back to true on a rejected response or a network error. While it is false, tapping QQ with a
     * valid session does nothing.
     */
    private boolean isServerSlidLogin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTopBgWhite();
        setTitle("登录");
        showTitleRightBt("注册", this);
    }

    @Override
    public void initData() {
        handler = new Handler();
        // The QQ client is created here rather than at field initialisation because it needs the
        // activity context.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
    }

    @Override
    public void initListener() {
        tvQQ.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        tvWb.setOnClickListener(this);
        loginBySms.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        llNote.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs after this switch for every click, except where a branch returns
        // early: failed input checks and the QQ re-login path.
        switch (v.getId()) {
            case R.id.button_login:
                String phone = editPhone.getText().toString();
                String password = editPassword.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    showInfo("请输入手机号");
                    return;
                }

                // Only 11-digit numbers starting 13x to 19x pass. For example, "13812345678" passes
                // and "12812345678" is rejected.
                if (!RegExpUtil.match("^((14[0-9])|(13[0-9])|(15[0-9])|(17[0-9])|(18[0-9])|(16[0-9])|(19[0-9]))\\d{8}$", phone)) {
                    showInfo("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showInfo("请输入密码");
                    return;
                }

                // The tag 1 passed here is the order value that dataBack receives with the
                // UserInfo result.
                HttpRequestForResponse.login(this, phone, password, 1);

                break;
            case R.id.ll_note:
                // Tag 2 routes the returned agreement URL to dataBack case 2, which opens it in a
                // web view.
                HttpRequestForResponse.getAgreement(this,2);
                break;
            case R.id.text_forget_password:
                startNewActivity(ForgetPasswordActivity.class);
                break;
            case R.id.text_login_by_sms:
                startNewActivity(SmsLoginActivity.class);
                break;
            case R.id.text_qq:

                // Three cases. With no valid session it logs in and clears the flag. With a valid
                // session and the flag true, the stored token is dropped and login starts again.
                // With a valid session and the flag false, the tap is ignored.
                if (!mTencent.isSessionValid()){ //未登录
                    mTencent.login(this,"all",new TecentLoginListener());
                    isServerSlidLogin = false;
                }else {
                    if (isServerSlidLogin){     //删除token并重新登陆
                        mTencent.logout(this);
                        mTencent.login(this,"all",new TecentLoginListener());
                        isServerSlidLogin = false;
                        return;
                    }
                }
                break;
            case R.id.text_wx:
                // The dialog is shown before loginByWx, which closes it itself once the
                // authorization request has been sent.
                Tools.showProgressDialog(getContext(), "正在启动微信");
                loginByWx();
                break;
            case R.id.text_wb:
                thirdSinaLogin();
                break;
            case R.id.title_option://注册
                startNewActivity(RegisterActivity.class);
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void dataBack(Object data, int order) {
        // The order value matches the tag given to the request, 1 for password login and 2 for the
        // agreement. Any other value only reaches super.dataBack.
        switch (order) {
            case 1:
                saveUserInfo((UserInfo) data);
                // Passing false records that this account came from password login, unlike the
                // third-party paths, which pass true.
                useThirdLogin(false);
                // This activity is removed from the group before finishAllActivity so that it is
                // not finished twice. It is finished explicitly after MainActivity starts.
                ActivityGroup.removeActivity(this);
                ActivityGroup.finishAllActivity();
                startNewActivity(MainActivity.class);

                // Sends true under three event codes to subscribers elsewhere, so screens that are
                // already listening can react to the new login.
                new EventBusUtil<Boolean>().post(1004, true);
                new EventBusUtil<Boolean>().post(1002, true);
                new EventBusUtil<Boolean>().post(1003, true);

                finish();
                break;
            case 2://用户协议
                String url = (String) data;
                UISkip.skipToWebViewDisplayActivity(getActivity(),url);
                break;
        }
        super.dataBack(data, order);
    }

    /**
     * Builds a WeChat SendAuth request with the user-info scope and hands it to the WeChat app.
     * The progress dialog shown by onClick closes as soon as the request is sent, not when
     * authorization finishes.
     */
    private void loginByWx() {
        IWXAPI api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID",true);
        api.registerApp("YOUR_WX_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope= "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);

        Tools.closeProgressDialog();
    }


    /**
     * Receives both the QQ login result and, through onActivityResult, the result data QQ returns
     * to this activity. A new instance is created for each use.
     */
    class TecentLoginListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            JSONObject object = (JSONObject) o;
            try {
                String openId = object.getString("openid");
                // An empty openid ends the attempt with a failure message before any token is
                // stored.
                if (TextUtils.isEmpty(openId)){
                    showInfo("登录失败");
                    return;
                }
                final String access_token = (String) object.get("access_token");
                String expires_in = object.getString("expires_in");

                // Storing the openid and token on mTencent first is what lets getQQToken below
                // carry them into the profile request.
                mTencent.setOpenId(openId);
                mTencent.setAccessToken(access_token,expires_in);

                // Uses the fully qualified QQ SDK class because the app's own UserInfo entity is
                // imported under the same simple name.
                com.tencent.connect.UserInfo userInfo = new com.tencent.connect.UserInfo(LoginActivity.this,mTencent.getQQToken());

                userInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        JSONObject jsonObject = (JSONObject) o;

                        try {
                            final String name = (String) jsonObject.get("nickname");//昵称
                            final String figureurl_qq_2 = (String) jsonObject.get("figureurl_qq_2");//头像
                            intent = getIntent();

                            intent.putExtra("name",name);
                            intent.putExtra("figureurl_qq_2",figureurl_qq_2);


                            // The QQ nickname, the avatar URL and the access token go to the
                            // server with the type "qq". The server's data field is parsed into
                            // the app's UserInfo.
                            UserApi.otherLogin(name, figureurl_qq_2, access_token, "qq", new HttpResponseHandler(){
                                @Override
                                public void onSuccess(NetMessage message) {
                                    // On a failed response the server message is shown, and a
                                    // network error shows "网络连接失败"; either lets QQ be tapped again.
                                    if (message.getSuccess()){
                                        UserInfo info= new Gson().fromJson(message.getData(), UserInfo.class);
                                        saveUserInfo(info);
                                        useThirdLogin(true);

                                        ActivityGroup.removeActivity(getActivity());
                                        ActivityGroup.finishAllActivity();
                                        UISkip.skipToMainActivity(getActivity(),"login");
                                        finish();
                                    }else{
                                        isServerSlidLogin = true;
                                        Tools.ShowInfo(LoginActivity.this, message.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable error) {
                                    isServerSlidLogin = true;
                                    Tools.ShowInfo(getActivity(), "网络连接失败");
                                }

                                @Override
                                public void onFinish() {}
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
                // A missing or mistyped field in the login response is only printed. The user sees
                // no message and isServerSlidLogin stays false.
                e.printStackTrace();
            }
        }

        /**
         * QQ errors and cancellation show nothing and leave isServerSlidLogin unchanged.
         */
        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is first handed to the QQ SDK. The second call runs only for the
        // request code and result code pair checked here.
        Tencent.onActivityResultData(requestCode,resultCode,data,new TecentLoginListener());
        if (requestCode == 10100 && resultCode == 11101) {
            Tencent.handleResultData(data, new TecentLoginListener());
        }
    }

    /**
     * Initialises ShareSDK, enables SSO for Weibo and starts authorization. The outcome arrives in
     * this activity's onComplete, onCancel or onError.
     */
    private void thirdSinaLogin() {
        ShareSDK.initSDK(this);
        Platform pf =   ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
        pf.SSOSetting(true);
        pf.setPlatformActionListener(this);
        pf.authorize();
    }

    //授权成功的回调
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Name, avatar and token are read from the platform's stored account data, not from the
        // hashMap argument.
        final String name = platform.getDb().getUserName();
        String avatarIcon = platform.getDb().getUserIcon();
        final String token = platform.getDb().getToken();

        Log.e("sharesdk use_id",platform.getDb().getUserId());
        Log.e("sharesdk use_name",platform.getDb().getUserName());
        Log.e("sharesdk use_icon",platform.getDb().getUserIcon());
        Debug.logI("TTT","微博登陆成功：授权成功\n" +
                "用户id:" + platform.getDb().getUserId()+ "\n" +
                "获取用户名称" + platform.getDb().getUserName()+ "\n" +
                "获取用户头像" + platform.getDb().getUserIcon());

        // Same server flow as QQ but with the type "xl". A rejection or network error only shows a
        // message and does not touch isServerSlidLogin.
        UserApi.otherLogin(name, avatarIcon, token, "xl", new HttpResponseHandler(){
            @Override
            public void onSuccess(NetMessage message) {
                Log.i("UUU","三方登录："+message.getJson());

                if (message.getSuccess()){
                    UserInfo info= new Gson().fromJson(message.getData(), UserInfo.class);
                    saveUserInfo(info);
                    useThirdLogin(true);

                    ActivityGroup.removeActivity(getActivity());
                    ActivityGroup.finishAllActivity();
                    // MainActivity reads "login" as its from extra. It matches none of the tab
                    // names there, so the home tab stays selected.
                    UISkip.skipToMainActivity(getActivity(),"login");
                    finish();
                }else{
                    Tools.ShowInfo(LoginActivity.this, message.getMsg());
                }
            }

            @Override
            public void onError(Throwable error) {
                Tools.ShowInfo(getActivity(), "网络连接失败");
            }

            @Override
            public void onFinish() {}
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
}
