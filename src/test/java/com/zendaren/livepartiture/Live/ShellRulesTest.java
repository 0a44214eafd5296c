/*
 * Checks the start, storage, purchase, ad and ear-training branches under Robolectric, one rule
 * per test. Each test starts from statics cleared by ShellJobsTest.resetStatics, a temporary "sd"
 * folder stored as sd_path, and Rating set to 1. Statics are cleared again after each test,
 * because tests here set PurchaseKeys.unlocked and MainActivity.trialMode directly. Screens are
 * built with Robolectric.buildActivity. Their outcome is read through the ShellJobsTest helpers
 * next, pickFolder, returnFromSession and prefs, or through the dialog, toast and process shadows.
 */
package com.zendaren.livepartiture.Live;

import static com.zendaren.livepartiture.Live.ShellJobsTest.next;
import static com.zendaren.livepartiture.Live.ShellJobsTest.pickFolder;
import static com.zendaren.livepartiture.Live.ShellJobsTest.returnFromSession;
import static com.zendaren.livepartiture.Live.ShellJobsTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.world.partiturelive3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The branches the start, storage, purchase, ad and ear training jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {

    /**
     * JUnit's TemporaryFolder gives every test a fresh directory and deletes it afterwards, so
     * folders made or deleted here never reach the next test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The stored storage folder; a test deletes it to make MainActivity find its stored path gone.
     */
    File root;

    @Before
    public void setUp() throws Exception {
        // Clearing before as well as after keeps a test from inheriting unlocked or trial flags
        // left by a test in another class.
        ShellJobsTest.resetStatics();
        root = tmp.newFolder("sd");
        // Far from the rating prompt, so that it opens nothing here.
        prefs().edit().putString("sd_path", Uri.fromFile(root).toString()).putInt("Rating", 1).commit();
    }

    @After
    public void tearDown() {
        ShellJobsTest.resetStatics();
    }

    /**
     * Builds and sets up a MainActivity and passes it to returnFromSession, which yields the class
     * name of the screen reached, or null when none is, as the asserts below read it.
     */
    static String startMain() {
        return returnFromSession(Robolectric.buildActivity(MainActivity.class).setup());
    }

    @Test
    public void rewardCoversAnHourAndUnlockedOrFullAppsAreNeverAsked() {
        // A bare setup starts nothing by itself, while startMain reaches SeeAd while the app is
        // neither unlocked nor out of trial.
        assertNull(next(Robolectric.buildActivity(MainActivity.class).setup().get()));
        assertEquals(SeeAd.class.getName(), startMain());
        // Minutes since the epoch, the unit LastAdMinute is stored in.
        int now = (int) (System.currentTimeMillis() / 60000);
        // A reward watched 59 minutes ago still covers this start, so no ad screen opens.
        prefs().edit().putBoolean("RewardedAdCovered", true).putInt("LastAdMinute", now - 59).commit();
        assertNull(startMain());
        // At 61 minutes the hour has passed and the ad gate comes back.
        prefs().edit().putInt("LastAdMinute", now - 61).commit();
        assertEquals(SeeAd.class.getName(), startMain());

        // Unlocking skips the gate even with the reward expired.
        PurchaseKeys.unlocked = true;
        assertNull(startMain());
        PurchaseKeys.unlocked = false;
        // With unlocked false again, leaving trial mode alone is also enough to skip the gate.
        MainActivity.trialMode = false;
        assertNull(startMain());
    }

    @Test
    public void backOnTheAdGateClosesTheHubAndEndsTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back on the ad screen must end the whole app: the hub under it finishes and the process
        // is killed.
        Robolectric.buildActivity(SeeAd.class).setup().get().onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void folderIsAskedOnlyWhenTheStoredOneIsGoneAndACancelKeepsIt() throws Exception {
        // The stored folder still exists, so no folder dialog opens.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // root is empty, so delete succeeds. After it, setup shows a dialog and leaves sdPath
        // empty.
        assertTrue(root.delete());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("", main.sdPath);

        String stored = prefs().getString("sd_path", "");
        // Cancelling the system picker must leave the old sd_path in place.
        shadowOf(main).receiveResult(pickFolder(main), Activity.RESULT_CANCELED, null);
        assertEquals(stored, prefs().getString("sd_path", ""));
    }

    @Test
    public void anExistingModuleFolderIsReusedNotDuplicated() throws Exception {
        File picked = tmp.newFolder("picked");
        File notes = new File(picked, "Notes");
        assertTrue(notes.mkdir());
        assertTrue(new File(notes, "kept.xml").createNewFile());
        // With no stored path, MainActivity asks for a folder as it starts.
        prefs().edit().remove("sd_path").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).receiveResult(pickFolder(main), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // After the pick, the chosen folder holds four entries, and Notes keeps its earlier file
        // rather than being replaced.
        assertEquals(4, picked.list().length);
        assertTrue(new File(notes, "kept.xml").exists());
        // PathNotes points at the Notes folder that was already there.
        assertEquals(Uri.fromFile(notes).toString(), prefs().getString("PathNotes", ""));
    }

    @Test
    public void productsOwnedAtBillingStartUnlockAndBillingErrorsAreToasted() {
        NoAds first = Robolectric.buildActivity(NoAds.class).setup().get();
        // Runs the billing callbacks posted to the main looper before unlocked is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PurchaseKeys.unlocked);
        // The exception's message, not the error code 3, is what reaches the toast.
        first.onBillingError(3, new Exception("Billing unavailable"));
        assertEquals("Billing unavailable", ShadowToast.getTextOfLatestToast());

        // packageFull is marked owned before the second NoAds starts, so billing start alone must
        // unlock the app.
        BillingProcessor.setOwned(PurchaseKeys.packageFull, true);
        Robolectric.buildActivity(NoAds.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PurchaseKeys.unlocked);
    }

    @Test
    public void bannerIsKeptInTrialAndRemovedOnceUnlocked() {
        EarTraining trial = Robolectric.buildActivity(EarTraining.class).setup().get();
        // In trial the layout keeps Banner1.
        assertNotNull(trial.findViewById(R.id.Banner1));
        PurchaseKeys.unlocked = true;
        // The view is looked up on a screen built after unlocking, so EarTraining must decide
        // about the banner while it starts.
        EarTraining unlocked = Robolectric.buildActivity(EarTraining.class).setup().get();
        assertNull(unlocked.findViewById(R.id.Banner1));
    }

    @Test
    public void everyNoteHasASampleAndANameOfItsOwnPitch() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String[] names = res.getStringArray(R.array.ArrayStringNotes);
        String[] samples = new EarTraining().noteResources;
        // noteResources and ArrayStringNotes are matched by index, so both must have the same
        // length.
        assertEquals(samples.length, names.length);
        for (int i = 0; i < samples.length; i++) {
            // getIdentifier returns 0 for a raw name that does not exist, so each sample name must
            // match a bundled file.
            assertNotEquals(samples[i], 0, res.getIdentifier(samples[i], "raw", "com.world.partiturelive3"));
            // The display name is the sample name with "p" read as a sharp and upper-cased; a
            // sample named "cp4" would have to be shown as "C#4".
            String expected = samples[i].replace("p", "#").toUpperCase();
            assertEquals(expected, names[i]);
        }
        // greatsound3 must also be a bundled raw sound.
        assertNotEquals(0, res.getIdentifier("greatsound3", "raw", "com.world.partiturelive3"));
    }
}
