/*
 * Sends pay, reportRoleInfo and switchAccount through PluginInterface.exec with JSON arguments. It
 * then checks the last "Kgame" log line, or the relogin dialog, for what reached the platform.
 * Every test logs in first through Game.loggedIn.
 */
package com.zenvivel.hgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The game page's calls, made the way the page makes them: through the WebView's interface. */
@RunWith(RobolectricTestRunner.class)
public class PluginCallsTest {

    /**
     * Role fields are fixed by the reportRole input. Group 1 captures the time as digits and group
     * 2 a single-digit platform type.
     */
    private static final Pattern SET_DATA = Pattern.compile("setData roleId=r1 roleName=Ann roleLevel=12 "
            + "serverId=s1 serverName=First time=(\\d+) type=(\\d)");

    /**
     * Fetches the same interface object the WebView holds. Without the idle the posted Runnable
     * would not have run, and nothing would be logged yet.
     */
    private static void exec(MainActivity activity, String action, String args) {
        MainActivity.PluginInterface plugin = (MainActivity.PluginInterface)
                shadowOf(activity.mWebView).getJavascriptInterface(MainActivity.PLUGIN_INTERFACE_NAME);
        plugin.exec(action, args);
        Game.idle();
    }

    private static Matcher reportRole(MainActivity activity, int type) {
        // rolelevel is sent as the JSON number 12 and comes back as the text "12" in the log line.
        exec(activity, "reportRoleInfo", "{\"roleid\":\"r1\",\"rolename\":\"Ann\",\"rolelevel\":12,"
                + "\"serverid\":\"s1\",\"servername\":\"First\",\"type\":" + type + "}");
        List<String> logs = Game.logs("Kgame");
        Matcher matcher = SET_DATA.matcher(logs.get(logs.size() - 1));
        // The failure message is the log line itself, so a mismatch shows what was actually sent.
        assertTrue(logs.get(logs.size() - 1), matcher.matches());
        return matcher;
    }

    @Test
    public void payHandsTheOrderToThePlatform() {
        MainActivity activity = Game.loggedIn("player1");
        exec(activity, "pay", "{\"orderNo\":\"o1\",\"productId\":\"p9\",\"productName\":\"Gems\",\"price\":600,\"ext\":\"x\"}");
        assertTrue(Game.logs("Kgame").contains("pay orderNo=o1 productId=p9 productName=Gems price=600 ext=x"));
    }

    @Test
    public void reportRoleInfoSendsTheRoleWithTimeInSeconds() {
        Matcher matcher = reportRole(Game.loggedIn("player1"), 1);
        // The time must be within 60 seconds of now counted in seconds; a value in milliseconds
        // would be about 1000 times larger and fail.
        assertTrue(Math.abs(Long.parseLong(matcher.group(1)) - System.currentTimeMillis() / 1000) < 60);
        assertEquals("2", matcher.group(2));
    }

    @Test
    public void roleTypesMapToPlatformTypesAndUnknownToLogin() {
        MainActivity activity = Game.loggedIn("player1");
        // Together with the previous test this gives the mapping: 0 to 1, 1 to 2 and 2 to 3, while
        // the unknown type 7 gets 1, the same as 0.
        assertEquals("1", reportRole(activity, 0).group(2));
        assertEquals("3", reportRole(activity, 2).group(2));
        assertEquals("1", reportRole(activity, 7).group(2));
    }

    @Test
    public void omittedRoleFieldsAreSentEmpty() {
        // With only rolelevel and type given, the missing text fields are logged as empty strings,
        // not as "null".
        exec(Game.loggedIn("player1"), "reportRoleInfo", "{\"rolelevel\":3,\"type\":0}");
        List<String> logs = Game.logs("Kgame");
        assertTrue(logs.get(logs.size() - 1),
                logs.get(logs.size() - 1).startsWith("setData roleId= roleName= roleLevel=3 serverId= serverName= "));
    }

    @Test
    public void switchAccountShowsRelogin() {
        MainActivity activity = Game.loggedIn("player1");
        // A null args is passed, as a page calling switchAccount without arguments would.
        exec(activity, "switchAccount", null);
        assertTrue(Game.reloginShown(activity));
    }
}
