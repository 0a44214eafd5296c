/*
 * Robolectric tests that drive the Abrir list screen through real touch events and check the files
 * and preference values it leaves behind. setUp creates the recordings in a temporary folder and
 * points the shared Prefs store at it. start launches the screen, runs its posted work and keeps
 * it for timer cleanup. rows, row, tap and isHighlighted read and press the EditText rows of
 * R.id.LinearLayout1. The open tests rely on the 50 ms tick count: a second tap soon after the
 * first opens the row, and a later one only selects it again.
 */
package com.zendaren.livepartiture.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.world.partiturelive3.R;
import com.zendaren.livepartiture.Live.LiveRhythmsandScores.RhythmsandScoresMain;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * The file list on a local storage folder (pref "sd_path" as a file: URI) holding a few saved
 * rhythm recordings: list, select and open, delete, rename.
 */
@RunWith(RobolectricTestRunner.class)
public class AbrirTest {
    /**
     * Gives each test a fresh root folder, which is removed after the test.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private File pulses;
    /**
     * Every screen a test starts, so stopTimers can cancel the refresh timer each one leaves
     * running.
     */
    private final List<Abrir> started = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        pulses = storage.newFolder("Rhythms by Pulses");
        // P Rhythm 1 and 2 have a .wav next to their .xml. P Rhythm 3 has none, and the last
        // rename test depends on that.
        for (String name : new String[]{"P Rhythm 1.xml", "P Rhythm 1.wav", "P Rhythm 2.xml",
                "P Rhythm 2.wav", "P Rhythm 3.xml"}) {
            assertTrue(new File(pulses, name).createNewFile());
        }
        // Builds the same named Prefs store the screens read, in mode 0 (private), so the values
        // set below reach Abrir.
        new Prefs.Builder().setPrefsName("myapppreferences")
                .setContext(RuntimeEnvironment.getApplication()).setMode(0)
                .setUseDefaultSharedPreference(false).build();
        Prefs.putString("sd_path", Uri.fromFile(storage.getRoot()).toString());
        // Value 1 makes the list read "Rhythms by Pulses", as the first test's ListFilesFolder
        // check shows.
        Prefs.putInt("Iniciodesde", 1);
        // A static flag, set on every run so each test starts from the same value.
        RhythmsandScoresMain.soundMode = false;
    }

    @After
    public void stopTimers() {
        for (Abrir abrir : started) {
            if (abrir.refreshTimer != null) {
                // TimerTickTask cancels an older timer only once a newer one replaces it, so the
                // last timer of each screen would keep ticking without this.
                abrir.refreshTimer.cancel();
            }
        }
    }

    private Abrir start() {
        // setup() takes the activity to resumed, and idling the main looper runs the work it
        // posted, such as building the list.
        ActivityController<Abrir> controller = Robolectric.buildActivity(Abrir.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        started.add(controller.get());
        return controller.get();
    }

    private static List<String> rows(Abrir abrir) {
        LinearLayout list = abrir.findViewById(R.id.LinearLayout1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((EditText) list.getChildAt(i)).getText().toString());
        }
        // Sorting by natural order means assertions do not depend on the order the rows were
        // added.
        names.sort(null);
        return names;
    }

    private static EditText row(Abrir abrir, String name) {
        LinearLayout list = abrir.findViewById(R.id.LinearLayout1);
        for (int i = 0; i < list.getChildCount(); i++) {
            EditText row = (EditText) list.getChildAt(i);
            if (row.getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up carry the same time, making a zero-length tap at (1, 1). The idle afterwards
        // runs whatever the touch listener posted.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean isHighlighted(View row) {
        // A highlighted row has a plain ColorDrawable background of button_pressed_color; anything
        // else counts as not highlighted.
        return row.getBackground() instanceof ColorDrawable && ((ColorDrawable) row.getBackground())
                .getColor() == row.getResources().getColor(R.color.button_pressed_color);
    }

    /** Waits for the exit timer's finish, posted from its own thread. */
    private static void awaitFinish(Abrir abrir) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about 3 seconds, each one idling the looper so the posted
        // finish can run. It returns quietly on timeout, so callers assert isFinishing themselves.
        for (int i = 0; i < 300 && !abrir.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void rename(Abrir abrir, String from, String to) {
        // A second quick tap on the selected row would open it.
        if (abrir.selectedTextView != row(abrir, from)) {
            tap(row(abrir, from));
        }
        // The first Rename tap makes the selected row editable, and the second one, after the new
        // text is typed, commits it.
        tap(abrir.findViewById(R.id.BotonRename));
        row(abrir, from).setText(to);
        tap(abrir.findViewById(R.id.BotonRename));
    }

    private boolean exists(String name) {
        return new File(pulses, name).exists();
    }

    @Test
    public void listsTheModuleFolderRecordingsWithoutExtensionOrWav() {
        Abrir abrir = start();

        // Five files give three rows: the .wav files are left out and so are the extensions.
        assertEquals(Arrays.asList("P Rhythm 1", "P Rhythm 2", "P Rhythm 3"), rows(abrir));
        assertEquals("Rhythms by Pulses", Prefs.getString("ListFilesFolder", ""));
    }

    @Test
    public void doubleTapOpensTheRowForTheRhythmScreenAndTheListRestoresIt() throws Exception {
        Abrir abrir = start();
        EditText second = row(abrir, "P Rhythm 2");

        // A first tap only selects and highlights the row; nothing opens yet.
        tap(second);
        assertTrue(isHighlighted(second));
        assertFalse(abrir.isFinishing());
        // The second tap comes well within the tick window, so it opens the row. The finish
        // arrives later from the timer thread.
        tap(second);
        awaitFinish(abrir);

        assertTrue(abrir.isFinishing());
        // Opening from the rhythm module sets boolean12 and stores the row name in selectedString.
        // The scores flag stays false.
        assertTrue(Prefs.getBoolean("boolean12", false));
        assertFalse(Prefs.getBoolean("AbrirArchivosPartitures", false));
        assertEquals("P Rhythm 2", Prefs.getString("selectedString", ""));

        // A new list restores the highlight and selectedName from the values the open just saved.
        Abrir again = start();
        assertTrue(isHighlighted(row(again, "P Rhythm 2")));
        assertEquals("P Rhythm 2", again.selectedName);
    }

    @Test
    public void tapsFarApartOnlyMoveTheSelection() throws Exception {
        Abrir abrir = start();
        EditText first = row(abrir, "P Rhythm 1");
        EditText second = row(abrir, "P Rhythm 2");

        tap(first);
        tap(second);
        assertTrue(isHighlighted(second));
        assertFalse(isHighlighted(first));
        // 2.5 s is about 50 ticks at 50 ms each, far past the double-tap window, so the next tap
        // only selects again.
        Thread.sleep(2500);
        tap(second);

        assertTrue(isHighlighted(second));
        assertFalse(abrir.isFinishing());
        assertFalse(Prefs.getBoolean("boolean12", false));
    }

    @Test
    public void aRestoredRowOpensOnlyOnASecondTap() throws Exception {
        Abrir abrir = start();
        tap(row(abrir, "P Rhythm 2"));
        tap(row(abrir, "P Rhythm 2"));
        awaitFinish(abrir);
        // Cleared so that the check below sees only what the second screen writes.
        Prefs.putBoolean("boolean12", false);

        Abrir again = start();
        // The restored row is already highlighted, but this first tap on the new screen must not
        // count as a second tap.
        tap(row(again, "P Rhythm 2"));
        assertFalse(Prefs.getBoolean("boolean12", false));
        tap(row(again, "P Rhythm 2"));
        awaitFinish(again);
        assertTrue(again.isFinishing());
    }

    @Test
    public void notesAndScoresListTheirFolderAndOpenWithTheirOwnFlag() throws Exception {
        // Each entry holds the Iniciodesde value, the folder that module lists, its one file, and
        // the flag that opening it must set.
        String[][] modules = {{"2", "Notes", "Note 1", "AbrirArchivosNotas"},
                {"3", "Scores", "Score 1", "AbrirArchivosPartitures"}};
        for (String[] module : modules) {
            // Each module folder gets a single recording, so the list for that module has exactly
            // one row.
            assertTrue(new File(storage.newFolder(module[1]), module[2] + ".xml").createNewFile());
            Prefs.putInt("Iniciodesde", Integer.parseInt(module[0]));
            Abrir abrir = start();
            assertEquals(Arrays.asList(module[2]), rows(abrir));

            tap(row(abrir, module[2]));
            tap(row(abrir, module[2]));
            awaitFinish(abrir);

            assertTrue(Prefs.getBoolean(module[3], false));
            assertEquals(module[2], Prefs.getString("selectedString", ""));
        }
        // Neither the notes list nor the scores list sets the rhythm module's boolean12.
        assertFalse(Prefs.getBoolean("boolean12", false));
    }

    @Test
    public void restoredHighlightAndScrollComeBackAndDeleteActsOnThatRow() throws IOException {
        // 40 more files make 43 rows, enough for a scroll of 300 to be possible.
        for (int i = 10; i < 50; i++) {
            assertTrue(new File(pulses, "P Rhythm " + i + ".xml").createNewFile());
        }
        // RecuperarSeleccion asks the list to restore row 30 and a scroll of 300 saved earlier.
        Prefs.putBoolean("RecuperarSeleccion", true);
        Prefs.putInt("SelectedFileNumber", 30);
        Prefs.putInt("ScrollPosition", 300);
        // Saved by the scores list: row 30 here is another recording.
        Prefs.putString("selectedString", "Score 1");

        Abrir abrir = start();
        // The restored row is found by view id 30, the saved SelectedFileNumber. Its name depends
        // on the list order, so it is read from the row rather than assumed.
        EditText restored = abrir.findViewById(30);
        String name = restored.getText().toString();

        assertEquals(300, abrir.scrollView.getScrollY());
        assertTrue(isHighlighted(restored));
        tap(abrir.findViewById(R.id.BotonEliminar));
        ShadowDialog.getLatestDialog().findViewById(R.id.TextViewYes).performClick();
        assertFalse(exists(name + ".xml"));
        // 43 rows minus the deleted one leaves 42, which shows that Delete acted on the restored
        // row.
        assertEquals(42, rows(abrir).size());
    }

    @Test
    public void deleteAsksThenYesDeletesAndNoKeeps() {
        Abrir abrir = start();
        tap(row(abrir, "P Rhythm 1"));

        tap(abrir.findViewById(R.id.BotonEliminar));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No closes the dialog and keeps the file.
        dialog.findViewById(R.id.TextViewNo).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(exists("P Rhythm 1.xml"));

        tap(abrir.findViewById(R.id.BotonEliminar));
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.TextViewYes).performClick();
        // Yes deletes the .xml, and idling lets the list reload without that row.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertFalse(exists("P Rhythm 1.xml"));
        assertEquals(Arrays.asList("P Rhythm 2", "P Rhythm 3"), rows(abrir));
    }

    @Test
    public void deleteDuringARenameDeletesTheSelectedRecordingNotTheTypedName() {
        Abrir abrir = start();
        tap(row(abrir, "P Rhythm 2"));
        tap(abrir.findViewById(R.id.BotonRename));
        // The typed text matches another existing recording. Delete still has to act on the row
        // that was selected, not on the name now in the box.
        row(abrir, "P Rhythm 2").setText("P Rhythm 1");
        tap(abrir.findViewById(R.id.BotonEliminar));
        ShadowDialog.getLatestDialog().findViewById(R.id.TextViewYes).performClick();

        assertFalse(exists("P Rhythm 2.xml"));
        assertTrue(exists("P Rhythm 1.xml"));
    }

    @Test
    public void buttonsDoNothingWithoutASelectionAndAfterADelete() {
        Abrir abrir = start();
        // With no selection, Delete opens no dialog and Rename does not start a rename.
        tap(abrir.findViewById(R.id.BotonEliminar));
        tap(abrir.findViewById(R.id.BotonRename));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(abrir.renamePending);

        tap(row(abrir, "P Rhythm 1"));
        tap(abrir.findViewById(R.id.BotonEliminar));
        ShadowDialog.getLatestDialog().findViewById(R.id.TextViewYes).performClick();
        // The delete cleared the selection, so this Rename tap starts nothing.
        tap(abrir.findViewById(R.id.BotonRename));

        assertFalse(abrir.renamePending);
        assertEquals(Arrays.asList("P Rhythm 2", "P Rhythm 3"), rows(abrir));
    }

    @Test
    public void backStopsTheTickTimer() throws Exception {
        Abrir abrir = start();
        abrir.onBackPressed();
        // The 100 ms wait lets a tick that was already running finish before the count is read.
        Thread.sleep(100);
        int ticks = abrir.tickCount;
        // At 50 ms per tick, a timer still running would add about six ticks in these 300 ms.
        Thread.sleep(300);

        assertTrue(abrir.isFinishing());
        assertEquals(ticks, abrir.tickCount);
    }

    @Test
    public void renameMakesTheRowEditableThenRenamesXmlAndWav() {
        Abrir abrir = start();
        tap(row(abrir, "P Rhythm 1"));
        tap(abrir.findViewById(R.id.BotonRename));
        // The rename makes the row editable by touch.
        assertTrue(row(abrir, "P Rhythm 1").isFocusableInTouchMode());

        row(abrir, "P Rhythm 1").setText("Song");
        tap(abrir.findViewById(R.id.BotonRename));

        assertEquals("Filename Changed", ShadowToast.getTextOfLatestToast());
        // Both files of the recording are renamed, and the list reloads with the new name.
        assertTrue(exists("Song.xml") && exists("Song.wav"));
        assertFalse(exists("P Rhythm 1.xml") || exists("P Rhythm 1.wav"));
        assertEquals(Arrays.asList("P Rhythm 2", "P Rhythm 3", "Song"), rows(abrir));
    }

    @Test
    public void refusedRenameKeepsTheOldNameAndLaterRenamesStillWork() {
        Abrir abrir = start();

        // Renaming to a name already in use is refused with a toast. The row shows its old name
        // again and no file is touched.
        rename(abrir, "P Rhythm 1", "P Rhythm 2");
        assertEquals("Chosen Filename Already Exists", ShadowToast.getTextOfLatestToast());
        assertEquals("P Rhythm 1", row(abrir, "P Rhythm 1").getText().toString());
        assertTrue(exists("P Rhythm 1.xml") && exists("P Rhythm 2.wav"));

        // A refused rename leaves no pending state behind, so the next rename goes through.
        rename(abrir, "P Rhythm 1", "Fresh");
        assertEquals("Filename Changed", ShadowToast.getTextOfLatestToast());
        assertTrue(exists("Fresh.xml") && exists("Fresh.wav"));

        // P Rhythm 3 has no .wav: Fresh.wav, found by the rename before, must stay as it is.
        rename(abrir, "P Rhythm 3", "Third");
        assertTrue(exists("Third.xml") && exists("Fresh.wav"));
        assertFalse(exists("Third.wav"));
    }
}
