/*
 * Checks several things end to end: that lifecycle callbacks reach the platform's log, that back
 * finishes the activity after login, which runtime permissions are requested at start, and how the
 * start-game task treats a task without a URL and one with a URL.
 */
package com.zenvivel.hgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void lifecycleReachesThePlatform() {
        ActivityController<MainActivity> controller = Game.start();
        controller.pause().stop().destroy();
        // containsAll ignores order and extra lines, so the test checks only that each callback
        // reached the platform at least once.
        assertTrue(Game.logs("Kgame").containsAll(Arrays.asList(
                "onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy")));
    }

    @Test
    public void backAfterLoginFinishes() {
        MainActivity activity = Game.loggedIn("player1");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startWithoutPhoneStateRequestsBothPermissions() {
        MainActivity activity = Game.start().get();
        // assertArrayEquals compares by position, so the two permissions must be requested
        // together and in this order.
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void startWithPhoneStateRequestsNone() {
        // Only READ_PHONE_STATE is granted, yet no request is made at all, so holding it is enough
        // to skip asking for WRITE_EXTERNAL_STORAGE too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertNull(shadowOf(Game.start().get()).getLastRequestedPermission());
    }

    @Test
    public void startGameWithoutUrlOpensTheIndexUrlAndFinishes() {
        MainActivity activity = Game.start().get();
        // A task with no URL opens the config's index URL through an ACTION_VIEW intent and
        // finishes this activity.
        activity.mMicroClientManager.startTask(new MicroClientManager.Task(MicroClientManager.MICRO_CLIENT_TASK_START_GAME_X5));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(MCConfig.getInstance(activity).getMcIndexUrl(), intent.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startGameWithUrlLoadsItAndStays() {
        MainActivity activity = Game.start().get();
        // Given a URL, the task loads it into this activity's own WebView instead and leaves the
        // activity open.
        activity.mMicroClientManager.startTask(new MicroClientManager.Task(
                MicroClientManager.MICRO_CLIENT_TASK_START_GAME_X5, "http://localhost:8080/other.html"));
        assertEquals("http://localhost:8080/other.html", Game.loadedUrl(activity));
        assertFalse(activity.isFinishing());
    }
}
