/*
 * Stand-in for the HGame SDK (not in this repository and not served): it logs under "HGameSDK"
 * what the micro client sets up, and opens a game URL with an ACTION_VIEW intent.
 */
package com.zenvivel.hgame.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class HGameSDKAndroid {

    private static final String TAG = "HGameSDK";

    public static void initWX(String id, String key) {
        Log.i(TAG, "initWX " + id + " " + key);
    }

    public static void initWeibo(String id, String callback, String scope) {
        Log.i(TAG, "initWeibo " + id + " " + callback + " " + scope);
    }

    public static void initQQ(String id, String scope) {
        Log.i(TAG, "initQQ " + id + " " + scope);
    }

    public static void setMicroClientInfo(String name, String appVersion, String gameId, String appId,
                                          int coreType, int openGameType) {
        Log.i(TAG, "setMicroClientInfo " + name + " " + appVersion + " " + gameId + " " + appId + " "
                + coreType + " " + openGameType);
    }

    public static void setIcon(int iconResId) {
        Log.i(TAG, "setIcon " + iconResId);
    }

    public static void openGameView(Context context, String url, int coreType, boolean b) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
