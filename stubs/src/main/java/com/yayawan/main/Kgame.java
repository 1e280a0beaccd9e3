/*
 * Stand-in for the Kgame game platform SDK (its sign-in and billing are not rebuilt): a login
 * dialog for an account name, an unpaid answer to every order, and log lines under "Kgame" for
 * what the platform receives.
 */
package com.yayawan.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.EditText;

import com.yayawan.callback.YYWAnimCallBack;
import com.yayawan.callback.YYWExitCallback;
import com.yayawan.callback.YYWPayCallBack;
import com.yayawan.callback.YYWUserCallBack;
import com.yayawan.domain.YYWOrder;
import com.yayawan.domain.YYWUser;

import java.util.UUID;

public class Kgame {

    private static final String TAG = "Kgame";
    private static Kgame sInstance;
    private YYWUserCallBack mUserCallBack;

    public static synchronized Kgame getInstance() {
        if (sInstance == null) {
            sInstance = new Kgame();
        }
        return sInstance;
    }

    public void initSdk(Activity activity) {
        Log.i(TAG, "initSdk " + activity.getPackageName());
    }

    public void anim(Activity activity, YYWAnimCallBack callBack) {
        // Reports success at once and shows no animation, unlike the platform's anim.
        callBack.onAnimSuccess("anim", null);
    }

    /** Shows a login dialog: Login with an account signs it in, with none fails; Cancel cancels. */
    public void login(Activity activity, final YYWUserCallBack callBack) {
        mUserCallBack = callBack;
        final EditText account = new EditText(activity);
        account.setId(android.R.id.edit);
        account.setHint("Account");
        new AlertDialog.Builder(activity)
                .setTitle("Kgame login")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String uid = account.getText().toString().trim();
                        if (uid.isEmpty()) {
                            callBack.onLoginFailed("empty account", null);
                            return;
                        }
                        YYWUser user = new YYWUser();
                        user.uid = uid;
                        // The token is a random UUID made locally, where the platform's token
                        // comes from its sign-in.
                        user.token = UUID.randomUUID().toString();
                        callBack.onLoginSuccess(user, null);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onCancel();
                    }
                })
                .show();
    }

    /** The platform's own account-menu logout. */
    public void logout() {
        if (mUserCallBack != null) {
            mUserCallBack.onLogout(null);
        }
    }

    public void pay(Activity activity, YYWOrder order, YYWPayCallBack callBack) {
        Log.i(TAG, "pay " + order);
        // Only logs the order and always answers onPayFailed with "unpaid", without taking any
        // payment as the platform's pay does.
        callBack.onPayFailed("unpaid", null);
    }

    public void setData(Activity activity, String roleId, String roleName, String roleLevel, String serverId,
                        String serverName, String time, String type) {
        Log.i(TAG, "setData roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel
                + " serverId=" + serverId + " serverName=" + serverName + " time=" + time + " type=" + type);
    }

    public void exit(Activity activity, YYWExitCallback callBack) {
        callBack.onExit();
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + newConfig);
    }
}
