package com.zenvivel.hgame.thirdsdk;

/**
 * Receives the platform's init, login, pay and exit results from HGameThirdSDK.
 */
public interface HGameResultCallback {

    void onInitSuccess();

    void onInitFail();

    void onLoginSuccess(HGameThirdSDKImpl.PTLoginData loginData);

    void onLoginCancel();

    void onLoginFail();

    void onRelogin();

    void onPayCancel();

    void onPayFail();

    void onPaySuccess();

    void onExit();
}
