/*
 * Follows the start from MainActivity to the loaded index URL. It checks what the SDK is told at
 * start, and that a login appends its uid and token as query parameters. It also checks
 * createIndexUrl on its own, with empty and filled login data.
 */
package com.zenvivel.hgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.zenvivel.hgame.thirdsdk.HGameThirdSDKImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The start: MainActivity to the index URL with the login's uid and token. Starts the app: -Dtest=StartUpTest */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void startConfiguresTheSdkAndLoginLoadsTheIndexUrlWithUidAndToken() {
        MainActivity activity = Game.start().get();
        assertTrue(Game.logs("Kgame").contains("initSdk com.zenvivel.hgame"));
        // Whole-list equality, so both the order and the number of the "HGameSDK" lines are part
        // of the check.
        assertEquals(Arrays.asList(
                "initWX wx-app-id wx-app-key",
                "initWeibo weibo-app-key http://localhost:8080/weibo/callback all",
                "initQQ qq-app-id get_user_info",
                "setMicroClientInfo HGame 1.0 1111 1001 2 2",
                "setIcon " + R.mipmap.ic_launcher), Game.logs("HGameSDK"));

        // Until this login answer, no game URL is loaded.
        Game.answerLogin("player1", android.app.AlertDialog.BUTTON_POSITIVE);
        String url = Game.loadedUrl(activity);
        Uri uri = Uri.parse(url);
        // The part before '?' must be exactly the configured index URL, so the login data is only
        // appended. A URL with no '?' would make substring throw.
        assertEquals(MCConfig.getInstance(activity).getMcIndexUrl(), url.substring(0, url.indexOf('?')));
        assertEquals("player1", uri.getQueryParameter("uid"));
        // The token is a fresh random value on each login, so the test checks only that it is not
        // empty.
        assertFalse(uri.getQueryParameter("token").isEmpty());
    }

    @Test
    public void indexUrlGetsLoginDataAsQueryAndStaysBareWithoutIt() {
        // Nulls are passed for the activity, callback and config because only createIndexUrl and
        // PTLoginData are used here.
        ThirdPTBaseHandler handler = new ThirdPTBaseHandler(null, null, null);
        // Login data with no values adds nothing, so the bare index URL comes back unchanged.
        assertEquals("http://localhost/i", handler.createIndexUrl("http://localhost/i", handler.new PTLoginData()));

        HGameThirdSDKImpl.PTLoginData data = handler.new PTLoginData();
        data.setValue("uid", "u1");
        data.setValue("token", "t1");
        // Either parameter order passes, since the test does not fix the order in which
        // PTLoginData writes its values.
        List<String> either = Arrays.asList("http://localhost/i?uid=u1&token=t1", "http://localhost/i?token=t1&uid=u1");
        assertTrue(either.contains(handler.createIndexUrl("http://localhost/i", data)));
    }
}
