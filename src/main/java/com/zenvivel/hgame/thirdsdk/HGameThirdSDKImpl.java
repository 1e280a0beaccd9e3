/*
 * Adapts the Kgame SDK to the HGameThirdSDK interface and reports every outcome to a single
 * HGameResultCallback. init starts the SDK, then plays its intro animation on the main thread, and
 * only a successful animation reports init success. login turns the SDK user into a PTLoginData of
 * uid and token. pay and reportRoleInfo parse JSON strings with Gson into PTPayData and PTRoleInfo
 * before calling the SDK. The hasLogin flag decides how a logout is handled. Lifecycle calls are
 * forwarded to the SDK with the activity given to the constructor.
 */
package com.zenvivel.hgame.thirdsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.yayawan.callback.YYWAnimCallBack;
import com.yayawan.callback.YYWExitCallback;
import com.yayawan.callback.YYWPayCallBack;
import com.yayawan.callback.YYWUserCallBack;
import com.yayawan.domain.YYWOrder;
import com.yayawan.domain.YYWUser;
import com.yayawan.main.Kgame;

import java.util.HashMap;
import java.util.Map;

public class HGameThirdSDKImpl implements HGameThirdSDK {

    /**
     * Has no fields, so a parsed instance carries no values from the config JSON.
     */
    public class PTConfig {


    }

    /**
     * Collects login values in a HashMap, so setting the same key twice keeps only the last value.
     */
    public class PTLoginData {
        private HashMap<String, String> keyValueMap;


        public PTLoginData() {
            keyValueMap  = new HashMap<>();
        }

        public void setValue(String key, String value) {
            keyValueMap.put(key, value);
        }

        /**
         * Turns the map into a query string, putting "?" before the first pair and "&" before each
         * later one. For {uid=42, token=abc} it gives "?uid=42&token=abc" or "?token=abc&uid=42",
         * because HashMap order is unspecified. An empty map gives an empty string.
         */
        public String toUrl() {
            StringBuffer urlBuilder = new StringBuffer();
            int index = 0;
            for (Map.Entry<String, String> entry : keyValueMap.entrySet()) {
                if (index == 0) {
                    urlBuilder.append("?");
                } else {
                    urlBuilder.append("&");
                }
                urlBuilder.append(entry.getKey())
                        .append("=")
                        .append(entry.getValue());
                ++index;
            }
            return urlBuilder.toString();
        }
    }

    public class PTPayData {
        @SerializedName(BuildConfig.PAY_ORDERNO)
        public String orderNo;
        @SerializedName(BuildConfig.PAY_PRODUCTID)
        public String productId;
        @SerializedName(BuildConfig.PAY_PRODUCTNAME)
        public String productName;
        @SerializedName(BuildConfig.PAY_PRICE)
        public long price;
        @SerializedName(BuildConfig.PAY_EXT)
        public String ext;

    }

    /**
     * reportRoleInfo maps type 0, 1 and 2 to the SDK codes. The string fields default to "" when
     * the JSON leaves them out.
     */
    public static class PTRoleInfo {

        public static final int ROLE_TYPE_LOGIN = 0;
        public static final int ROLE_TYPE_CREATE = 1;
        public static final int ROLE_TYPE_UPGRADE = 2;


        @SerializedName("rolelevel")
        public int rolelevel;

        @SerializedName("score")
        public String score;

        @SerializedName("type")
        public int type;

        @SerializedName("serverid")
        public String serverid = "";

        @SerializedName("servername")
        public String servername = "";

        @SerializedName("roleid")
        public String roleid = "";

        @SerializedName("rolename")
        public String rolename = "";

    }

    private PTConfig mConfig;
    private String mConfigJsonStr;
    private Activity mContext;
    private HGameResultCallback mResultCallback;
    /**
     * Set true only after a successful login has been reported. onLogout reads it and then clears
     * it.
     */
    private boolean hasLogin = false;

    public HGameThirdSDKImpl() {


    }

    /**
     * The constructor stores the callback and activity, which every SDK call and result below
     * depends on.
     */
    public HGameThirdSDKImpl(Activity context, HGameResultCallback callback, String configJsonStr) {
       mResultCallback = callback;
       mContext = context;
       mConfigJsonStr = configJsonStr;
       mConfig = parseConfig(configJsonStr);
    }

    @Override
    public void init() {
        Kgame.getInstance().initSdk(mContext);
        // A zero delay still posts the animation to the main looper's queue, so it runs after the
        // current main-thread message, whichever thread called init.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Kgame.getInstance().anim(mContext, new YYWAnimCallBack() {
                    @Override
                    public void onAnimSuccess(String s, Object o) {
                        // Only a successful animation reports init. Cancel and failure report
                        // nothing.
                        mResultCallback.onInitSuccess();
                    }

                    @Override
                    public void onAnimCancel(String s, Object o) {

                    }

                    @Override
                    public void onAnimFailed(String s, Object o) {

                    }
                });
            }
        }, 0);

    }



    @Override
    public void login() {
        Kgame.getInstance().login(mContext, new YYWUserCallBack() {

            public void onLoginSuccess(YYWUser user, Object arg1) {
                String uid = user.uid; //用户登录id
                String sign = user.token;//用户登录sign
                PTLoginData data = new PTLoginData();
                // Both values go into the map under the BuildConfig key names, token and uid.
                data.setValue(BuildConfig.LOGIN_TOKEN, sign);
                data.setValue(BuildConfig.LOGIN_UID, uid);
                mResultCallback.onLoginSuccess(data);
                // Set after the callback returns, so the callback runs while hasLogin is still
                // false.
                hasLogin = true;
            }


            public void onLoginFailed(String arg0, Object arg1) {
                mResultCallback.onLoginFail();
            }

            public void onLogout(Object arg0) {
                // After a real login, a logout asks the callback for the relogin flow. Without
                // one, login is started again directly. Either way the flag ends up false.
                if (hasLogin) {
                    mResultCallback.onRelogin();
                } else {
                    relogin();
                }
                hasLogin = false;
            }


            public void onCancel() {
                mResultCallback.onLoginCancel();
            }
        });
    }

    @Override
    public void initLogin() {

    }

    @Override
    public void initPay() {

    }

    @Override
    public void initInApplication(Application app, String configStr) {

    }

    @Override
    public void attachBaseContext(Application app) {

    }

    @Override
    public void relogin() {
        // Calls login again on the same activity, with a new user callback.
        login();
    }


    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
                // Uses the activity stored at construction, not the activity passed in. The Bundle
                // is not forwarded.
                Kgame.getInstance().onCreate( mContext);
    }

    @Override
    public void onStart() {
                Kgame.getInstance().onStart(mContext);

    }

    @Override
    public void onResume() {
                Kgame.getInstance().onResume(mContext);

    }

    @Override
    public void onRestart() {
                Kgame.getInstance().onRestart(mContext);
    }

    @Override
    public void onPause() {
                Kgame.getInstance().onPause(mContext);

    }

    @Override
    public void onStop() {
                Kgame.getInstance().onStop(mContext);
    }

    @Override
    public void onDestroy() {
                Kgame.getInstance().onDestroy(mContext);

    }

    @Override
    public void onNewIntent(Intent intent) {
                Kgame.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Kgame.getInstance().onActivityResult(mContext, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
                Kgame.getInstance().onConfigurationChanged(newConfig);

    }

    @Override
    public void onApplicationConfigurationChanged(Configuration newConfig) {

    }



    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void pay(String payInfo) {
        // The argument is a JSON object with the keys orderNo, productId, productName, price and
        // ext, as set in BuildConfig. price is read as a long.
        PTPayData data = new Gson().fromJson(payInfo, PTPayData.class);
        // Builds the order from the parsed fields in the order orderNo, productId, productName,
        // price, ext.
        final YYWOrder order = new YYWOrder(
                data.orderNo,

                data.productId,
                data.productName,
                data.price,
                data.ext);
        // Each SDK pay result is reported through the matching callback method: failure to
        // onPayFail, success to onPaySuccess and cancel to onPayCancel.
        Kgame.getInstance().pay(mContext, order, new YYWPayCallBack() {

            @Override
            public void onPayFailed(String arg0, Object arg1) {
                mResultCallback.onPayFail();
            }

            public void onPaySuccess(YYWUser user, YYWOrder arg1, Object arg2) {
                mResultCallback.onPaySuccess();
            }

            public void onPayCancel(String arg0, Object arg1) {
                mResultCallback.onPayCancel();
            }
        });
    }

    @Override
    public void reportRoleInfo(String info) {
        PTRoleInfo roleInfo = new Gson().fromJson(info, PTRoleInfo.class);
        // Maps login, create and upgrade (0, 1, 2) to "1", "2" and "3". Any other type keeps the
        // default "1".
        String type = "1";
        if (roleInfo.type == PTRoleInfo.ROLE_TYPE_LOGIN) {
            type = "1";
        } else if (roleInfo.type == PTRoleInfo.ROLE_TYPE_CREATE) {
            type = "2";
        } else if (roleInfo.type == PTRoleInfo.ROLE_TYPE_UPGRADE) {
            type = "3";
        }
        // Whole seconds since the epoch. For example, 12,345,678 ms becomes "12345".
        String levelupTime = String.valueOf(System.currentTimeMillis() / 1000);
        Kgame.getInstance().setData(mContext, roleInfo.roleid,  roleInfo.rolename,  String.valueOf(roleInfo.rolelevel), roleInfo.serverid,roleInfo.servername, levelupTime, type);
    }

    @Override
    public void exitApplication() {
                // The callback's onExit runs only when the SDK reports the exit through this
                // callback.
                Kgame.getInstance().exit(mContext, new YYWExitCallback(){

                    @Override
                    public void onExit() {
                        mResultCallback.onExit();
                    }

                });
    }

    @Override
    public void switchAccount() {
            // Does not call the SDK. It only reports a relogin to the callback.
            mResultCallback.onRelogin();
    }



    private PTConfig parseConfig(String contentJson) {
        // Null or empty input gives a null config without calling Gson.
        if (TextUtils.isEmpty(contentJson)) {
            return null;
        }
        return new Gson().fromJson(contentJson, PTConfig.class);
    }
}
