/*
 * Tests the selector behaviour that TicksView and ThemesView share, using the views inside a
 * freshly built MetronomeActivity. Clicking the visible row expands a selector. Clicking the
 * selected row again collapses it. The tests watch this through the expanded, selectedIndex,
 * selectedColor and textColor fields the views expose. Text colours reach the rows from the
 * ColorTheme.textColors stream, and for ticks they are reported back out through the listener.
 */
package com.zendaren.livepartiture.Live.Metronome.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.world.partiturelive3.R;
import com.zendaren.livepartiture.Live.Metronome.MetronomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Rules of the selector views that the tick and theme choices rest on. */
@RunWith(RobolectricTestRunner.class)
public class SelectorRulesTest {

    /**
     * These fields are set again for every test method, so each test starts from a new activity
     * with collapsed selectors.
     */
    private final MetronomeActivity activity = Robolectric.buildActivity(MetronomeActivity.class).setup().get();
    private final TicksView ticks = activity.findViewById(R.id.ticks);
    private final ThemesView themes = activity.findViewById(R.id.themes);

    /**
     * Waiting 500 ms lets the work posted by a row click run before the test asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static int nameColor(View row) {
        return ((TextView) row.findViewById(R.id.name)).getCurrentTextColor();
    }

    @Test
    public void expandHighlightsOnlyTheSelectedRowAndCollapseFadesItBack() {
        themes.getChildAt(0).performClick();
        idle();
        // Once expanded, only the selected row is highlighted, with a background alpha of 1 and
        // its name in selectedColor; other rows have alpha 0, and hidden rows such as row 2 become
        // visible.
        assertTrue(themes.expanded);
        assertEquals(1f, themes.getChildAt(0).findViewById(R.id.background).getAlpha(), 0f);
        assertEquals(themes.selectedColor, nameColor(themes.getChildAt(0)));
        assertEquals(0f, themes.getChildAt(1).findViewById(R.id.background).getAlpha(), 0f);
        assertEquals(View.VISIBLE, themes.getChildAt(2).getVisibility());

        // While expanded, a new text colour skips the highlighted row.
        ColorTheme.textColors.onNext(0xFF123456);
        // The asserts follow onNext without idling, so the new colour reaches the rows at once,
        // while the highlighted row keeps selectedColor.
        assertEquals(themes.selectedColor, nameColor(themes.getChildAt(0)));
        assertEquals(0xFF123456, nameColor(themes.getChildAt(1)));

        // Clicking the selected row again collapses the selector: its highlight fades to alpha 0,
        // its name takes the latest stream colour, and the other rows are hidden.
        themes.getChildAt(0).performClick();
        idle();
        assertEquals(0f, themes.getChildAt(0).findViewById(R.id.background).getAlpha(), 0f);
        assertEquals(0xFF123456, nameColor(themes.getChildAt(0)));
        assertEquals(View.GONE, themes.getChildAt(1).getVisibility());
    }

    @Test
    public void withoutListenerTheSelectionStays() {
        // With no listener, tapping row 1 does not move the selection: selectedIndex stays 0 and
        // row 0 remains the only visible row.
        ticks.setListener(null);
        ticks.getChildAt(0).performClick();
        idle();
        ticks.getChildAt(1).performClick();
        idle();
        assertEquals(0, ticks.selectedIndex);
        assertEquals(View.VISIBLE, ticks.getChildAt(0).getVisibility());
        assertEquals(View.GONE, ticks.getChildAt(1).getVisibility());
    }

    @Test
    public void tickColoursAreReportedOnExpandOnlyFromTheFirstRow() {
        List<Integer> reported = new ArrayList<>();
        TicksView.Listener listener = new TicksView.Listener() {
            @Override
            public void onTickSelected(int index) {
            }

            @Override
            public void onTextColorChanged(int color) {
                reported.add(color);
            }
        };
        // Only the last reported colour is checked, since one click may report more than once.
        ticks.setListener(listener);
        ticks.getChildAt(0).performClick();
        idle();
        assertEquals(ticks.selectedColor, (int) reported.get(reported.size() - 1));
        // Picking row 1 reports the plain textColor, as the selector collapses.
        ticks.getChildAt(1).performClick();
        idle();
        assertEquals(ticks.textColor, (int) reported.get(reported.size() - 1));

        reported.clear();
        // Once row 1 is the chosen row, expanding from it reports no colour at all.
        ticks.getChildAt(1).performClick();
        idle();
        assertTrue(reported.isEmpty());
    }
}
