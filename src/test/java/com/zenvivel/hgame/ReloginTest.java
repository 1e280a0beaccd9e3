/*
 * Covers the three ways to reach the relogin dialog: cancelling the login, logging in with an
 * empty account, and a platform logout after login. A logout before any login must bring back the
 * login dialog rather than the relogin dialog.
 */
package com.zenvivel.hgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.net.Uri;

import com.yayawan.main.Kgame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReloginTest {

    @Test
    public void cancelShowsReloginWhoseButtonLogsInAgain() {
        MainActivity activity = Game.start().get();
        // Cancel ignores whatever was typed, so the account text here does not matter.
        Game.answerLogin("", AlertDialog.BUTTON_NEGATIVE);
        assertTrue(Game.reloginShown(activity));

        // The relogin button queues a login task. The idle lets that task show a new login dialog,
        // which the next line answers.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Game.idle();
        Game.answerLogin("player2", AlertDialog.BUTTON_POSITIVE);
        // The reloaded URL carries the account from the second login, player2, in its uid
        // parameter.
        assertEquals("player2", Uri.parse(Game.loadedUrl(activity)).getQueryParameter("uid"));
    }

    @Test
    public void failedLoginShowsRelogin() {
        // An empty account makes the platform's Login report a failure instead of a sign-in.
        MainActivity activity = Game.loggedIn("");
        assertTrue(Game.reloginShown(activity));
    }

    @Test
    public void logoutAfterLoginShowsRelogin() {
        MainActivity activity = Game.loggedIn("player3");
        // The logout reaches the user callback registered by the last login.
        Kgame.getInstance().logout();
        Game.idle();
        assertTrue(Game.reloginShown(activity));
    }

    @Test
    public void logoutBeforeLoginShowsTheLoginDialogAgain() {
        MainActivity activity = Game.start().get();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        Kgame.getInstance().logout();
        Game.idle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // A new dialog with a text field that is not the relogin dialog means the login dialog was
        // shown again.
        assertNotSame(first, second);
        assertNotNull(second.findViewById(android.R.id.edit));
        assertFalse(Game.reloginShown(activity));
    }
}
