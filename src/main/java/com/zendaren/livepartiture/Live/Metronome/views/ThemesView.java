package com.zendaren.livepartiture.Live.Metronome.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.world.partiturelive3.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Colour theme selector: one row per theme (the rows are in the layout), each tagged with its
 * index. Collapsed, only the selected row shows; a tap expands every row, and a tap on a row
 * applies that theme (see ThemesClickListener). Colours come from the ColorTheme streams while
 * attached.
 */
public class ThemesView extends LinearLayout {

    /** Hears of the chosen theme, after the theme is applied. */
    public interface Listener {
        void onThemeSelected(int index);
    }

    public static final ColorTheme[] themes = {
            new ColorTheme(R.string.metronome_theme_dark, R.color.metronome_dark_window,
                    R.color.metronome_dark_background, R.color.metronome_dark_text, R.color.metronome_dark_selected),
            new ColorTheme(R.string.metronome_theme_light, R.color.metronome_light_window,
                    R.color.metronome_light_background, R.color.metronome_light_text, R.color.metronome_light_selected),
            new ColorTheme(R.string.metronome_theme_sea, R.color.metronome_sea_window,
                    R.color.metronome_sea_background, R.color.metronome_sea_text, R.color.metronome_sea_selected)
    };

    int backgroundColor;
    int textColor;
    int selectedColor;
    boolean expanded;
    int selectedIndex;
    Listener listener;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ThemesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the rows the layout holds: row i is tagged i and, collapsed, only the selected row shows. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ThemesClickListener clickListener = new ThemesClickListener(this);
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            row.setTag(i);
            ((TextView) row.findViewById(R.id.name)).setText(themes[i].name);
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
        disposables.add(ColorTheme.backgroundColors.subscribe(new ThemesBackgroundColorConsumer(this)));
        disposables.add(ColorTheme.textColors.subscribe(new ThemesTextColorConsumer(this)));
        disposables.add(ColorTheme.selectedColors.subscribe(new ThemesSelectedColorConsumer(this)));
    }

    @Override
    protected void onDetachedFromWindow() {
        disposables.clear();
        super.onDetachedFromWindow();
    }
}
