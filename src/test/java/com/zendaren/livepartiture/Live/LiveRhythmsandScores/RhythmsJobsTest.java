/*
 * Drives the rhythm and score recording screen through Robolectric the way a user reaches it: each
 * launcher screen is opened in turn and the intent it starts is handed to the next, ending at
 * RhythmsandScoresMain. Before any screen opens, each test gets a fresh storage root holding the
 * four folders the screens use, and its URI is stored in shared preferences. Every controller
 * opened is tracked so tearDown can stop its timers and destroy it. Tones are fed with ToneSource,
 * touches are built as MotionEvents, and waits poll the main looper with an eight-second cap while
 * real timers run, instead of relying on fixed delays. Saved recordings are reopened by writing
 * the same preference keys Abrir stores, then launching again.
 */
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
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
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** One test per job of the rhythm and score screens, run from the launcher screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public class RhythmsJobsTest {

    /**
     * Each test gets its own directory, removed afterwards, so files saved by one test never show
     * up in another's folder listings, which several tests count exactly.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Holds every controller made by open(), in opening order, including ones a test has already
     * closed; tearDown walks all of them.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Storage root the screens read from the "sd_path" preference; setUp recreates it for each
     * test.
     */
    File sd;

    @Before
    public void setUp() throws Exception {
        sd = tmp.newFolder("sd");
        // A test that deletes one of these folders checks how leaving a screen behaves when its
        // save folder is missing.
        for (String folder : new String[]{"Rhythms by Sound", "Rhythms by Pulses", "Notes", "Scores"}) {
            new File(sd, folder).mkdir();
        }
        // Stored as a file URI string with commit(), so the value is on disk before the first
        // screen reads it.
        prefs().edit().putString("sd_path", Uri.fromFile(sd).toString()).commit();
        // These flags are static and keep their values between tests, and
        // buttonsOpenTheSettingsTunerAndFileListAndBackLeaves sets both, so each test starts them
        // at false.
        MainActivity.trialMode = false;
        PurchaseKeys.unlocked = false;
    }

    @After
    public void tearDown() {
        // Launcher and settings screens are in the list too; only the recording screen needs its
        // timers stopped.
        for (ActivityController<?> controller : opened) {
            if (controller.get() instanceof RhythmsandScoresMain) {
                // Only Back stops the timers.
                ((RhythmsandScoresMain) controller.get()).stopTimers();
            }
            // Screens already taken down by close() or by a test's own pause().stop().destroy()
            // are skipped, so each one is destroyed only once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Clears the input source set on the shadowed AudioRecord, so no tone carries into the
        // next test.
        ShadowAudioRecord.clearSource();
    }

    /**
     * Tests read back what the screens write, so this must name the same preferences file; mode 0
     * is MODE_PRIVATE.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myapppreferences", 0);
    }

    static void touch(View view, int action) {
        // Down time 0 and event time now, at point (1, 1) with no meta state; dispatchTouchEvent
        // runs the view's touch listener and click handling as a real touch would.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    /**
     * A down and an up with nothing between: a click for views with click listeners, and a press
     * of about zero length for views that time the touch.
     */
    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    static Intent next(Activity activity) {
        // Takes the next intent from the shadow's record of started activities, so consecutive
        // calls see successive starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String nextName(Activity activity) {
        // The started component's class name, compared against a screen's Class.getName().
        return next(activity).getComponent().getClassName();
    }

    /** Lets the real timers tick and runs what they post, until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Eight seconds of wall-clock time, enough for real timers to post several rounds of work.
        long end = System.currentTimeMillis() + 8000;
        // The condition is checked first, so one that already holds returns without sleeping; each
        // pass sleeps 20 ms so timer threads can run, then idle() runs whatever they posted to the
        // main looper.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails with the message given in what.
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * For spans that must last a real duration, such as a held press; idle() then runs what the
     * timers posted meanwhile.
     */
    static void sleep(int ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and makes it visible; a null
        // intent is used for screens opened directly.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Leaves a screen the way Back does, so the next one gets a fresh NotesMain. */
    static void close(ActivityController<RhythmsandScoresMain> controller) {
        // onBackPressed runs first so the screen's own Back handling happens before the lifecycle
        // is ended.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
    }

    /** Transcribe → Rhythm → Sound/Pulses, or Transcribe → Scores, as the launcher screens do it. */
    ActivityController<RhythmsandScoresMain> launch(int choice, int mode) {
        // choice is the id of a button on TranscribeChoice: BotonRhythm or BotonScores.
        TranscribeChoice transcribe = open(TranscribeChoice.class, null).get();
        tap(transcribe.findViewById(choice));
        Intent intent = next(transcribe);
        // On the rhythm path mode picks BotonSound or BotonPulses on RhythmChoice; on the scores
        // path mode is unused, so callers pass 0.
        if (choice == R.id.BotonRhythm) {
            RhythmChoice rhythm = open(RhythmChoice.class, intent).get();
            tap(rhythm.findViewById(mode));
            intent = next(rhythm);
        } else {
            // ScoresMain starts the next screen while being set up, so its started intent is read
            // at once without any tap.
            intent = next(open(ScoresMain.class, intent).get());
        }
        // The final screen gets the last launcher's intent, with whatever extras it set.
        return open(RhythmsandScoresMain.class, intent);
    }

    /** Records a tone by sound with Iniciar/Stop and returns the screen, still open. */
    ActivityController<RhythmsandScoresMain> recordBySound() throws InterruptedException {
        ActivityController<RhythmsandScoresMain> controller = launch(R.id.BotonRhythm, R.id.BotonSound);
        takeBySound(controller.get());
        return controller;
    }

    /** One take: Iniciar, a heard A4 and the rest after it, Stop. */
    static void takeBySound(RhythmsandScoresMain main) throws InterruptedException {
        // The same button starts and stops the take; its label is checked to confirm each switch.
        Button button = main.findViewById(R.id.BotonSound);
        FrameLayout strip = main.findViewById(R.id.LayoutH1);
        // Counted first, so the waits below also work for a second take on a screen that already
        // holds figures.
        int drawn = strip.getChildCount();
        // The tone is set before the tap so it is already sounding when recording starts; 440 Hz
        // is the pitch whose name shows as A4.
        ToneSource.play(440);
        tap(button);
        assertEquals("Stop", button.getText().toString());
        waitFor("a heard note is drawn", () -> strip.getChildCount() >= drawn + 1);
        TextView name = main.findViewById(R.id.TVNota);
        waitFor("its name shows", () -> name.getText().toString().equals("A4"));
        // Lets the note last before silence (play(0)) begins the rest.
        sleep(300);
        ToneSource.play(0);
        // Two figures more than at the start: the heard note, then the rest after it.
        waitFor("the rest after it is drawn", () -> strip.getChildCount() >= drawn + 2);
        sleep(300);
        tap(button);
        // Once stopped, the label returns to the Iniciar string resource.
        assertEquals(main.getString(R.string.Iniciar), button.getText().toString());
    }

    /** Heard and drawn notes on the score screen; leaving it saves them with their WAV. */
    void recordScore() throws InterruptedException {
        // The score screen starts empty, so one child on the strip is the heard note.
        ActivityController<RhythmsandScoresMain> recording = launch(R.id.BotonScores, 0);
        // On this screen Tap both starts and stops recording.
        View button = recording.get().findViewById(R.id.Tap);
        FrameLayout strip = recording.get().findViewById(R.id.LayoutH1);
        ToneSource.play(440);
        tap(button);
        waitFor("a heard note is drawn", () -> strip.getChildCount() >= 1);
        sleep(600);
        ToneSource.play(0);
        sleep(600);
        tap(button);
        // Back followed by destroy saves the take into the Scores folder, which openSaved then
        // lists.
        close(recording);
    }

    /** Two pulses tapped on a fresh pulses screen; leaving it saves them. */
    void recordPulses() throws InterruptedException {
        ActivityController<RhythmsandScoresMain> recording = launch(R.id.BotonRhythm, R.id.BotonPulses);
        Button tap = recording.get().findViewById(R.id.Tap);
        // Tap starts disabled and is enabled only after its fade-in.
        waitFor("Tap fades in", tap::isEnabled);
        // Each press is held 250 ms and followed by a 450 ms gap, giving two notes with rests; the
        // playback tests read their times from sounds[1] and sounds[2].
        for (int i = 0; i < 2; i++) {
            touch(tap, MotionEvent.ACTION_DOWN);
            sleep(250);
            touch(tap, MotionEvent.ACTION_UP);
            sleep(450);
        }
        close(recording);
    }

    /** Opens the recording saved in folder as the file list leaves it, with its WAV playable. */
    ActivityController<RhythmsandScoresMain> openSaved(String folder, int choice, int mode) {
        // Takes the first listed entry and strips .xml or .wav, so either file of the pair gives
        // the same base name; the folder must hold a single recording.
        String name = new File(sd, folder).list()[0].replaceAll("\\.(xml|wav)$", "");
        File wav = new File(sd, folder + "/" + name + ".wav");
        // Registers the WAV with ShadowMediaPlayer as 3000 ms long with no preparation delay, so
        // the screen's MediaPlayer can load and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(wav).toString()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Scores are opened through "AbrirArchivosPartitures" and rhythms through "boolean12"; all
        // keys are committed before launch so the screen loads the file as it starts.
        prefs().edit().putBoolean(choice == R.id.BotonScores ? "AbrirArchivosPartitures" : "boolean12", true)
                .putString("selectedString", name).putString("ListFilesFolder", folder).commit();
        return launch(choice, mode);
    }

    @Test
    public void soundRecordingDrawsNotesAndRestsAsTheyAreHeard() throws Exception {
        RhythmsandScoresMain main = recordBySound().get();
        // The value stored for the first figure after a real take by sound.
        assertTrue(main.figureTypes[1] >= 2);
        // There is room for five hundred notes with their rests.
        for (int i = 0; i < 1000; i++) {
            // Alternating hasLeft makes the calls switch between its two cases; the test passes
            // only if all 1000 calls finish without throwing.
            main.hasLeft = i % 2 == 0;
            main.recordNote();
        }
    }

    @Test
    public void savingOnLeavingWritesXmlAndWavAndAdvancesTheNumber() throws Exception {
        // Leaving without Back still saves: pause, stop and destroy alone write the files.
        recordBySound().pause().stop().destroy();
        String[] names = new File(sd, "Rhythms by Sound").list();
        // One take gives exactly two files, the XML and its WAV, both with the "S Rhythm 1 - "
        // prefix.
        assertEquals(2, names.length);
        for (String name : names) {
            assertTrue(name, name.startsWith("S Rhythm 1 - ") && (name.endsWith(".xml") || name.endsWith(".wav")));
        }
        // The stored save number advances to 2 after this first save.
        assertEquals(2, prefs().getInt("NumerodeGuardadoR", 0));

        // With saving off for rhythms, nothing is written even though scores still save.
        prefs().edit().putBoolean("SaveFilesR", false).putBoolean("SaveFilesP", true).commit();
        recordBySound().pause().stop().destroy();
        // Neither the file count nor the save number changes, so only the rhythm flag decides
        // whether rhythms save.
        assertEquals(2, new File(sd, "Rhythms by Sound").list().length);
        assertEquals(2, prefs().getInt("NumerodeGuardadoR", 0));

        // With its folder gone, leaving saves nothing and goes on.
        prefs().edit().putBoolean("SaveFilesR", true).commit();
        // A directory can only be deleted once empty, so its files go first.
        for (File file : new File(sd, "Rhythms by Sound").listFiles()) {
            file.delete();
        }
        new File(sd, "Rhythms by Sound").delete();
        recordBySound().pause().stop().destroy();
        // Only the three other folders remain: leaving neither recreates the missing folder nor
        // writes anything at the root.
        assertEquals(3, sd.list().length);
    }

    @Test
    public void aSavedRecordingIsOpenedPlayedAndSought() throws Exception {
        recordBySound().pause().stop().destroy();
        // The filter picks the WAV of the pair saved above.
        File wav = new File(sd, "Rhythms by Sound").listFiles((dir, n) -> n.endsWith(".wav"))[0];
        String name = wav.getName().replace(".wav", "");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(wav).toString()), new ShadowMediaPlayer.MediaInfo(3000, 0));

        ActivityController<RhythmsandScoresMain> controller = launch(R.id.BotonRhythm, R.id.BotonSound);
        RhythmsandScoresMain main = controller.get();
        tap(main.findViewById(R.id.BotonAbrir));
        // The test does not run Abrir; it writes below the keys Abrir would store.
        assertEquals(Abrir.class.getName(), nextName(main));
        // What Abrir stores when the file is chosen.
        prefs().edit().putBoolean("boolean12", true).putString("selectedString", name)
                .putString("ListFilesFolder", "Rhythms by Sound").commit();
        // Pausing and resuming makes the screen read the new preferences and load the chosen file.
        controller.pause().resume();
        FrameLayout strip = main.findViewById(R.id.LayoutH1);
        SeekBar bar = main.findViewById(R.id.ProgressBar1);
        // At least the note and the rest after it are drawn from the file.
        assertTrue(strip.getChildCount() >= 2);
        // Once a recording is loaded, the seek bar is fully opaque and its maximum equals the
        // loaded total duration.
        assertEquals(1f, bar.getAlpha(), 0f);
        assertEquals(main.totalDuration, bar.getMax());

        Button play = main.findViewById(R.id.BotonSound);
        tap(play);
        // Play starts the MediaPlayer and swaps the button to the pause icon.
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pausa1, shadowOf(play.getBackground()).getCreatedFromResId());
        waitFor("the strip scrolls and the bar follows", () -> bar.getProgress() > 100);

        // Calls the listener as a user drag to 250 would; the screen lands the seek at 240, pauses
        // the sound, scrolls back to scrollOrigin and restores the play icon.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 250, true);
        assertEquals(240, main.seekTime);
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(main.scrollOrigin, ((View) main.findViewById(R.id.ScrollView1)).getScrollX());
        assertEquals(R.drawable.play1, shadowOf(play.getBackground()).getCreatedFromResId());

        // Another recording, one without a WAV whose first note starts at 240 ms, opens without the
        // first one's sound, and a position that snaps to 0 seeks it to the start.
        String xml = new String(Files.readAllBytes(new File(wav.getParent(), name + ".xml").toPath()));
        // The copy changes only the first number after "Sonidos" to 240 and has no WAV beside it.
        Files.write(new File(wav.getParent(), "Copy.xml").toPath(), xml.replaceFirst("\"Sonidos\">\\d+", "\"Sonidos\">240").getBytes());
        prefs().edit().putBoolean("boolean12", true).putString("selectedString", "Copy").commit();
        controller.pause().resume();
        // A recording with no WAV leaves no MediaPlayer, so nothing from the first file plays.
        assertNull(main.mediaPlayer);
        // A drag to 10 snaps to 0, so both the seek time and the scroll origin go back to the
        // start.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 10, true);
        assertEquals(0, main.seekTime);
        assertEquals(0, main.scrollOrigin);
    }

    @Test
    public void pulsesTapStartsNotesAndRestsWithAClickAndAFigureCanBeSelected() throws Exception {
        RhythmsandScoresMain main = launch(R.id.BotonRhythm, R.id.BotonPulses).get();
        Button tap = main.findViewById(R.id.Tap);
        // Tap stays disabled until its fade-in ends.
        assertFalse(tap.isEnabled());
        waitFor("Tap fades in", tap::isEnabled);
        FrameLayout strip = main.findViewById(R.id.LayoutH1);
        // The press alone draws one figure, shows the pause icon on pausaStop and plays the
        // greatsound3 click.
        touch(tap, MotionEvent.ACTION_DOWN);
        assertEquals(1, strip.getChildCount());
        assertEquals(R.drawable.pausa1, shadowOf(main.findViewById(R.id.pausaStop).getBackground()).getCreatedFromResId());
        assertTrue(shadowOf(main.soundPool).wasResourcePlayed(R.raw.greatsound3));
        // Tapping the drawn figure tints it.
        ImageView figure = (ImageView) ((ViewGroup) strip.getChildAt(0)).getChildAt(0);
        figure.performClick();
        assertNotNull(figure.getColorFilter());
        sleep(300);
        touch(tap, MotionEvent.ACTION_UP);
        // The release adds a second figure, the rest that follows the note.
        waitFor("a rest figure follows the release", () -> strip.getChildCount() == 2);
        assertTrue(main.hasRecorded);
        // A cancelled press ends its note as a release does.
        touch(tap, MotionEvent.ACTION_DOWN);
        sleep(300);
        touch(tap, MotionEvent.ACTION_CANCEL);
        // The cancelled press adds its note and then its rest, giving four figures.
        waitFor("a rest figure follows the cancel", () -> strip.getChildCount() == 4);
    }

    @Test
    public void aPulsesTakePausedWithPlayPauseTimesTheLaterPresses() throws Exception {
        RhythmsandScoresMain main = launch(R.id.BotonRhythm, R.id.BotonPulses).get();
        Button tap = main.findViewById(R.id.Tap);
        waitFor("Tap fades in", tap::isEnabled);
        // Starts the take; pausaStop then pauses it and totalTime is read at that moment.
        tap(tap);
        sleep(250);
        tap(main.findViewById(R.id.pausaStop));
        int paused = main.totalTime;
        sleep(250);
        touch(tap, MotionEvent.ACTION_DOWN);
        // The press after the pause gets a start later than the total read at the pause, so timing
        // goes on from there instead of restarting.
        assertTrue(main.sounds[main.soundCount - 1] > paused);
    }

    @Test
    public void aSavedPulsesRhythmPlaysBackBeatByBeatWithAClick() throws Exception {
        recordPulses();
        RhythmsandScoresMain main = openSaved("Rhythms by Pulses", R.id.BotonRhythm, R.id.BotonPulses).get();
        View play = main.findViewById(R.id.pausaStop);
        // Clears the clicks from recording so only playback clicks are counted.
        shadowOf(main.soundPool).clearPlayed();
        tap(play);
        assertEquals(R.drawable.pausa1, shadowOf(play.getBackground()).getCreatedFromResId());
        View strip = main.findViewById(R.id.ScrollView1);
        waitFor("the strip scrolls", () -> strip.getScrollX() > 0);
        // A one-element array lets the lambda store the elapsed time at the moment the second
        // audible click is first seen.
        int[] secondClickAt = {-1};
        waitFor("playback ends", () -> {
            if (secondClickAt[0] < 0 && clicks(main) == 2) {
                secondClickAt[0] = main.elapsed;
            }
            // Waits until isPlaying turns true, which this test takes as the end of playback.
            return main.isPlaying;
        });
        assertEquals(R.drawable.play1, shadowOf(play.getBackground()).getCreatedFromResId());
        // Two notes, two clicks, the second at the second note's time.
        assertEquals(2, clicks(main));
        // sounds[2] is the second note's start, so its click must come no earlier than that time.
        assertTrue(secondClickAt[0] >= main.sounds[2]);
    }

    @Test
    public void playWithNothingLoadedOnlySwapsTheIcon() throws Exception {
        RhythmsandScoresMain main = launch(R.id.BotonRhythm, R.id.BotonPulses).get();
        View play = main.findViewById(R.id.pausaStop);
        // Two taps with no recording loaded leave the pause icon showing, and no playback timer is
        // ever made.
        tap(play);
        tap(play);
        sleep(100);
        assertEquals(R.drawable.pausa1, shadowOf(play.getBackground()).getCreatedFromResId());
        assertNull(main.playbackTimer);
    }

    @Test
    public void anOpenedScorePlaysWithTheBarAndStripAndEndsOnPlay() throws Exception {
        recordScore();
        RhythmsandScoresMain main = openSaved("Scores", R.id.BotonScores, 0).get();
        View play = main.findViewById(R.id.Tap);
        SeekBar bar = main.findViewById(R.id.ProgressBar1);
        View strip = main.findViewById(R.id.ScrollView1);
        // Tap is the play button once a score is loaded, and its sound comes from the WAV through
        // MediaPlayer.
        tap(play);
        assertTrue(main.mediaPlayer.isPlaying());
        // Both the seek bar and the scroll advance while the sound plays.
        waitFor("the bar and the strip follow the sound", () -> bar.getProgress() > 100 && strip.getScrollX() > 0);
        waitFor("playback ends", () -> main.isPlaying);
        assertEquals(R.drawable.play1, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void afterASeekOneTapPlaysOnFromThere() throws Exception {
        recordPulses();
        ActivityController<RhythmsandScoresMain> first = openSaved("Rhythms by Pulses", R.id.BotonRhythm, R.id.BotonPulses);
        RhythmsandScoresMain pulses = first.get();
        SeekBar bar = pulses.findViewById(R.id.ProgressBar1);
        // At the first note's release, before the second note.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, pulses.sounds[1], true);
        shadowOf(pulses.soundPool).clearPlayed();
        // After a seek to the first note's release, the first audible click must be the second
        // note's.
        tap(pulses.findViewById(R.id.pausaStop));
        waitFor("the second note clicks", () -> clicks(pulses) == 1);
        assertTrue(pulses.elapsed >= pulses.sounds[2]);
        // Played again, it starts from the seek point once more.
        waitFor("playback ends", () -> pulses.isPlaying);
        shadowOf(pulses.soundPool).clearPlayed();
        tap(pulses.findViewById(R.id.pausaStop));
        waitFor("the second note clicks again", () -> clicks(pulses) == 1);
        assertTrue(pulses.elapsed >= pulses.sounds[2]);
        close(first);

        // The Scores folder is still empty here, so openSaved finds this new score.
        recordScore();
        RhythmsandScoresMain score = openSaved("Scores", R.id.BotonScores, 0).get();
        View play = score.findViewById(R.id.Tap);
        bar = score.findViewById(R.id.ProgressBar1);
        // Plays, seeks to 240 (which pauses), then one tap resumes the sound.
        tap(play);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 240, true);
        tap(play);
        assertTrue(score.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pausa1, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aSecondTakeInTheSameVisitRecordsItsOwnNoteStarts() throws Exception {
        RhythmsandScoresMain main = recordBySound().get();
        // The index where the second take's entries begin; the take's last start must be later
        // than the entry there.
        int first = main.soundCount;
        takeBySound(main);
        assertTrue(main.sounds[main.soundCount - 1] > main.sounds[first]);
    }

    /** Audible clicks so far; the beats between notes play the click at zero volume. */
    static int clicks(RhythmsandScoresMain main) {
        int clicks = 0;
        // Beats between notes also play greatsound3 but at zero volume, so only playbacks with a
        // left volume above zero count.
        for (ShadowSoundPool.Playback click : shadowOf(main.soundPool).getResourcePlaybacks(R.raw.greatsound3)) {
            clicks += click.leftVolume > 0 ? 1 : 0;
        }
        return clicks;
    }

    @Test
    public void scoreModePlacesHeardNotesOnTheStaffWithLedgerLinesAndLetters() throws Exception {
        RhythmsandScoresMain main = launch(R.id.BotonScores, 0).get();
        // Layout sizes are checked in pixels, as dp times density, rounded.
        float dp = main.getResources().getDisplayMetrics().density;
        // The measured position is written only once the layout pass has run, so its key appearing
        // marks the end of measuring.
        waitFor("the layout chain measures the templates", () -> prefs().contains("PosicionYTvDown"));
        assertEquals(Math.round(20 * dp), prefs().getInt("PosicionYTvDown", 0));
        assertEquals(Math.round(25 * dp), RhythmsandScoresMain.offsetTicks);
        // Every ledger template is measured, up to the sixth above.
        assertEquals(Math.round(24 * dp), main.lineUpWidth6);
        assertEquals(Math.round(-10 * dp), main.lineUpY6);
        assertEquals(0, main.lineUpX6);

        FrameLayout strip = main.findViewById(R.id.LayoutH1);
        // 1046.5 Hz is the C6 whose letter and ledger lines are checked.
        ToneSource.play(1046.5);
        tap(main.findViewById(R.id.Tap));
        // The onset may come before the pitch settles, so the C6 is looked for.
        View[] c6 = new View[1];
        waitFor("the heard C6 is drawn", () -> {
            for (int i = 0; i < strip.getChildCount(); i++) {
                View letter = strip.getChildAt(i).findViewById(R.id.NoteTvUp);
                // The letter is stored with a leading space, so " C" is matched.
                if (letter != null && ((TextView) letter).getText().toString().equals(" C")) {
                    c6[0] = strip.getChildAt(i);
                }
            }
            return c6[0] != null;
        });
        // The note's y is noteY less offsetTicks plus upperOffset.
        assertEquals(NotesMain.noteY - RhythmsandScoresMain.offsetTicks + main.upperOffset, (int) c6[0].getY());
        // C6 takes two ledger lines above the staff, added before the note is brought to front.
        int index = strip.indexOfChild(c6[0]);
        // With i at 1 and 2, index - 3 + i gives the two views just before the note: its first and
        // second ledger lines, at lineUpY1 and lineUpY2.
        for (int i = 1; i <= 2; i++) {
            View line = strip.getChildAt(index - 3 + i);
            assertEquals(i == 1 ? main.lineUpY1 : main.lineUpY2, (int) line.getY());
        }
    }

    @Test
    public void durationsAreClassifiedAgainstTheStoredThresholds() throws Exception {
        // Thresholds in ms for the four figure sizes, with SilsCorchea on.
        prefs().edit().putInt("CorcheaValue", 100).putInt("NegraValue", 200).putInt("BlancaValue", 400)
                .putInt("RedondaValue", 800).putBoolean("SilsCorchea", true).commit();
        RhythmsandScoresMain main = launch(R.id.BotonRhythm, R.id.BotonPulses).get();
        // startNote at 0, endNote at 250 and startNote again at 150 record a 250 ms note and a 150
        // ms rest.
        main.startNote();
        main.scrollPosition = 250;
        main.endNote();
        main.currentPos = 150;
        main.startNote();
        // The 250 ms note, between the 200 and 400 thresholds, is stored as 4, and the rest as
        // 102.
        assertEquals(4, (int) main.figureTypes[1]);
        assertEquals(102, (int) main.figureTypes[2]);

        prefs().edit().putBoolean("AdaptarDuracionesR", true).commit();
        // onResume rereads the preferences, so the adapt setting takes effect on the open screen.
        main.onResume();
        main.scrollPosition = 300;
        main.endNote();
        assertEquals(4, (int) main.figureTypes[3]);
        // 300 ms against the 250 ms note before: 300 * 200 / 250 / (4 / 1) = 60.
        assertEquals(60, RhythmsandScoresMain.negraThreshold);
        // corcheaThreshold comes out at half of the new negraThreshold.
        assertEquals(30, RhythmsandScoresMain.corcheaThreshold);
    }

    @Test
    public void scrollStyleFollowsTheSetting() throws Exception {
        prefs().edit().putBoolean("DesplazamientooNoR", false).commit();
        ActivityController<RhythmsandScoresMain> first = launch(R.id.BotonRhythm, R.id.BotonPulses);
        RhythmsandScoresMain stepped = first.get();
        // With scrolling off, one started note moves the position by exactly one scrollStep within
        // 200 ms.
        int start = stepped.positionX;
        stepped.startNote();
        sleep(200);
        assertEquals(start + stepped.scrollStep, stepped.positionX);
        close(first);

        prefs().edit().putBoolean("DesplazamientooNoR", true).putInt("TranslationValue", 5).commit();
        RhythmsandScoresMain continuous = launch(R.id.BotonRhythm, R.id.BotonPulses).get();
        continuous.startNote();
        sleep(200);
        // The timer is cancelled and 50 ms allowed to pass, so positionX has stopped changing
        // before it is read.
        continuous.scoreTimer.cancel();
        sleep(50);
        int moved = continuous.positionX;
        // A moved position above 5 that is a multiple of 5 shows several steps of
        // TranslationValue, not one jump.
        assertTrue(moved > 5 && moved % 5 == 0);
    }

    @Test
    public void buttonsOpenTheSettingsTunerAndFileListAndBackLeaves() throws Exception {
        ActivityController<RhythmsandScoresMain> first = launch(R.id.BotonRhythm, R.id.BotonPulses);
        RhythmsandScoresMain rhythm = first.get();
        tap(rhythm.findViewById(R.id.BotonConfiguracion));
        assertEquals(ConfiguracionRhythms.class.getName(), nextName(rhythm));
        tap(rhythm.findViewById(R.id.BotonAfinar));
        assertEquals(Afinar.class.getName(), nextName(rhythm));
        close(first);

        // In trial mode the score screen shows Banner1.
        MainActivity.trialMode = true;
        ActivityController<RhythmsandScoresMain> second = launch(R.id.BotonScores, 0);
        RhythmsandScoresMain score = second.get();
        assertNotNull(score.findViewById(R.id.Banner1));
        tap(score.findViewById(R.id.BotonConfiguracion));
        assertEquals(ConfiguracionScores.class.getName(), nextName(score));
        // Cleared first, so the assertion below shows Back set it.
        MainActivity.pendingFlagM = false;
        score.onBackPressed();
        assertTrue(score.isFinishing());
        assertTrue(MainActivity.pendingFlagM);
        second.pause().stop().destroy();

        // trialMode is still true here, yet the unlock alone removes the banner.
        PurchaseKeys.unlocked = true;
        assertNull(launch(R.id.BotonScores, 0).get().findViewById(R.id.Banner1));
    }

    @Test
    public void theSettingsScreensStoreWhatTheRecordingsRead() throws Exception {
        // Opens the rhythm settings with the pulses mode stored.
        prefs().edit().putBoolean("SoundorPulses", false).commit();
        ActivityController<ConfiguracionRhythms> rhythm = open(ConfiguracionRhythms.class, null);
        ConfiguracionRhythms settings = rhythm.get();
        ((Switch) settings.findViewById(R.id.SwitchEjecutarSonido)).setChecked(false);
        ((Switch) settings.findViewById(R.id.SwitchSilsCorchea)).setChecked(true);
        // Resetting the durations stores a Tempo of 72.
        tap(settings.findViewById(R.id.BotonResetearDuraciones));
        assertEquals(72, prefs().getInt("Tempo", 0));
        // A tapped field takes what is typed.
        tap(settings.findViewById(R.id.TempoET));
        ((EditText) settings.getWindow().getDecorView().findFocus()).setText("144");

        // A chosen folder that already holds Notes.
        File picked = tmp.newFolder("picked");
        new File(picked, "Notes").mkdir();
        settings.findViewById(R.id.panelFilePath).performClick();
        // The file path panel asks for a document tree, and the result below hands it the new
        // folder.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // After the pick, the folder holds four entries, counting the Notes made beforehand.
        assertEquals(4, picked.list().length);

        // Destroying the settings screen writes what its switches and fields hold.
        rhythm.pause().stop().destroy();
        assertFalse(prefs().getBoolean("EjecutarSonido", true));
        assertTrue(prefs().getBoolean("SilsCorchea", false));
        assertEquals(144, prefs().getInt("Tempo", 0));
        // The duration values stored for a tempo of 144.
        assertEquals(116, prefs().getInt("CorcheaValue", 0));
        assertEquals(200, prefs().getInt("NegraValue", 0));

        ActivityController<ConfiguracionScores> score = open(ConfiguracionScores.class, null);
        ((Switch) score.get().findViewById(R.id.SwitchDesplazamiento)).setChecked(false);
        tap(score.get().findViewById(R.id.BotonResetearDuraciones));
        tap(score.get().findViewById(R.id.TranslationET));
        ((EditText) score.get().getWindow().getDecorView().findFocus()).setText("5");
        score.pause().stop().destroy();
        assertFalse(prefs().getBoolean("DesplazamientooNoP", true));
        assertEquals(5, prefs().getInt("TranslationValue", 0));
        // The scores screen's reset leaves a different CorcheaValue and a Tempo of 72.
        assertEquals(233, prefs().getInt("CorcheaValue", 0));

        // An emptied field, or a tempo of 0, keeps what the screen opened with.
        ActivityController<ConfiguracionRhythms> emptied = open(ConfiguracionRhythms.class, null);
        ((EditText) emptied.get().findViewById(R.id.TempoET)).setText("");
        ((EditText) emptied.get().findViewById(R.id.TranslationET)).setText("");
        // Emptied fields on the rhythm screen, and a tempo of 0 on the scores screen, store
        // nothing new.
        emptied.pause().stop().destroy();
        ActivityController<ConfiguracionScores> zero = open(ConfiguracionScores.class, null);
        ((EditText) zero.get().findViewById(R.id.TempoET)).setText("0");
        ((EditText) zero.get().findViewById(R.id.TranslationET)).setText("");
        zero.pause().stop().destroy();
        // 72, 5 and 233 are the values the scores screen stored above, so neither screen overwrote
        // them.
        assertEquals(72, prefs().getInt("Tempo", 0));
        assertEquals(5, prefs().getInt("TranslationValue", 0));
        assertEquals(233, prefs().getInt("CorcheaValue", 0));
    }
}
