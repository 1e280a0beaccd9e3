/*
 * Shows the game page in a WebView built in code and hands the back key, the page's plugin calls
 * and each lifecycle callback to a single MicroClientManager. onCreate sets things up in a fixed
 * order. JavaScript and the plugin interface come first, then the status listener, then
 * startMicroClient, so the page and the listener are ready before the manager starts work. A
 * relogin status shows a modal dialog, and its button starts a login task on the manager. Every
 * lifecycle override calls super first and then forwards the same arguments.
 */
package com.zenvivel.hgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zenvivel.hgame.sdk.browser.base.HGameBaseFactory;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginCallbackContext;

/**
 * The micro client's start: a WebView for the game page, driven by MicroClientManager.
 */
public class MainActivity extends Activity {

    /**
     * The page reaches PluginInterface as a global of this name, and the tests fetch the interface
     * by the same name.
     */
    static final String PLUGIN_INTERFACE_NAME = "HGamePlugin";

    /**
     * Package-private so the tests can reach the manager and the WebView.
     */
    MicroClientManager mMicroClientManager;
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Registered before any URL is loaded, so the first page can already call HGamePlugin.
        mWebView.addJavascriptInterface(new PluginInterface(), PLUGIN_INTERFACE_NAME);
        setContentView(mWebView);
        mMicroClientManager = new MicroClientManager(this);
        // The listener is set before startMicroClient, so a relogin status reported during start
        // still reaches it; every other status is ignored.
        mMicroClientManager.setMicroClientStatusChangeListener(new MicroClientManager.MicroClientStatusChangeListener() {
            @Override
            public void onMicroClientStatusChange(int statusNum) {
                if (statusNum == MicroClientManager.MICRO_CLIENT_STATE_RELOGIN) {
                    showReloginScreen();
                }
            }
        });
        mMicroClientManager.startMicroClient();
        mMicroClientManager.onCreate(this, savedInstanceState);
    }

    /**
     * coreType and b are unused here; every URL loads into this one WebView.
     */
    public void loadUrl(String url, HGameBaseFactory.HGameCoreType coreType, boolean b) {
        mWebView.loadUrl(url);
    }

    /**
     * Not cancelable, so the only way out is the button, which queues a new login task. Each call
     * builds a fresh dialog, so two relogin statuses show two dialogs.
     */
    public void showReloginScreen() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.relogin_message)
                .setCancelable(false)
                .setPositiveButton(R.string.relogin_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mMicroClientManager.startTask(
                                new MicroClientManager.Task(MicroClientManager.MICRO_CLIENT_TASK_LOGIN_WITH_PT));
                    }
                })
                .show();
    }

    /** What the game page calls as HGamePlugin.exec(action, args) for platform work. */
    public class PluginInterface {
        /**
         * WebView calls JavascriptInterface methods on a background thread, not the UI thread, so
         * exec posts the real work to the UI thread.
         */
        @JavascriptInterface
        public void exec(final String action, final String args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each call gets a new callback context. args can be null, as a switchAccount
                    // call without arguments shows.
                    mMicroClientManager.onExecuteExtPlugin(action, args, new HGamePluginCallbackContext());
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the manager alone decides whether back finishes the activity.
        mMicroClientManager.exitApplication();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMicroClientManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMicroClientManager.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mMicroClientManager.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMicroClientManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMicroClientManager.onStop();
    }

    @Override
    protected void onDestroy() {
        // super runs first, as in every other lifecycle forward here, so the manager sees the
        // activity after the framework has handled the call.
        super.onDestroy();
        mMicroClientManager.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mMicroClientManager.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMicroClientManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mMicroClientManager.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMicroClientManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mMicroClientManager.onRestoreInstanceState(savedInstanceState);
    }
}
