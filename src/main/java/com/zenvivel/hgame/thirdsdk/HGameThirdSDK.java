package com.zenvivel.hgame.thirdsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * A game platform's SDK as the micro client drives it: init, login, pay, role report, account
 * switch, exit and the activity's lifecycle. Results come back through HGameResultCallback.
 */
public interface HGameThirdSDK {

    void init();

    void login();

    void initLogin();

    void initPay();

    void initInApplication(Application app, String configStr);

    void attachBaseContext(Application app);

    void relogin();

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onRestart();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onApplicationConfigurationChanged(Configuration newConfig);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void pay(String payInfo);

    void reportRoleInfo(String info);

    void exitApplication();

    void switchAccount();
}
