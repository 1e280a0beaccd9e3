package com.zenvivel.hgame;

import android.app.Activity;

import com.zenvivel.hgame.sdk.plugin.core.HGamePluginCallbackContext;
import com.zenvivel.hgame.thirdsdk.HGameResultCallback;
import com.zenvivel.hgame.thirdsdk.HGameThirdSDKImpl;

/**
 * The platform handler MicroClientManager drives: HGameThirdSDKImpl, plus the index URL with the
 * login data and the dispatch of the game page's plugin calls.
 */
public class ThirdPTBaseHandler extends HGameThirdSDKImpl {

    public ThirdPTBaseHandler(Activity context, HGameResultCallback callback, String configJsonStr) {
        super(context, callback, configJsonStr);
    }

    public String createIndexUrl(String indexUrl, PTLoginData loginData) {
        return indexUrl + loginData.toUrl();
    }

    public void onExecuteExtPlugin(String action, String args, HGamePluginCallbackContext callbackContext) {
        if ("pay".equals(action)) {
            pay(args);
        } else if ("reportRoleInfo".equals(action)) {
            reportRoleInfo(args);
        } else if ("switchAccount".equals(action)) {
            switchAccount();
        }
    }
}
