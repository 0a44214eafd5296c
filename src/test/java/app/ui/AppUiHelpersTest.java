/*
 * Robolectric test of the Kotlin helpers in app.ui and recycler, called through their generated Kt
 * facade classes. Each test works from fixed inputs: colours, a light Material theme, a class with
 * a private field, comma-separated text, and a live RecyclerView.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import kotlin.jvm.JvmClassMappingKt;
import recycler.ScrollStatesKt;

/** One test per job of the app.ui helpers, called as a Java caller would. */
@RunWith(RobolectricTestRunner.class)
public class AppUiHelpersTest {

    /**
     * Its single private field, "secret", is the one that findField has to reach.
     */
    static class Sample {
        private final String secret = "found";
    }

    @Test
    public void colourHelpersGiveTheDocumentedResults() {
        // With factor 0.5 each channel lands halfway between 0 and 255, and the test expects 127.
        assertEquals(Color.rgb(127, 127, 127), ColorUtilsKt.blendColors(Color.BLACK, Color.WHITE, 0.5f));
        // 255 × 0.9 is 229.5, and the test expects 230 in each channel.
        assertEquals(Color.rgb(230, 230, 230), ColorUtilsKt.darkenColor(Color.WHITE, 0.9f));
        assertFalse(ColorUtilsKt.isDark(Color.WHITE));
        assertTrue(ColorUtilsKt.isDark(Color.BLACK));
        // The greys 160 and 96 sit on either side of the point where isDark changes its answer.
        assertFalse(ColorUtilsKt.isDark(Color.rgb(160, 160, 160)));
        assertTrue(ColorUtilsKt.isDark(Color.rgb(96, 96, 96)));
    }

    @Test
    public void contextHelpersReadThemeAttributesOrTheDefault() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.R.style.Theme_Material_Light);
        int background = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground}).getColor(0, 0);
        assertEquals(background, ContextUtilsKt.getColorAttr(context, android.R.attr.colorBackground, Color.RED));
        // layout_width is not a colour in this theme, so the Color.RED default comes back.
        assertEquals(Color.RED, ContextUtilsKt.getColorAttr(context, android.R.attr.layout_width, Color.RED));
        int divider = ContextUtilsKt.getResourceIdAttr(context, null, android.R.attr.listDivider, 0);
        assertNotNull(context.getDrawable(divider));
        assertEquals(42, ContextUtilsKt.getResourceIdAttr(context, null, android.R.attr.layout_width, 42));
    }

    @Test
    public void findFieldFindsAPrivateFieldByAnyNameAndThrowsForNone() throws Exception {
        // Of the candidate names, only "secret" exists, and the field it finds reads "found" from
        // a new instance.
        assertEquals("found", ReflectionKt.findField(JvmClassMappingKt.getKotlinClass(Sample.class), "hidden", "secret")
                .get(new Sample()));
        // When no candidate name matches a field, findField throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> ReflectionKt.findField(JvmClassMappingKt.getKotlinClass(Sample.class), "hidden"));
    }

    @Test
    public void splitToIntsAndMapToIntArrayTurnTextIntoInts() {
        assertArrayEquals(new int[]{1, 2, 3}, SplitToIntsKt.splitToInts("1,2,3", ","));
        // mapToIntArray applies the same split to each emitted string; blockingFirst waits for the
        // first result.
        assertArrayEquals(new int[]{1, 2, 3}, SplitToIntsKt.mapToIntArray(Observable.just("1,2,3"), ",").blockingFirst());
    }

    @Test
    public void recyclerScrollListenerHandsEachStateChangeOnWithItsKey() {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        // The listener is built with key 7, so each state it sees is stored under 7 in
        // scrollStates.
        recyclerView.addOnScrollListener(new RecyclerScrollListener(7));
        recyclerView.setScrollState(RecyclerView.SCROLL_STATE_DRAGGING);
        // getScrollStates is the getter of the top-level Kotlin property scrollStates.
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, (int) ScrollStatesKt.getScrollStates().get(7));
        recyclerView.setScrollState(RecyclerView.SCROLL_STATE_SETTLING);
        assertEquals(RecyclerView.SCROLL_STATE_SETTLING, (int) ScrollStatesKt.getScrollStates().get(7));
    }
}
