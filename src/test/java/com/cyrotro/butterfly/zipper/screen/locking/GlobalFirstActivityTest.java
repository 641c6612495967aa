/*
 * Robolectric tests of the home screen. Each test clicks a button and reads the next started
 * Intent or the latest dialog from the shadows. JUnit creates a new test instance per test method,
 * so every test gets a newly set up activity. Two helpers are shared: click performs a click and
 * returns what it started, and assertPadScreenFollowsProgress checks the delayed hand-off to the
 * pad screen.
 */
package com.cyrotro.butterfly.zipper.screen.locking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressFlower;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GlobalFirstActivityTest {
    /**
     * The order matters: a later test compares the requested permissions to this array as a list.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private final Application app = RuntimeEnvironment.getApplication();
    private final GlobalFirstActivity activity = Robolectric.setupActivity(GlobalFirstActivity.class);

    /**
     * Returns null when the click started no activity. Reading the next started activity also
     * consumes it, so a later call sees only newer starts.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The progress dialog must be showing right away. The pad screen must have started once 3000
     * ms of main-looper time has run, and by then the dialog must be dismissed. So the delay in
     * the activity cannot exceed 3000 ms.
     */
    private void assertPadScreenFollowsProgress() {
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ACProgressFlower && progress.isShowing());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(GlobalappMusicCreatingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(progress.isShowing());
    }

    @Test
    public void launcherStartsHomeScreenWithItsButtons() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolving the launcher intent through the package manager checks which activity the
        // manifest declares as launcher, rather than assuming a class.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        Activity home = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class),
                launch).setup().get();
        // ids and words are parallel, so button ids[i] must read words[i].
        int[] ids = {R.id.musicButton, R.id.share_b, R.id.option, R.id.help, R.id.info};
        String[] words = {"Music", "Share", "Options", "Help", "Info"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(words[i], ((Button) home.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void musicWithPermissionsShowsProgressThenPadScreen() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // null means the click starts nothing at once. The pad screen comes only after the delayed
        // progress.
        assertNull(click(R.id.musicButton));
        assertPadScreenFollowsProgress();
    }

    @Test
    public void musicWithoutPermissionsAsksForTheThree() {
        click(R.id.musicButton);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 3 is the same code the tests below pass back to onRequestPermissionsResult.
        assertEquals(3, request.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void grantingTheThreeGoesOnToPadScreen() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The zeros equal PackageManager.PERMISSION_GRANTED. The permissions are also granted on
        // the shadow app first, so any check the activity makes of its own permissions agrees.
        activity.onRequestPermissionsResult(3, PERMISSIONS, new int[]{0, 0, 0});
        assertPadScreenFollowsProgress();
    }

    @Test
    public void deniedOrInterruptedRequestStaysHome() {
        int denied = PackageManager.PERMISSION_DENIED;
        // A single denial among the three must be enough to stay on the home screen.
        activity.onRequestPermissionsResult(3, PERMISSIONS, new int[]{0, 0, denied});
        // Empty arrays are what Android passes when a permission request is interrupted. Idling
        // 3000 ms afterward shows that no delayed dialog or start follows either call.
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareOffersTheStoreLink() {
        Intent chooser = click(R.id.share_b);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Music Pad: market://details?id=com.cyrotro.butterfly.zipper.screen.locking",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void optionsRateShareAndMoreApps() {
        click(R.id.option);
        Dialog options = ShadowDialog.getLatestDialog();
        // Rate leaves the options dialog open, while the mail share and More Apps buttons dismiss
        // it.
        options.findViewById(R.id.rateButton).performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(options.isShowing());
        options.findViewById(R.id.shareButton).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("question", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(options.isShowing());

        // The dialog is opened again because the share click above dismissed the first one.
        click(R.id.option);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.moreApps).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("https://play.google.com/store/apps/developer"));
        assertFalse(again.isShowing());
    }

    @Test
    public void helpShowsWhatTheButtonsDo() {
        Intent intent = click(R.id.help);
        assertEquals(GlobalHelp.class.getName(), intent.getComponent().getClassName());
        GlobalHelp help = Robolectric.buildActivity(GlobalHelp.class, intent).setup().get();
        // Walks content, then its first child, then that child's first child to reach the help
        // text. The help layout must keep this nesting for the test to find the TextView.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        String text = ((TextView) scroll.getChildAt(0)).getText().toString();
        assertTrue(text.contains("Music: opens the music pad") && text.contains("Record: starts recording"));
    }

    @Test
    public void infoOpensInfoScreen() {
        assertEquals(GlobalAppInfoActivity.class.getName(), click(R.id.info).getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExitAndNoStays() {
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("Are you sure you want to exit?",
                ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // button2 is the AlertDialog negative button. Idling the looper lets the dismissal run
        // before the checks.
        exit.findViewById(android.R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }
}
