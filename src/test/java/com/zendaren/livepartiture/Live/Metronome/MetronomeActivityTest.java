/*
 * Drives MetronomeActivity under Robolectric with the main looper paused, so delayed beats run
 * only when a test advances the clock through idle. The first test reaches the screen the way a
 * user does, by pressing MainActivity's metronome button and building the activity from the
 * started intent. It then sets the tempo and counts click playbacks recorded by the shadow
 * SoundPool. The other two tests build the screen directly, pick rows through choose, and check
 * which sound plays and which colours the views take.
 */
package com.zendaren.livepartiture.Live.Metronome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.world.partiturelive3.R;
import com.zendaren.livepartiture.Live.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;

/** The metronome screen's three jobs: beat time, choose a tick, choose a theme. */
@RunWith(RobolectricTestRunner.class)
public class MetronomeActivityTest {

    /**
     * Assigned inside each test; JUnit makes a new instance per test, so no activity carries over
     * between tests.
     */
    private MetronomeActivity activity;

    /**
     * Runs every main-looper task that falls due within ms of simulated time; idle(0) runs only
     * the tasks already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Expands a collapsed selector through its visible row, then taps row {@code index}. */
    static void choose(ViewGroup selector, int index) {
        // A collapsed selector shows only its chosen row, so clicking the first visible row
        // expands it; the loop stops after one click so the selector stays open.
        for (int i = 0; i < selector.getChildCount(); i++) {
            if (selector.getChildAt(i).getVisibility() == View.VISIBLE) {
                selector.getChildAt(i).performClick();
                break;
            }
        }
        // The 500 ms waits let the work posted by each click finish before the next row is tapped
        // or asserted.
        idle(500);
        selector.getChildAt(index).performClick();
        idle(500);
    }

    @Test
    public void metronomeButtonOpensTheScreenThatBeatsAtTheTempoUntilStopped() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = main.findViewById(R.id.BotonMetronome);
        // The button gets raw down and up touch events rather than performClick, so a touch
        // listener on it sees a full press.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MetronomeActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(MetronomeActivity.class, intent).setup().get();

        ((SeekBar) activity.findViewById(R.id.tempo_bar)).setProgress(60 - MetronomeActivity.MIN_TEMPO);
        assertEquals("60 BPM", ((TextView) activity.findViewById(R.id.tempo)).getText().toString());
        TextView startStop = activity.findViewById(R.id.start_stop);
        ShadowSoundPool pool = shadowOf(activity.soundPool);

        // Starting plays one click at once, which idle(0) shows. At 60 BPM a beat lasts 1000 ms,
        // so idle(1000) brings the count to exactly 2.
        startStop.performClick();
        idle(0);
        assertEquals("Stop", startStop.getText().toString());
        assertEquals(1, pool.getResourcePlaybacks(R.raw.metronome_click).size());
        idle(1000);
        assertEquals(2, pool.getResourcePlaybacks(R.raw.metronome_click).size());

        // After stopping, 3000 ms of simulated time, three beats at this tempo, add no playbacks,
        // and the label returns to "Start".
        startStop.performClick();
        idle(3000);
        assertEquals("Start", startStop.getText().toString());
        assertEquals(2, pool.getResourcePlaybacks(R.raw.metronome_click).size());
    }

    @Test
    public void chosenTickIsShownAloneAndPlayed() {
        activity = Robolectric.buildActivity(MetronomeActivity.class).setup().get();
        ViewGroup ticks = activity.findViewById(R.id.ticks);
        // Row 2 is the "Beep" tick; after the choice only that row stays visible and row 0 is
        // hidden.
        choose(ticks, 2);
        assertEquals(View.GONE, ticks.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, ticks.getChildAt(2).getVisibility());
        assertEquals("Beep", ((TextView) ticks.getChildAt(2).findViewById(R.id.name)).getText().toString());

        activity.findViewById(R.id.start_stop).performClick();
        idle(0);
        // The chosen tick replaces the click sound, so only metronome_beep is played.
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.metronome_beep));
        assertFalse(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.metronome_click));
    }

    @Test
    public void chosenThemeColoursBothSelectorsAndTheScreen() {
        activity = Robolectric.buildActivity(MetronomeActivity.class).setup().get();
        // Theme row 1 uses the light colours, whose three values are read from resources for
        // comparison.
        choose(activity.findViewById(R.id.themes), 1);
        int window = activity.getColor(R.color.metronome_light_window);
        int text = activity.getColor(R.color.metronome_light_text);
        int background = activity.getColor(R.color.metronome_light_background);

        // The window colour goes on the root, the text colour on the tempo label and the tick
        // names, and the background colour on the row backgrounds of both selectors.
        assertEquals(window, ((ColorDrawable) activity.findViewById(R.id.metronome_root).getBackground()).getColor());
        assertEquals(text, ((TextView) activity.findViewById(R.id.tempo)).getCurrentTextColor());
        View tickRow = ((ViewGroup) activity.findViewById(R.id.ticks)).getChildAt(0);
        assertEquals(text, ((TextView) tickRow.findViewById(R.id.name)).getCurrentTextColor());
        assertEquals(background, ((ColorDrawable) tickRow.findViewById(R.id.background).getBackground()).getColor());
        View themeRow = ((ViewGroup) activity.findViewById(R.id.themes)).getChildAt(1);
        assertEquals(background, ((ColorDrawable) themeRow.findViewById(R.id.background).getBackground()).getColor());
    }
}
