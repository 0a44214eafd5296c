/*
 * Runs each job of the start, hub and menu screens under Robolectric by tapping views and reading
 * which activity was started next. The screens share state through the "myapppreferences"
 * preferences and statics on MainActivity and PurchaseKeys. reset restores those statics, and the
 * billing owned flag, before and after every test, because they outlive any single activity.
 * quietStart stores a storage folder so the hub skips its folder prompt. returnFromSession makes
 * the hub react as if a session had just ended.
 */
package com.zendaren.livepartiture.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.world.partiturelive3.R;
import com.zendaren.livepartiture.Live.LiveNotes.NotesMain;
import com.zendaren.livepartiture.Live.LiveRhythmsandScores.RhythmsandScoresMain;
import com.zendaren.livepartiture.Live.Metronome.MetronomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** One test per job of the start, hub and menu screens, run from the screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * A fresh folder is made for each test and deleted afterwards; it holds the storage roots the
     * hub is given.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    Application app;

    /** The statics these screens share, as a fresh start has them (before and after each test). */
    @Before
    @After
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        resetStatics();
    }

    /**
     * The statics are set explicitly to first-start values so that no test sees values left behind
     * by another.
     */
    static void resetStatics() {
        PurchaseKeys.unlocked = false;
        MainActivity.trialMode = true;
        MainActivity.startSource = 0;
        MainActivity.pendingFlagM = false;
        BillingProcessor.setOwned(PurchaseKeys.packageFull, false);
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; every helper and screen under test reads the same file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("myapppreferences", 0);
    }

    /** A finger down and up on the view. */
    static void tap(View view) {
        // Both events share one timestamp and land at 1,1 inside the view, which makes one
        // complete tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String next(Activity activity) {
        // getNextStartedActivity consumes the intent it returns, so each call gives the following
        // start, or null when none is left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Stores a storage folder, so that the hub asks for none. */
    void quietStart() throws Exception {
        prefs().edit().putString("sd_path", Uri.fromFile(tmp.newFolder("sd")).toString()).commit();
    }

    /** Back on the hub after a rhythms or scores session (whose exitScreen sets pendingFlagM). */
    static String returnFromSession(ActivityController<MainActivity> hub) {
        // Setting the flag and then pausing and resuming runs the hub's resume logic as it runs
        // after a session; the class it started, or null, is returned.
        MainActivity.pendingFlagM = true;
        hub.pause().resume();
        return next(hub.get());
    }

    /** Presses the folder dialog's button and returns the folder picker it started (request 1035). */
    static Intent pickFolder(MainActivity main) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle lets the button's posted work start the picker, and the checks confirm a
        // document-tree request with code 1035 before the intent is handed back to be answered.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        assertEquals(1035, pick.requestCode);
        return pick.intent;
    }

    @Test
    public void firstStartShowsThePresentationOnceAndBackEndsTheApp() {
        // With FirstTime absent, which defaults to true, the ThankYou view is shown; tapping it
        // stores false, starts MainActivity and finishes this screen.
        PresentationActivity first = Robolectric.buildActivity(PresentationActivity.class).setup().get();
        tap(first.findViewById(R.id.ThankYou));
        assertFalse(prefs().getBoolean("FirstTime", true));
        assertEquals(MainActivity.class.getName(), next(first));
        assertTrue(first.isFinishing());

        // On later starts the ThankYou view does not exist, and the screen forwards to
        // MainActivity straight away.
        PresentationActivity later = Robolectric.buildActivity(PresentationActivity.class).setup().get();
        assertNull(later.findViewById(R.id.ThankYou));
        assertEquals(MainActivity.class.getName(), next(later));
        assertTrue(later.isFinishing());

        prefs().edit().putBoolean("FirstTime", true).commit();
        PresentationActivity again = Robolectric.buildActivity(PresentationActivity.class).setup().get();
        // Back on the first-start screen kills the app's own process rather than just finishing
        // the activity.
        again.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void hubButtonsOpenEveryModuleAndTheStaticsHoldThePrefs() throws Exception {
        quietStart();
        prefs().edit().putBoolean("SampleRate8or19", false).putInt("RecordCountR", 4)
                .putInt("RecordCountP", 2).putBoolean("CrashAudio", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(main, MainActivity.instance);
        // SampleRate8or19 set to false selects 19800; the two record counts are copied from the
        // preferences into the statics.
        assertEquals(19800, MainActivity.sampleRate);
        assertEquals(4, MainActivity.rhythmRecordCount);
        assertEquals(2, MainActivity.pulsesRecordCount);
        assertTrue(MainActivity.pendingFlag);
        // The hub starts nothing on this first start because a storage folder is already stored.
        assertNull(next(main));

        int[] buttons = {R.id.BotonTranscribe, R.id.BotonTune, R.id.BotonMetronome, R.id.BotonMenu,
                R.id.BotonQuickNotes, R.id.BotonEarTraining};
        Class<?>[] screens = {TranscribeChoice.class, Afinar.class, MetronomeActivity.class, Menu.class,
                NotesMain.class, EarTraining.class};
        // buttons and screens are parallel arrays. startSource is 6 just after quick notes at
        // index 4, and 7 after ear training, which is also saved as Iniciodesde.
        for (int i = 0; i < buttons.length; i++) {
            tap(main.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), next(main));
            if (i == 4) assertEquals(6, MainActivity.startSource);
        }
        assertEquals(7, MainActivity.startSource);
        assertEquals(7, prefs().getInt("Iniciodesde", 0));
        // The hub registers a FinishReceiver for the "finish_main" broadcast.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("finish_main")).get(0) instanceof FinishReceiver);
    }

    @Test
    public void pickedStorageFolderGetsTheModuleFoldersAndRhythmSavesLandThere() throws Exception {
        // With no sd_path stored, the hub shows a dialog titled Requerimiento that cannot be
        // cancelled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.Requerimiento), shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        File root = tmp.newFolder("picked");
        // Answering the picker with a folder stores it as sd_path, creates the four module folders
        // inside it, and stores the Notes folder as PathNotes.
        shadowOf(main).receiveResult(pickFolder(main), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(root)));
        assertEquals(Uri.fromFile(root).toString(), prefs().getString("sd_path", ""));
        for (String folder : new String[] {"Rhythms by Sound", "Rhythms by Pulses", "Notes", "Scores"}) {
            assertTrue(folder, new File(root, folder).isDirectory());
        }
        assertEquals(Uri.fromFile(new File(root, "Notes")).toString(), prefs().getString("PathNotes", ""));

        // A rhythm by sound (start source 1) is saved into "Rhythms by Sound".
        TranscribeChoice choice = Robolectric.buildActivity(TranscribeChoice.class).setup().get();
        // Tapping the rhythm button sets startSource to 1. With soundMode set, exportFile builds
        // the name from the prefix, count, " - " and date, so "S Rhythm ", 1 and "today" give "S
        // Rhythm 1 - today.xml" under "Rhythms by Sound".
        tap(choice.findViewById(R.id.BotonRhythm));
        RhythmsandScoresMain.soundMode = true;
        new ScoreExportActivity().exportFile(true, prefs().getString("sd_path", ""), app,
                new XmlDataWriter(), 1, "today", "S Rhythm ");
        assertTrue(new File(root, "Rhythms by Sound/S Rhythm 1 - today.xml").isFile());
    }

    @Test
    public void transcriptionChoiceOpensRhythmChoiceAsSourceOneAndItsModes() {
        TranscribeChoice choice = Robolectric.buildActivity(TranscribeChoice.class).setup().get();
        tap(choice.findViewById(R.id.BotonRhythm));
        assertEquals(RhythmChoice.class.getName(), next(choice));
        assertEquals(1, MainActivity.startSource);
        assertEquals(1, prefs().getInt("Iniciodesde", 0));

        RhythmChoice rhythm = Robolectric.buildActivity(RhythmChoice.class).setup().get();
        // Each getBoolean default is the opposite of the expected value, so a missing
        // SoundorPulses key would fail the check.
        tap(rhythm.findViewById(R.id.BotonSound));
        assertEquals(RhythmsandScoresMain.class.getName(), next(rhythm));
        assertTrue(prefs().getBoolean("SoundorPulses", false));
        tap(rhythm.findViewById(R.id.BotonPulses));
        assertEquals(RhythmsandScoresMain.class.getName(), next(rhythm));
        assertFalse(prefs().getBoolean("SoundorPulses", true));
    }

    @Test
    public void menuButtonsOpenGuidePurchaseRatingAndChords() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        // The button ids and the expected screens are parallel arrays, so each tap is checked
        // against one screen.
        int[] buttons = {R.id.BotonGuide, R.id.BotonNoAds, R.id.BotonRate, R.id.BotonChords};
        Class<?>[] screens = {GuiadeUso.class, NoAds.class, Rate.class, Chords.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(menu.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), next(menu));
        }
    }

    @Test
    public void guideShowsTitleLinkedIntroAndFiveExpandableSections() {
        GuiadeUso guide = Robolectric.buildActivity(GuiadeUso.class).setup().get();
        assertEquals(app.getString(R.string.GuiadeUsoTitle), text(guide, R.id.GuiadeUso));
        TextView intro = guide.findViewById(R.id.textView6);
        Spanned text = (Spanned) intro.getText();
        // The intro carries URL spans and a LinkMovementMethod, so its links respond to taps.
        assertTrue(text.getSpans(0, text.length(), URLSpan.class).length > 0);
        assertTrue(intro.getMovementMethod() instanceof LinkMovementMethod);
        int[] sections = {R.id.first_dropdown_text_view, R.id.second_dropdown_text_view,
                R.id.third_dropdown_text_view, R.id.fourth_dropdown_text_view, R.id.fifth_dropdown_text_view};
        for (int id : sections) {
            ViewGroup section = guide.findViewById(id);
            // In each section the body is child 1; it stays hidden until the section is clicked,
            // and then shows non-empty text.
            TextView body = (TextView) section.getChildAt(1);
            assertEquals(View.GONE, body.getVisibility());
            section.performClick();
            assertEquals(View.VISIBLE, body.getVisibility());
            assertTrue(body.getText().length() > 0);
        }
    }

    @Test
    public void earTrainingNamesAndPlaysANewNoteAndRepeatsIt() {
        EarTraining ear = Robolectric.buildActivity(EarTraining.class).setup().get();
        tap(ear.findViewById(R.id.BotonNewNote));
        String[] names = app.getResources().getStringArray(R.array.ArrayStringNotes);
        TextView shown = ear.findViewById(R.id.TVNota);
        String name = shown.getText().toString();
        // The screen keeps its chosen noteIndex. The shown name comes from ArrayStringNotes at
        // that index, and the sample is found as a raw resource named by noteResources at the same
        // index.
        assertEquals(names[ear.noteIndex], name);
        int sample = app.getResources().getIdentifier(ear.noteResources[ear.noteIndex], "raw", app.getPackageName());
        // Playback is checked after 200 ms of idling, so a delayed or posted play call has time to
        // run.
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertTrue(shadowOf(ear.soundPool).wasResourcePlayed(sample));

        // The record is cleared first, so the repeat check proves a new playback of the same
        // sample, with the name left unchanged.
        shadowOf(ear.soundPool).clearPlayed();
        tap(ear.findViewById(R.id.BotonRepeat));
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertTrue(shadowOf(ear.soundPool).wasResourcePlayed(sample));
        assertEquals(name, shown.getText().toString());

        Chords chords = Robolectric.buildActivity(Chords.class).setup().get();
        assertNotNull(chords.findViewById(R.id.TVNota));
    }

    @Test
    public void purchaseScreenStaysUnpaidUntilTheBillingAnswersOwned() {
        NoAds unpaid = Robolectric.buildActivity(NoAds.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.NoAdsText), text(unpaid, R.id.TVPresentation));
        // The purchase button alone unlocks nothing and shows no toast; only the billing callback
        // can unlock.
        tap(unpaid.findViewById(R.id.ButtonFull));
        assertFalse(PurchaseKeys.unlocked);
        assertNull(ShadowToast.getLatestToast());

        // The purchase callback with PACKAGE_LIVE3 sets the unlocked static, shows the success
        // toast and finishes the screen.
        unpaid.onProductPurchased(PurchaseKeys.PACKAGE_LIVE3, null);
        assertTrue(PurchaseKeys.unlocked);
        assertEquals(app.getString(R.string.SuccessPurch), ShadowToast.getTextOfLatestToast());
        assertTrue(unpaid.isFinishing());

        // Because unlocked stays set, a new purchase screen shows Comprado, and tapping the button
        // only shows AlreadyPurchased.
        NoAds bought = Robolectric.buildActivity(NoAds.class).setup().get();
        assertEquals(app.getString(R.string.Comprado), text(bought, R.id.TVPresentation));
        tap(bought.findViewById(R.id.ButtonFull));
        assertEquals(app.getString(R.string.AlreadyPurchased), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardedAdIsAskedAfterASessionAndItsRewardCoversTheNextOne() throws Exception {
        quietStart();
        ActivityController<MainActivity> hub = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(next(hub.get()));
        // The first start opens nothing; returning from a session then starts SeeAd.
        assertEquals(SeeAd.class.getName(), returnFromSession(hub));

        SeeAd seeAd = Robolectric.buildActivity(SeeAd.class).setup().get();
        // The reward stores the current minute as LastAdMinute and sets RewardedAdCovered; closing
        // the ad finishes the screen.
        seeAd.onRewarded(null);
        assertEquals(MainActivity.currentMinute, prefs().getInt("LastAdMinute", -1));
        assertTrue(prefs().getBoolean("RewardedAdCovered", false));
        seeAd.onRewardedVideoAdClosed();
        assertTrue(seeAd.isFinishing());

        // With the reward stored, the next return from a session starts no ad.
        assertNull(returnFromSession(hub));
    }

    @Test
    public void rateButtonOpensTheStorePageAndTheHubAsksOnTheThirdStart() throws Exception {
        Rate rate = Robolectric.buildActivity(Rate.class).setup().get();
        tap(rate.findViewById(R.id.BotonRate));
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent opens the app's own page through a market details Uri built from the
        // package name.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        quietStart();
        String[] opened = new String[3];
        // The preferences persist between these three builds, so each counts as another start;
        // only the third opens the rating screen.
        for (int i = 0; i < 3; i++) {
            opened[i] = next(Robolectric.buildActivity(MainActivity.class).setup().get());
        }
        assertEquals(Arrays.asList(null, null, Rate.class.getName()), Arrays.asList(opened));
    }
}
