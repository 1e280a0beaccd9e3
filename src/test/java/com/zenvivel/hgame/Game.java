/*
 * Helpers that drive MainActivity under Robolectric the way a user would. The main looper runs
 * tasks only when idle() is called, so every helper that causes UI work, such as a button click or
 * a posted Runnable, idles afterwards. The login helpers assume the newest dialog is the
 * platform's login dialog, with its text field under android.R.id.edit.
 */
package com.zenvivel.hgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts MainActivity as a user does and answers the platform's login dialog. */
final class Game {

    static ActivityController<MainActivity> start() {
        // setup() takes the activity through create, start, resume and visible; the idle that
        // follows runs whatever those steps posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static MainActivity loggedIn(String account) {
        MainActivity activity = start().get();
        answerLogin(account, AlertDialog.BUTTON_POSITIVE);
        return activity;
    }

    /** Types account into the login dialog and presses one of its buttons. */
    static void answerLogin(String account, int button) {
        // If the newest dialog is not the login dialog, the cast or the button lookup fails.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(account);
        dialog.getButton(button).performClick();
        idle();
    }

    static boolean reloginShown(MainActivity activity) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The check is by message text, so a newer dialog of another kind makes this false even if
        // a relogin dialog is still open underneath.
        return dialog.isShowing()
                && activity.getString(R.string.relogin_message).equals(shadowOf(dialog).getMessage().toString());
    }

    static String loadedUrl(MainActivity activity) {
        return shadowOf(activity.mWebView).getLastLoadedUrl();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static void idle() {
        // Runs the main-looper tasks queued so far, such as those posted by PluginInterface.exec
        // through runOnUiThread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
