/*
 * Drives the tuner screens Afinar, Afinar2 and Adaptar with their real timers and the shadow
 * microphone, which ToneSource fills with a chosen frequency. Screens are reached by tapping the
 * buttons that start them, reading the started intent with lastStarted, and opening it with open.
 * open records each controller, so closeScreens can take every screen down and unplug the tone
 * after each test. Readings arrive from threads on real time, so waitFor sleeps and drains the
 * main looper until the labels and dot alphas match, failing with its message on timeout.
 */
package com.zendaren.livepartiture.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.world.partiturelive3.R;
import com.zendaren.livepartiture.Live.LiveNotes.NotesMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * The tuner screens run on the real timers and the shadow microphone, fed a tone by ToneSource.
 */
@RunWith(RobolectricTestRunner.class)
public class TunerTest {

    /**
     * Controllers opened by this test, in opening order. A test that closes a screen itself
     * removes it from this list, so it is not torn down twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Pausing frees the microphone, so no recorder keeps running into the next test.
        for (ActivityController<?> controller : opened) {
            // Android's own order: pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
        // Removes the tone, so the next test's recorder does not hear this one's source.
        ShadowAudioRecord.clearSource();
    }

    /**
     * Runs the full create-start-resume setup and keeps the controller for teardown.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Presses and releases a view the way the touch listeners expect. */
    private static void tap(View view) {
        // The touch listeners react to the press and release events themselves, not to a click, so
        // both are dispatched; the coordinates do not matter.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Drains the queue of started intents and keeps only the newest. This drops intents left over
     * from earlier starts, such as those MainActivity fires as it opens.
     */
    private static Intent lastStarted(Activity activity) {
        Intent intent;
        Intent last = null;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            last = intent;
        }
        return last;
    }

    /** Lets the timers tick and runs what they post, until the condition holds. */
    private static void waitFor(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
        // Deadline in wall-clock time, because the tone and timers advance in real time.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Sleeping gives the audio and timer threads time to post. Idling then runs the posted
            // updates on the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails with the given description.
        assertTrue(what, condition.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Alphas of the seven dots from very flat to very sharp. */
    private static String dots(Activity activity) {
        // The order runs from very flat to very sharp: Circle3, Circle2, Circle1, Circle4, then
        // Circle5 to Circle7.
        int[] ids = {R.id.Circle3, R.id.Circle2, R.id.Circle1, R.id.Circle4, R.id.Circle5, R.id.Circle6, R.id.Circle7};
        StringBuilder alphas = new StringBuilder();
        for (int id : ids) {
            alphas.append(activity.findViewById(id).getAlpha()).append(' ');
        }
        return alphas.toString().trim();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenTunerShowsTheHeardAndTheChosenNote() throws Exception {
        // 440 × 1.01 = 444.4 Hz, about 17 cents above A4: sharp enough to light Circle5, the first
        // dot past centre, but not the outer ones.
        ToneSource.play(440 * 1.01);
        MainActivity main = open(MainActivity.class, null);
        // Discards what MainActivity started while opening, so the next lastStarted sees only the
        // tune button's intent.
        lastStarted(main);
        tap(main.findViewById(R.id.BotonTune));
        Intent intent = lastStarted(main);
        assertEquals(Afinar.class.getName(), intent.getComponent().getClassName());
        Afinar afinar = open(Afinar.class, intent);

        // Item 33 of the spinner is A4 at 440 Hz, as the target label below confirms.
        afinar.spinner1.setSelection(33);
        idle();
        waitFor("A4 a little sharp", 10, () -> text(afinar, R.id.TextViewFrecuencia).startsWith("Detected: A4 - 44")
                && dots(afinar).equals("0.7 0.7 0.7 0.7 1.0 0.7 0.7"));
        assertEquals("Target: A4 - 440.0 Hz.", text(afinar, R.id.ASD90));

        ToneSource.play(0);
        // With silence, the note name is shown as dashes and the frequency as 0.0.
        waitFor("silence leaves every dot grey", 10, () -> text(afinar, R.id.TextViewFrecuencia).equals("Detected: - - 0.0 Hz.")
                && dots(afinar).equals("0.7 0.7 0.7 0.7 0.7 0.7 0.7"));
    }

    @Test
    public void openingASpinnerTargetsItsNoteAndDimsTheOthersUntilItCloses() throws Exception {
        Afinar afinar = open(Afinar.class, null);
        CustomSpinner[] spinners = {afinar.spinner1, afinar.spinner2, afinar.spinner3, afinar.spinner4, afinar.spinner5, afinar.spinner6};

        // Opening the second spinner makes its note, 110 Hz, the target at once and dims the other
        // five spinners to 0.15.
        afinar.spinner2.performClick();
        assertEquals(110.0, afinar.targetFrequency, 1e-9);
        for (CustomSpinner spinner : spinners) {
            assertEquals(spinner == afinar.spinner2 ? 1f : 0.15f, spinner.getAlpha(), 0f);
        }
        // The spinner regaining window focus stands in for its dropdown closing. The restore is
        // polled, so it need not happen at once.
        afinar.spinner2.onWindowFocusChanged(true);
        waitFor("every spinner back", 3, () -> {
            for (CustomSpinner spinner : spinners) {
                if (spinner.getAlpha() != 1f) return false;
            }
            return afinar.tuneLabel.getAlpha() == 1f;
        });

        // Item 40 of the sixth spinner targets E5 at 659.25 Hz.
        afinar.spinner6.setSelection(40);
        idle();
        waitFor("the sixth spinner's note", 3, () -> text(afinar, R.id.ASD90).equals("Target: E5 - 659.25 Hz."));
    }

    @Test
    public void latinNotationNamesTheNotes() throws Exception {
        // Builds the Prefs store under the name the app reads, so the notation flag written next
        // is the one the tuner sees.
        new Prefs.Builder().setPrefsName("myapppreferences").setContext(RuntimeEnvironment.getApplication()).build();
        Prefs.putBoolean("NotacionAnglosajonaoLatina", false);
        ToneSource.play(440);
        Afinar afinar = open(Afinar.class, null);
        afinar.spinner1.setSelection(33);
        idle();
        // With the flag false, the same index 33 is listed as La4.
        assertEquals("La4", afinar.spinner1.getSelectedItem());
        waitFor("La4 on both labels", 10, () -> text(afinar, R.id.TextViewFrecuencia).startsWith("Detected: La4 - 44")
                && text(afinar, R.id.ASD90).equals("Target: La4 - 440.0 Hz."));
    }

    @Test
    public void notesScreenOpensTheSecondTuner() throws Exception {
        NotesMain notes = open(NotesMain.class, null);
        // The notes screen's tune button starts Afinar2 rather than Afinar.
        tap(notes.findViewById(R.id.BotonAfinar));
        Intent intent = lastStarted(notes);
        assertEquals(Afinar2.class.getName(), intent.getComponent().getClassName());
        // 1046.5 Hz is two octaves above the C4 target chosen below.
        ToneSource.play(1046.5);
        Afinar2 tuner = open(Afinar2.class, intent);

        // Afinar2 dims the other spinners too: opening the fourth one lowers the sixth to 0.15.
        tuner.fourthSpinner.performClick();
        assertEquals(0.15f, tuner.sixthSpinner.getAlpha(), 0f);
        tuner.fourthSpinner.onWindowFocusChanged(true);
        // Item 24 of the first spinner is C4 at 261.62 Hz.
        tuner.firstSpinner.setSelection(24);
        idle();
        // A C6 heard against a C4 target: the target keeps its cut to six characters.
        waitFor("C6 against C4", 10, () -> text(tuner, R.id.TextViewFrecuencia).startsWith("Detected: C6 - 10")
                && text(tuner, R.id.ASD90).equals("Target: C4 - 261.62 Hz.")
                && dots(tuner).equals("0.7 0.7 0.7 0.7 0.7 0.7 1.0")
                && tuner.sixthSpinner.getAlpha() == 1f);
    }

    @Test
    public void tunerButtonMeasuresAHeldNote() throws Exception {
        Afinar afinar = open(Afinar.class, null);
        tap(afinar.findViewById(R.id.BotonAdaptar));
        Intent intent = lastStarted(afinar);
        assertEquals(Adaptar.class.getName(), intent.getComponent().getClassName());
        // the tuner goes to the back and lets the microphone go, as Android pauses it
        opened.remove(0).pause().stop();
        // 196 Hz is G3.
        ToneSource.play(196);
        Adaptar adaptar = open(Adaptar.class, intent);

        // Live readings show the note name and the frequency heard.
        waitFor("a reading", 10, () -> text(adaptar, R.id.TextViewAdaptar).startsWith("G3: 19"));
        // The averaged result takes much longer than a single reading, hence the 30-second limit.
        waitFor("the mean of 198 readings", 30, () -> text(adaptar, R.id.TextViewResultado).startsWith("Measured: 19"));
        // The measured mean must lie within 1 Hz of the tone played.
        assertEquals(196, adaptar.measuredFrequency, 1);
    }
}
