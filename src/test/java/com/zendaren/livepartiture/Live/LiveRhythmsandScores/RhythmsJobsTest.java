package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.world.partiturelive3.R;
import com.zendaren.livepartiture.Live.Abrir;
import com.zendaren.livepartiture.Live.Afinar;
import com.zendaren.livepartiture.Live.LiveNotes.NotesMain;
import com.zendaren.livepartiture.Live.LiveScores.ConfiguracionScores;
import com.zendaren.livepartiture.Live.LiveScores.ScoresMain;
import com.zendaren.livepartiture.Live.MainActivity;
import com.zendaren.livepartiture.Live.PurchaseKeys;
import com.zendaren.livepartiture.Live.RhythmChoice;
import com.zendaren.livepartiture.Live.ToneSource;
import com.zendaren.livepartiture.Live.TranscribeChoice;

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
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** One test per job of the rhythm and score screens, run from the launcher screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public class RhythmsJobsTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    final List<ActivityController<?>> opened = new ArrayList<>();
    File sd;

    @Before
    public void setUp() throws Exception {
        sd = tmp.newFolder("sd");
        for (String folder : new String[]{"Rhythms by Sound", "Rhythms by Pulses", "Notes", "Scores"}) {
            new File(sd, folder).mkdir();
        }
        prefs().edit().putString("sd_path", Uri.fromFile(sd).toString()).commit();
        MainActivity.trialMode = false;
        PurchaseKeys.unlocked = false;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            if (controller.get() instanceof RhythmsandScoresMain) {
                // Only Back stops the note, rest and beat timers; destroying the screen leaves them.
                ((RhythmsandScoresMain) controller.get()).stopTimers();
            }
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        ShadowAudioRecord.clearSource();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myapppreferences", 0);
    }

    static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }

    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the real timers tick and runs what they post, until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
        System.out.println("T " + what + " " + (System.currentTimeMillis() - T0));
    }
    static long T0 = System.currentTimeMillis();

    static void sleep(int ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Leaves a screen the way Back does, so the next one gets a fresh NotesMain. */
    static void close(ActivityController<RhythmsandScoresMain> controller) {
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
    }

    /** Transcribe → Rhythm → Sound/Pulses, or Transcribe → Scores, as the launcher screens do it. */
    ActivityController<RhythmsandScoresMain> launch(int choice, int mode) {
        TranscribeChoice transcribe = open(TranscribeChoice.class, null).get();
        tap(transcribe.findViewById(choice));
        Intent intent = next(transcribe);
        if (choice == R.id.BotonRhythm) {
            RhythmChoice rhythm = open(RhythmChoice.class, intent).get();
            tap(rhythm.findViewById(mode));
            intent = next(rhythm);
        } else {
            intent = next(open(ScoresMain.class, intent).get());
        }
        return open(RhythmsandScoresMain.class, intent);
    }

    /** Records a tone by sound with Iniciar/Stop and returns the screen, still open. */
    ActivityController<RhythmsandScoresMain> recordBySound() throws InterruptedException {
        ActivityController<RhythmsandScoresMain> controller = launch(R.id.BotonRhythm, R.id.BotonSound);
        RhythmsandScoresMain main = controller.get();
        Button button = main.findViewById(R.id.BotonSound);
        FrameLayout strip = main.findViewById(R.id.LayoutH1);
        System.out.println("T opened " + (System.currentTimeMillis() - T0));
        ToneSource.play(440);
        tap(button);
        System.out.println("T tapped " + (System.currentTimeMillis() - T0));
        assertEquals("Stop", button.getText().toString());
        waitFor("a heard note is drawn", () -> strip.getChildCount() >= 1);
        TextView name = main.findViewById(R.id.TVNota);
        waitFor("its name shows", () -> name.getText().toString().equals("A4"));
        sleep(300);
        ToneSource.play(0);
        waitFor("the rest after it is drawn", () -> strip.getChildCount() >= 2);
        sleep(300);
        tap(button);
        assertEquals(main.getString(R.string.Iniciar), button.getText().toString());
        return controller;
    }

    @Test
    public void soundRecordingDrawsNotesAndRestsAsTheyAreHeard() throws Exception {
        T0 = System.currentTimeMillis();
        RhythmsandScoresMain main = recordBySound().get();
        System.out.println("T done " + (System.currentTimeMillis() - T0));
        assertTrue(main.figureTypes[1] >= 2);
        assertTrue(main.hasRecorded && main.canSave);
    }

    @Test
    public void savingOnLeavingWritesXmlAndWavAndAdvancesTheNumber() throws Exception {
        recordBySound().pause().stop().destroy();
        String[] names = new File(sd, "Rhythms by Sound").list();
        assertEquals(2, names.length);
        for (String name : names) {
            assertTrue(name, name.startsWith("S Rhythm 1 - ") && (name.endsWith(".xml") || name.endsWith(".wav")));
        }
        assertEquals(2, prefs().getInt("NumerodeGuardadoR", 0));
    }

    @Test
    public void aSavedRecordingIsOpenedPlayedAndSought() throws Exception {
        recordBySound().pause().stop().destroy();
        File wav = new File(sd, "Rhythms by Sound").listFiles((dir, n) -> n.endsWith(".wav"))[0];
        String name = wav.getName().replace(".wav", "");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(wav)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));

        ActivityController<RhythmsandScoresMain> controller = launch(R.id.BotonRhythm, R.id.BotonSound);
        RhythmsandScoresMain main = controller.get();
        tap(main.findViewById(R.id.BotonAbrir));
        assertEquals(Abrir.class.getName(), next(main).getComponent().getClassName());
        // What Abrir stores when the file is chosen.
        prefs().edit().putBoolean("boolean12", true).putString("selectedString", name)
                .putString("ListFilesFolder", "Rhythms by Sound").commit();
        controller.pause().resume();
        FrameLayout strip = main.findViewById(R.id.LayoutH1);
        SeekBar bar = main.findViewById(R.id.ProgressBar1);
        assertTrue(strip.getChildCount() >= 2);
        assertEquals(1f, bar.getAlpha(), 0f);
        assertEquals(main.totalDuration, bar.getMax());

        Button play = main.findViewById(R.id.BotonSound);
        tap(play);
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pausa1, shadowOf(play.getBackground()).getCreatedFromResId());
        waitFor("the strip scrolls and the bar follows", () -> bar.getProgress() > 100);

        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 250, true);
        assertEquals(240, main.seekTime);
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(240, main.mediaPlayer.getCurrentPosition());
        assertEquals(R.drawable.play1, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void pulsesTapStartsNotesAndRestsWithAClick() throws Exception {
        RhythmsandScoresMain main = launch(R.id.BotonRhythm, R.id.BotonPulses).get();
        Button tap = main.findViewById(R.id.Tap);
        assertFalse(tap.isEnabled());
        waitFor("Tap fades in", tap::isEnabled);
        FrameLayout strip = main.findViewById(R.id.LayoutH1);
        touch(tap, MotionEvent.ACTION_DOWN);
        assertEquals(1, strip.getChildCount());
        assertEquals(R.drawable.pausa1, shadowOf(main.findViewById(R.id.pausaStop).getBackground()).getCreatedFromResId());
        assertTrue(shadowOf(main.soundPool).wasResourcePlayed(R.raw.greatsound3));
        sleep(300);
        touch(tap, MotionEvent.ACTION_UP);
        waitFor("a rest figure follows the release", () -> strip.getChildCount() == 2);
        assertTrue(main.hasRecorded);
    }

    @Test
    public void scoreModePlacesHeardNotesOnTheStaffWithLedgerLinesAndLetters() throws Exception {
        RhythmsandScoresMain main = launch(R.id.BotonScores, 0).get();
        assertTrue(main.scoreMode);
        float dp = main.getResources().getDisplayMetrics().density;
        waitFor("the layout chain measures the templates", () -> prefs().contains("PosicionYTvDown"));
        System.out.println("T dbg " + dp + " " + main.tvDownY + " " + main.tvUpY + " " + main.noteTvDown.getHeight() + " " + main.noteTvDown.getY()+ " " + main.invisibleLayout.getHeight());
        assertEquals(Math.round(20 * dp), prefs().getInt("PosicionYTvDown", 0));
        assertEquals(Math.round(25 * dp), RhythmsandScoresMain.offsetTicks);

        FrameLayout strip = main.findViewById(R.id.LayoutH1);
        ToneSource.play(1046.5);
        tap(main.findViewById(R.id.Tap));
        waitFor("the heard C6 is drawn", () -> strip.getChildCount() >= 1);
        View note = strip.getChildAt(0);
        assertEquals(NotesMain.noteY - RhythmsandScoresMain.offsetTicks + main.upperOffset, (int) note.getY());
        assertEquals(" C", ((TextView) note.findViewById(R.id.NoteTvUp)).getText().toString());
        assertEquals(1f, note.findViewById(R.id.NoteTvUp).getAlpha(), 0f);
        // C6 takes two ledger lines above the staff.
        assertEquals(3, strip.getChildCount());
    }

    @Test
    public void durationsAreClassifiedAgainstTheStoredThresholds() throws Exception {
        prefs().edit().putInt("CorcheaValue", 100).putInt("NegraValue", 200).putInt("BlancaValue", 400)
                .putInt("RedondaValue", 800).putBoolean("SilsCorchea", true).commit();
        RhythmsandScoresMain main = launch(R.id.BotonRhythm, R.id.BotonPulses).get();
        main.startNote();
        main.scrollPosition = 250;
        main.endNote();
        main.currentPos = 150;
        main.startNote();
        assertEquals(4, (int) main.figureTypes[1]);
        assertEquals(102, (int) main.figureTypes[2]);

        prefs().edit().putBoolean("AdaptarDuracionesR", true).commit();
        main.onResume();
        main.scrollPosition = 300;
        main.endNote();
        assertEquals(4, (int) main.figureTypes[3]);
        // 300 ms against the 250 ms note before: 300 * 200 / 250 / (4 / 1) = 60.
        assertEquals(60, RhythmsandScoresMain.negraThreshold);
        assertEquals(30, RhythmsandScoresMain.corcheaThreshold);
    }

    @Test
    public void scrollStyleFollowsTheSetting() throws Exception {
        prefs().edit().putBoolean("DesplazamientooNoR", false).commit();
        ActivityController<RhythmsandScoresMain> first = launch(R.id.BotonRhythm, R.id.BotonPulses);
        RhythmsandScoresMain stepped = first.get();
        int start = stepped.positionX;
        stepped.startNote();
        sleep(200);
        assertEquals(start + stepped.scrollStep, stepped.positionX);
        close(first);

        prefs().edit().putBoolean("DesplazamientooNoR", true).putInt("TranslationValue", 5).commit();
        RhythmsandScoresMain continuous = launch(R.id.BotonRhythm, R.id.BotonPulses).get();
        continuous.startNote();
        sleep(200);
        continuous.scoreTimer.cancel();
        sleep(50);
        int moved = continuous.positionX;
        assertTrue(moved > 5 && moved % 5 == 0);
    }

    @Test
    public void tappingADrawnFigureTintsIt() throws Exception {
        RhythmsandScoresMain main = launch(R.id.BotonRhythm, R.id.BotonPulses).get();
        main.startNote();
        ImageView first = (ImageView) ((ViewGroup) ((FrameLayout) main.findViewById(R.id.LayoutH1)).getChildAt(0)).getChildAt(0);
        first.performClick();
        assertNotNull(first.getColorFilter());
    }

    @Test
    public void buttonsOpenTheSettingsTunerAndFileListAndBackLeaves() throws Exception {
        ActivityController<RhythmsandScoresMain> first = launch(R.id.BotonRhythm, R.id.BotonPulses);
        RhythmsandScoresMain rhythm = first.get();
        tap(rhythm.findViewById(R.id.BotonConfiguracion));
        assertEquals(ConfiguracionRhythms.class.getName(), next(rhythm).getComponent().getClassName());
        tap(rhythm.findViewById(R.id.BotonAfinar));
        assertEquals(Afinar.class.getName(), next(rhythm).getComponent().getClassName());
        close(first);

        MainActivity.trialMode = true;
        ActivityController<RhythmsandScoresMain> second = launch(R.id.BotonScores, 0);
        RhythmsandScoresMain score = second.get();
        assertNotNull(score.findViewById(R.id.Banner1));
        tap(score.findViewById(R.id.BotonConfiguracion));
        assertEquals(ConfiguracionScores.class.getName(), next(score).getComponent().getClassName());
        MainActivity.pendingFlagM = false;
        score.onBackPressed();
        assertTrue(score.isFinishing());
        assertTrue(MainActivity.pendingFlagM);
        second.pause().stop().destroy();

        PurchaseKeys.unlocked = true;
        assertNull(launch(R.id.BotonScores, 0).get().findViewById(R.id.Banner1));
    }
}
