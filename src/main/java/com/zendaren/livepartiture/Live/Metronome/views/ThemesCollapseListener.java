/*
 * Frame update for collapsing a theme row, run alongside ThemesCollapseImageListener: each frame
 * fades the row's highlight background and sets the name's text colour to the animator's current
 * value.
 */
package com.zendaren.livepartiture.Live.Metronome.views;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.world.partiturelive3.R;

class ThemesCollapseListener implements ValueAnimator.AnimatorUpdateListener {
    final ThemesClickListener themesListener;
    final View itemView;

    ThemesCollapseListener(ThemesClickListener themesClickListener, View view) {
        this.themesListener = themesClickListener;
        this.itemView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The fraction runs from 0 to 1, so alpha runs from 1 to 0; halfway the background is 0.5
        // opaque. The animated value is cast to int, so the animator must yield Integer colours.
        itemView.findViewById(R.id.background).setAlpha(1.0f - valueAnimator.getAnimatedFraction());
        ((TextView) itemView.findViewById(R.id.name)).setTextColor((int) valueAnimator.getAnimatedValue());
    }
}
