package com.zendaren.livepartiture.Live.Metronome.views;

import android.content.Context;

import io.reactivex.subjects.BehaviorSubject;

/**
 * One colour theme of the metronome screen. Applying it resolves its colours and pushes them onto
 * the colour streams that the screen, TicksView and ThemesView follow; each stream replays the
 * current colour to a new subscriber.
 */
public class ColorTheme {
    /** Colour of the screen behind the selectors. */
    public static final BehaviorSubject<Integer> windowColors = BehaviorSubject.create();
    /** Colour of the highlighted row's background and of the row icons. */
    public static final BehaviorSubject<Integer> backgroundColors = BehaviorSubject.create();
    /** Colour of the row names, the selectors' outline and the screen's text. */
    public static final BehaviorSubject<Integer> textColors = BehaviorSubject.create();
    /** Colour of the highlighted row's name and icon. */
    public static final BehaviorSubject<Integer> selectedColors = BehaviorSubject.create();

    /** String resource of the theme's name; the others are colour resources. */
    final int name;
    final int window;
    final int background;
    final int text;
    final int selected;

    ColorTheme(int name, int window, int background, int text, int selected) {
        this.name = name;
        this.window = window;
        this.background = background;
        this.text = text;
        this.selected = selected;
    }

    public void apply(Context context) {
        windowColors.onNext(context.getColor(window));
        backgroundColors.onNext(context.getColor(background));
        textColors.onNext(context.getColor(text));
        selectedColors.onNext(context.getColor(selected));
    }
}
