/*
 * End-to-end Robolectric tests of the notes screen and the screens it opens: the launcher, the
 * transcribe choice, the file list, settings, the tuner and the score screen. Each screen is
 * reached the way the user reaches it: the test reads the intent the previous screen started and
 * builds that screen from it. setUp fixes the static sample rate and the locked state, and
 * tearDown destroys every screen still alive and clears the shadow microphone. Audio and timer
 * work runs off the main thread, so waitFor polls a condition and idles the main looper until it
 * holds or time runs out.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.world.partiturelive3.R;
import com.zendaren.livepartiture.Live.Abrir;
import com.zendaren.livepartiture.Live.LiveRhythmsandScores.RhythmsandScoresMain;
import com.zendaren.livepartiture.Live.Afinar2;
import com.zendaren.livepartiture.Live.MainActivity;
import com.zendaren.livepartiture.Live.PurchaseKeys;
import com.zendaren.livepartiture.Live.ToneSource;
import com.zendaren.livepartiture.Live.TranscribeChoice;
import com.zendaren.livepartiture.Live.XmlDataReader;
import com.zendaren.livepartiture.Live.XmlDataWriter;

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
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * The notes screen from the launcher on the shadow microphone (a tone from ToneSource) and a local
 * storage folder (pref "sd_path" as a file: URI).
 */
@RunWith(RobolectricTestRunner.class)
public class NotesMainTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private File notesFolder;
    /**
     * Every controller built, so tearDown can take any screen still alive through pause, stop and
     * destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        notesFolder = storage.newFolder("Notes");
        new Prefs.Builder().setPrefsName("myapppreferences")
                .setContext(RuntimeEnvironment.getApplication()).setMode(0)
                .setUseDefaultSharedPreference(false).build();
        Prefs.putString("sd_path", Uri.fromFile(storage.getRoot()).toString());
        // MainActivity.sampleRate is static. 8000 is the start value here, and the settings test
        // later sees the switch change it to 19800.
        MainActivity.sampleRate = 8000;
        // Locked, so the notes screen shows its banner; the last tests check both states.
        PurchaseKeys.unlocked = false;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Screens a test has already destroyed are skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Removes the tone source so one test's microphone input does not reach the next test.
        ShadowAudioRecord.clearSource();
    }

    private <T extends Activity> ActivityController<T> build(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle();
        return controller;
    }

    /** Opens the notes screen the way the user does: Transcribe, then Notes (source 2). */
    private ActivityController<NotesMain> openNotes() {
        TranscribeChoice choice = build(TranscribeChoice.class, null).get();
        tap(choice.findViewById(R.id.BotonNotes));
        // Building NotesMain from the intent TranscribeChoice started gives it the same extras a
        // real launch carries.
        return build(NotesMain.class, started(choice, NotesMain.class));
    }

    private static void tap(View view) {
        // Down and up at time 0 and position (0, 0), followed by an idle so the listener's posted
        // work runs.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity activity, Class<?> screen) {
        // getNextStartedActivity takes the next queued intent. Checking its class makes a wrong
        // screen fail here rather than later.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void waitFor(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
        // The deadline is in milliseconds; 1000L keeps the product a long.
        long end = System.currentTimeMillis() + seconds * 1000L;
        // Each round idles the main looper, so UI updates posted from the audio and timer threads
        // reach the views before the check runs again.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        // The final check repeats the condition, and the message says what was being waited for.
        assertTrue(what, condition.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void liveNotesShowTheHeardNoteOnTheStaffAndItsLevel() throws Exception {
        // 440 Hz is the pitch that noteIndex maps to 48, shown as A4.
        ToneSource.play(440);
        NotesMain notes = openNotes().get();

        // An alpha of 1 means the note marker is fully shown, not just the text.
        waitFor("A4 shown", 5, () -> text(notes, R.id.TVNota).equals("A4") && notes.noteMarker.getAlpha() == 1f);
        // In treble clef, the marker sits at the staff height that staffPosition gives for index
        // 48.
        assertEquals(NotesMain.staffPosition(48, false), (int) notes.noteMarker.getY());
        int position = NotesMain.drawPosition;
        // Waits until the static trace position has moved at least 120 past the value read above.
        waitFor("the trace advances", 2, () -> NotesMain.drawPosition >= position + 5 * 24);
        assertTrue(((android.widget.FrameLayout) notes.findViewById(R.id.LayoutH1)).getChildCount() > 5);
        // With the app locked, the ad container holds exactly one view.
        assertTrue(((LinearLayout) notes.findViewById(R.id.LLAdContainer)).getChildCount() == 1);
        // A steady 440 Hz tone keeps the level bar above 3000.
        assertTrue(((android.widget.ProgressBar) notes.findViewById(R.id.LevelBar)).getProgress() > 3000);
        assertTrue(notes.isRecording());
    }

    @Test
    public void quickNotesMainButtonEndsTheSessionWithoutSaving() throws Exception {
        ToneSource.play(440);
        MainActivity main = build(MainActivity.class, null).get();
        // Empties the intents MainActivity started on its own, so started() below finds the one
        // from BotonQuickNotes.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        tap(main.findViewById(R.id.BotonQuickNotes));
        NotesMain notes = build(NotesMain.class, started(main, NotesMain.class)).get();
        waitFor("a few ticks", 5, () -> notes.takeValues.size() > 10);

        tap(notes.findViewById(R.id.Tap));

        assertTrue(notes.isFinishing());
        assertFalse(notes.isRecording());
        // A quick-notes session writes no files, so the Notes folder stays empty.
        assertEquals(0, notesFolder.list().length);
    }

    @Test
    public void finishingALiveSessionSavesTheNotesAndTheSound() throws Exception {
        ToneSource.play(440);
        NotesMain notes = openNotes().get();
        // Waits until at least one heard tick has been recorded, so the saved take holds a note.
        waitFor("a few heard ticks", 5, () -> notes.takeVisibility.contains(1) && notes.takeValues.size() > 10);

        tap(notes.findViewById(R.id.Tap));

        assertTrue(notes.isFinishing());
        String[] files = notesFolder.list();
        // With the same name, ".wav" sorts before ".xml", so files[0] is the sound and files[1]
        // the data.
        java.util.Arrays.sort(files);
        assertEquals(2, files.length);
        assertTrue(files[1], files[1].startsWith("Notes 1 - ") && files[1].endsWith(".xml"));
        assertEquals(files[1].replace(".xml", ".wav"), files[0]);
        XmlDataReader reader = XmlDataReader.parse2(new FileInputStream(new File(notesFolder, files[1])));
        // NombredeNotas holds the note index of each tick, and 48 shows the A4 was stored.
        assertTrue(reader.getInts("NombredeNotas").contains(48));
        List<Integer> heard = reader.getInts("PuntoVisibleoNo");
        assertTrue(heard.size() > 10);
        // The last PuntoVisibleoNo entry is 0: the take ends on a silent closing entry, as
        // saveTake also writes.
        assertEquals(0, (int) heard.get(heard.size() - 1));
        byte[] header = new byte[4];
        new FileInputStream(new File(notesFolder, files[0])).read(header);
        // Every WAV file begins with the ASCII bytes "RIFF".
        assertEquals("RIFF", new String(header, "US-ASCII"));
        // 44 bytes is the usual WAV header size, so this requires more than 1000 bytes of sound
        // after it.
        assertTrue(new File(notesFolder, files[0]).length() > 44 + 1000);
    }

    /** A saved take of 100 ticks: 40 of A4, 20 silent, 40 of C5, then the closing entry. */
    private void saveTake(String name) throws Exception {
        XmlDataWriter writer = new XmlDataWriter();
        // i runs from 0 to 100, 101 entries. For example, i = 50 writes note 48 not heard, i = 70
        // writes 51 heard, and i = 100 writes 51 not heard as the closing entry.
        for (int i = 0; i <= 100; i++) {
            int note = i < 60 ? 48 : 51;
            boolean heard = i < 40 || (i >= 60 && i < 100);
            com.zendaren.livepartiture.Live.ScoreExportActivity.putExportColumns(writer, i, note,
                    NotesMain.staffPosition(note, false), heard ? 1 : 0);
        }
        try (FileOutputStream out = new FileOutputStream(new File(notesFolder, name + ".xml"))) {
            writer.writeTo(out);
        }
        File wav = new File(notesFolder, name + ".wav");
        // An empty file is enough, because the shadow player takes its media details from
        // addMediaInfo and not from the bytes.
        new FileOutputStream(wav).close();
        // The shadow player reports a 2400 ms duration with no preparation delay. That is 100
        // ticks of 24 ms, the same as the progress maximum checked below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(wav)),
                new ShadowMediaPlayer.MediaInfo(2400, 0));
    }

    @Test
    public void openASavedTakeThroughTheFileListPlayPauseAndSeek() throws Exception {
        saveTake("Notes 7 - take");
        ActivityController<NotesMain> controller = openNotes();
        NotesMain notes = controller.get();
        tap(notes.findViewById(R.id.BotonAbrir));
        Intent list = started(notes, Abrir.class);
        // The notes screen is paused while the list is in front, as when the user leaves it.
        controller.pause();
        Abrir abrir = build(Abrir.class, list).get();
        EditText row = (EditText) ((LinearLayout) abrir.findViewById(R.id.LinearLayout1)).getChildAt(0);
        tap(row);
        // Two quick taps on the only row open it; resuming the notes screen then loads that take.
        tap(row);
        controller.resume();
        idle();

        // With a take loaded, Tap plays and pauses instead of ending the screen.
        assertFalse(notes.finishOnTap);
        assertEquals(101, notes.noteCount);
        // 100 ticks × 24 = 2400, the length of the take.
        assertEquals(100 * 24, notes.progressBar.getMax());
        tap(notes.findViewById(R.id.Tap));
        assertTrue(notes.player.isPlaying());
        // Progress of at least 24 means one tick has played, and ticks 0 to 39 are A4.
        waitFor("A4 played", 2, () -> notes.progressBar.getProgress() >= 24 && text(notes, R.id.TVNota).equals("A4"));
        assertEquals(NotesMain.staffPosition(48, false), (int) notes.noteMarker.getY());
        // The shadow SoundPool records every resource it plays, so the a4 sample can be checked.
        assertTrue(shadowOf(notes.soundPool).wasResourcePlayed(R.raw.a4));
        waitFor("C5 played", 4, () -> text(notes, R.id.TVNota).equals("C5"));
        assertTrue(shadowOf(notes.soundPool).wasResourcePlayed(R.raw.c5));
        tap(notes.findViewById(R.id.Tap));
        assertTrue(notes.paused);
        assertFalse(notes.player.isPlaying());
        int pausedAt = notes.progressBar.getProgress();
        // 100 ms is about four ticks; progress unchanged after it shows the pause holds.
        Thread.sleep(100);
        idle();
        assertEquals(pausedAt, notes.progressBar.getProgress());
        // A tick that the timer posted before the pause steps no note.
        int pausedIndex = notes.noteIndex;
        new TickRunnable(new TickTask(notes)).run();
        assertEquals(pausedIndex, notes.noteIndex);

        SeekBar bar = notes.progressBar;
        // The listener is called directly as a user seek to 1210. 1210 / 24 is 50.4, so the bar
        // snaps down to 24 × 50 = 1200 and noteIndex becomes 50.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 24 * 50 + 10, true);
        assertEquals(24 * 50, bar.getProgress());
        assertEquals(50, notes.noteIndex);
        idle();
        // After the idle, the player has been moved to the same 1200 ms.
        assertEquals(24 * 50, notes.player.getCurrentPosition());
        tap(notes.findViewById(R.id.Tap));
        // The take plays from 1200 ms to its end, which pauses it again.
        waitFor("the end of the take", 4, () -> notes.paused);
        // The end rewinds to the seek point: progress, time and notes together.
        assertEquals(50, notes.noteIndex);
        assertEquals(24 * 50, notes.progressPosition);
        assertEquals(24 * 50, notes.timePosition);
    }

    @Test
    public void settingsSwitchesAndStorageFolder() throws Exception {
        ActivityController<NotesMain> controller = openNotes();
        NotesMain notes = controller.get();
        tap(notes.findViewById(R.id.BotonConfiguracion));
        Intent intent = started(notes, ConfiguracionNotes.class);
        controller.pause();
        ConfiguracionNotes settings = build(ConfiguracionNotes.class, intent).get();

        // Each click flips its switch, and the checks below expect every preference to be the
        // opposite of its default.
        settings.findViewById(R.id.SaveFilesSwitch).performClick();
        settings.findViewById(R.id.SwitchNotation).performClick();
        settings.findViewById(R.id.SwitchNameNote).performClick();
        settings.findViewById(R.id.SwitchClavedeFa).performClick();
        settings.findViewById(R.id.SwitchSampleRate).performClick();
        assertFalse(Prefs.getBoolean("SaveFilesN", true));
        assertFalse(Prefs.getBoolean("NotacionAnglosajonaoLatina", true));
        assertFalse(Prefs.getBoolean("LetraAdentrodeNotas", true));
        assertTrue(Prefs.getBoolean("ClavedeFa", false));
        assertFalse(Prefs.getBoolean("SampleRate8or19", true));

        settings.findViewById(R.id.panelFilePath).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The picker is a document-tree request with request code 1035.
        assertEquals(1035, picker.requestCode);
        File picked = storage.newFolder("picked");
        assertTrue(new File(picked, "Notes").mkdir());
        // The result is sent back to the settings screen with a file: URI standing for the folder
        // the user picked.
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Uri.fromFile(picked).toString(), Prefs.getString("sd_path", ""));
        // All four module folders must exist under the picked folder, including the Notes folder
        // made beforehand.
        for (String folder : new String[]{"Rhythms by Sound", "Rhythms by Pulses", "Notes", "Scores"}) {
            assertTrue(folder, new File(picked, folder).isDirectory());
        }
        assertEquals(Uri.fromFile(new File(picked, "Notes")).toString(), Prefs.getString("PathNotes", ""));
        // A second pick on the same screen makes the folders that one lacks.
        settings.findViewById(R.id.panelFilePath).performClick();
        File second = storage.newFolder("second");
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
        // The empty second folder ends up with exactly the four module folders.
        assertEquals(4, second.list().length);
        assertEquals(Uri.fromFile(new File(second, "Notes")).toString(), Prefs.getString("PathNotes", ""));

        // Resuming the notes screen applies the new settings: the static bass clef flag, Latin
        // note names (index 48 is "La4") and the other sample rate.
        controller.resume();
        assertTrue(NotesMain.bassClef);
        assertEquals("La4", notes.noteNames[48]);
        assertEquals(19800, MainActivity.sampleRate);
    }

    @Test
    public void tunerButtonFreesTheMicrophoneBeforeOpeningTheTuner() throws Exception {
        ToneSource.play(440);
        NotesMain notes = openNotes().get();
        waitFor("listening", 5, () -> notes.takeVisibility.contains(1));

        tap(notes.findViewById(R.id.BotonAfinar));

        assertFalse(notes.isRecording());
        // The recorder task has finished, not just been asked to stop, before the tuner is
        // started.
        assertEquals(AsyncTask.Status.FINISHED, notes.recorder.getStatus());
        started(notes, Afinar2.class);
    }

    @Test
    public void aTakeAfterTheTunerStartsWithItsOwnFirstHeardNote() throws Exception {
        ToneSource.play(440);
        ActivityController<NotesMain> controller = openNotes();
        NotesMain notes = controller.get();
        waitFor("A4 heard", 5, () -> notes.takeVisibility.contains(1));
        tap(notes.findViewById(R.id.BotonAfinar));
        controller.pause();
        // Back from the tuner: silence, then C5. The WAV leaves the silence out; so does the take.
        ToneSource.play(0);
        controller.resume();
        Thread.sleep(300);
        idle();
        // 523.25 Hz is C5, index 51.
        ToneSource.play(523.25);
        waitFor("C5 heard", 5, () -> notes.takeVisibility.contains(1));
        tap(notes.findViewById(R.id.Tap));

        XmlDataReader reader = XmlDataReader.parse2(new FileInputStream(notesFolder.listFiles((dir, name) -> name.endsWith(".xml"))[0]));
        // The first stored tick is the C5, heard; nothing from before the tuner and no silent
        // ticks come first.
        assertEquals(51, (int) reader.getInts("NombredeNotas").get(0));
        assertEquals(1, (int) reader.getInts("PuntoVisibleoNo").get(0));
    }

    @Test
    public void theNotesScreenHearsAgainAfterItsTuner() throws Exception {
        // A slow microphone: the tuner's reader is still in a read when the tuner closes.
        ShadowAudioRecord.setSource(new ToneSource(440, 8000) {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that sleep cleared, so the reading thread can
                    // still see it.
                    Thread.currentThread().interrupt();
                }
                return super.readInShortArray(data, offset, size, blocking);
            }
        });
        ActivityController<NotesMain> controller = openNotes();
        NotesMain notes = controller.get();
        tap(notes.findViewById(R.id.BotonAfinar));
        controller.pause();
        ActivityController<Afinar2> tuner = build(Afinar2.class, started(notes, Afinar2.class));
        waitFor("the tuner hears A4", 5, () -> text(tuner.get(), R.id.TextViewFrecuencia).contains("A4"));

        // The notes screen resumes before the tuner is destroyed, while the tuner's reader may
        // still be inside a slow read.
        tuner.pause();
        controller.resume();
        tuner.stop().destroy();
        waitFor("the notes screen hears A4", 5, () -> notes.takeVisibility.contains(1));
    }

    @Test
    public void crashGuardClearsAfterAudioRunsAndThePlayButtonIsMeasured() throws Exception {
        ToneSource.play(440);
        NotesMain notes = openNotes().get();
        // Starting audio again marks it as starting until the counter has seen it run.
        notes.startAudio();
        // The flag is set as soon as audio starts again, and the wait below needs the running
        // audio to clear it.
        assertTrue(Prefs.getBoolean("CrashAudio", false));
        waitFor("audio ran long enough", 5, () -> !Prefs.getBoolean("CrashAudio", true));

        View play = notes.findViewById(R.id.Tap);
        assertTrue(play.getWidth() > 0);
        // BDFW, BDFH and BDFY hold the measured width, height and y of the Tap button.
        assertEquals(play.getWidth(), Prefs.getInt("BDFW", 0));
        assertEquals(play.getHeight(), Prefs.getInt("BDFH", 0));
        assertEquals((int) play.getY(), Prefs.getInt("BDFY", 0));
    }

    private static boolean drawn(android.widget.FrameLayout strip, String letter) {
        // Looks for any child of the strip whose NoteTvUp text equals the letter.
        for (int i = 0; i < strip.getChildCount(); i++) {
            View up = strip.getChildAt(i).findViewById(R.id.NoteTvUp);
            if (up != null && ((TextView) up).getText().toString().equals(letter)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the score screen the way the user does: Transcribe, then Scores. */
    private ActivityController<RhythmsandScoresMain> openScore() {
        TranscribeChoice choice = build(TranscribeChoice.class, null).get();
        tap(choice.findViewById(R.id.BotonScores));
        Activity scoresMain = build(com.zendaren.livepartiture.Live.LiveScores.ScoresMain.class,
                started(choice, com.zendaren.livepartiture.Live.LiveScores.ScoresMain.class)).get();
        // The path goes TranscribeChoice, then ScoresMain, then the screen ScoresMain starts.
        return build(RhythmsandScoresMain.class, started(scoresMain, RhythmsandScoresMain.class));
    }

    @Test
    public void engineGivesTheScoreScreenItsNotesAndSavesItsSound() throws Exception {
        // The score screen saves its sound into this folder.
        File scores = storage.newFolder("Scores");
        ActivityController<RhythmsandScoresMain> controller = openScore();
        RhythmsandScoresMain score = controller.get();
        android.widget.FrameLayout strip = score.findViewById(R.id.LayoutH1);

        ToneSource.play(440);
        tap(score.findViewById(R.id.Tap));
        // The strip labels carry a leading space, and noteLine is the static index of the current
        // note.
        waitFor("A4 starts a note", 5, () -> drawn(strip, " A") && NotesMain.noteLine == 48);
        Thread.sleep(300);
        // A new pitch with no silence between: the engine ends the note, then starts the next.
        ToneSource.play(523.25);
        waitFor("C5 starts the next note", 5, () -> drawn(strip, " C") && NotesMain.noteLine == 51);
        // The change of pitch did not leave the engine waiting for a stop.
        assertFalse(RhythmsandScoresMain.notesMain.awaitingStop);
        tap(score.findViewById(R.id.Tap));

        score.onBackPressed();
        // The WAV is written by the time the screen is destroyed; exactly one file with the "Score
        // 1 - " prefix is expected.
        controller.pause().stop().destroy();
        File[] wav = scores.listFiles((dir, name) -> name.endsWith(".wav"));
        assertEquals(1, wav.length);
        assertTrue(wav[0].getName(), wav[0].getName().startsWith("Score 1 - "));
        assertTrue(wav[0].length() > 44 + 1000);
    }

    @Test
    public void updatesQueuedWhenTheScoreStopsAddNoNote() throws Exception {
        storage.newFolder("Scores");
        RhythmsandScoresMain score = openScore().get();
        android.widget.FrameLayout strip = score.findViewById(R.id.LayoutH1);
        ToneSource.play(440);
        tap(score.findViewById(R.id.Tap));
        waitFor("A4 starts a note", 5, () -> drawn(strip, " A"));
        ToneSource.play(0);
        // Waits for the tone to go silent and the engine to leave its note.
        waitFor("a rest", 5, () -> !RhythmsandScoresMain.notesMain.inNote);
        // Updates posted just before Stop run after it, when the recorder has ended.
        Thread.sleep(50);
        tap(score.findViewById(R.id.Tap));
        Thread.sleep(100);
        idle();
        // Work that ran after Stop must not have drawn an F# label on the strip.
        assertFalse(drawn(strip, "F#"));
    }

    @Test
    public void unlockedAppShowsNoBanner() {
        PurchaseKeys.unlocked = true;
        NotesMain notes = openNotes().get();
        // Once unlocked, the screen has no Banner1 view at all.
        assertNull(notes.findViewById(R.id.Banner1));
    }

    @Test
    public void noteNamesFollowTheNotationAndStayInTheTables() {
        assertEquals(48, NotesMain.noteIndex(440));
        // 452 Hz is about 0.47 semitone above A4 and stays 48; 454 Hz is about 0.54 above and
        // becomes 49. The step happens near the half semitone.
        assertEquals(48, NotesMain.noteIndex(452));
        assertEquals(49, NotesMain.noteIndex(454));
        // Pitches outside the table are held to its ends: 20 Hz gives 0 and 8000 Hz gives 86.
        assertEquals(0, NotesMain.noteIndex(20));
        assertEquals(86, NotesMain.noteIndex(8000));
        String[] anglo = NotesMain.noteNameTable(true);
        String[] latin = NotesMain.noteNameTable(false);
        // Both tables have 87 names, from A0 at index 0 to B7 (Si7) at 86.
        assertEquals("A0", anglo[0]);
        assertEquals("C#4", anglo[NotesMain.noteIndex(277.18)]);
        assertEquals("Do#4", latin[NotesMain.noteIndex(277.18)]);
        assertEquals("B7", anglo[86]);
        assertEquals("Si7", latin[86]);

        // A NotesMain built directly, without a screen, still names pitches. It shows "-" until a
        // pitch arrives.
        NotesMain source = new NotesMain();
        assertEquals("-", source.getNoteName());
        source.updatePitch(261.63);
        NotesMain.angloSaxonNotation = false;
        // angloSaxonNotation is static and read on each call, so the same pitch is named in either
        // notation.
        assertEquals("Do4", source.getNoteName());
        NotesMain.angloSaxonNotation = true;
        assertEquals("C4", source.getNoteName());
    }

    @Test
    public void staffHeightInTrebleAndBassClef() {
        int step = NotesMain.staffPosition(44, false) - NotesMain.staffPosition(46, false);
        // A higher note has a smaller y, so the difference of two steps is positive.
        assertTrue(step > 0);
        // F5 on the top line, E4 on the bottom line eight steps lower; sharps share their note's place.
        assertEquals(NotesMain.staffPosition(56, false) + 8 * step, NotesMain.staffPosition(43, false));
        assertEquals(NotesMain.staffPosition(39, false), NotesMain.staffPosition(40, false));
        // Bass clef: G2 on the bottom line, A3 on the top line, and the score sees their treble lines.
        assertEquals(NotesMain.staffPosition(43, false), NotesMain.staffPosition(22, true));
        assertEquals(NotesMain.staffPosition(56, false), NotesMain.staffPosition(36, true));
        assertEquals(43, NotesMain.trebleLine(22, true));
        assertEquals(57, NotesMain.trebleLine(37, true));
        // In treble clef, trebleLine returns the index unchanged.
        assertEquals(40, NotesMain.trebleLine(40, false));
    }

    @Test
    public void clefFollowsTheSetting() {
        Prefs.putBoolean("ClavedeFa", true);
        NotesMain notes = openNotes().get();
        // The clef image comes from notes_bass_clef when ClavedeFa is set before the screen opens.
        assertEquals(R.drawable.notes_bass_clef, shadowOf(((android.widget.ImageView) notes.findViewById(R.id.Clave)).getDrawable()).getCreatedFromResId());
    }
}
