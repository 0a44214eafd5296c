package com.zendaren.livepartiture.Live.Metronome.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.world.partiturelive3.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Tick sound selector: one row per tick (the rows are in the layout, their names in
 * R.array.metronome_ticks), each tagged with its index. Collapsed, only the selected row shows; a
 * tap expands every row, and a tap on a row picks it (see TicksClickListener). Colours come from
 * the ColorTheme streams while attached.
 */
public class TicksView extends LinearLayout {

    /** Hears of the chosen tick and of the highlighted name's colour while it animates. */
    public interface Listener {
        void onTickSelected(int index);

        void onTextColorChanged(int color);
    }

    int backgroundColor;
    int textColor;
    int selectedColor;
    /** Last colour reported through onTextColorChanged. */
    int previousColor;
    boolean expanded;
    int selectedIndex;
    Listener listener;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public TicksView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the rows the layout holds: row i is tagged i and, collapsed, only the selected row shows. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        String[] names = getResources().getStringArray(R.array.metronome_ticks);
        TicksClickListener clickListener = new TicksClickListener(this);
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            row.setTag(i);
            ((TextView) row.findViewById(R.id.name)).setText(names[i]);
            row.setVisibility(i == selectedIndex ? VISIBLE : GONE);
            row.setOnClickListener(clickListener);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        disposables.add(ColorTheme.backgroundColors.subscribe(new TicksBackgroundColorConsumer(this)));
        disposables.add(ColorTheme.textColors.subscribe(new TicksTextColorConsumer(this)));
        disposables.add(ColorTheme.selectedColors.subscribe(new TicksSelectedColorConsumer(this)));
    }

    @Override
    protected void onDetachedFromWindow() {
        disposables.clear();
        super.onDetachedFromWindow();
    }
}
