/*
 * Frame update for expanding a theme row, the reverse of ThemesCollapseListener: the highlight
 * background fades in while the name's text colour follows the animator's value.
 */
package com.zendaren.livepartiture.Live.Metronome.views;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.world.partiturelive3.R;

class ThemesExpandListener implements ValueAnimator.AnimatorUpdateListener {
    final ThemesClickListener themesListener;
    final View itemView;

    ThemesExpandListener(ThemesClickListener themesClickListener, View view) {
        this.themesListener = themesClickListener;
        this.itemView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Alpha equals the fraction, 0 to 1, so the background becomes fully opaque at the end,
        // where ThemesCollapseListener uses 1 minus it.
        itemView.findViewById(R.id.background).setAlpha(valueAnimator.getAnimatedFraction());
        ((TextView) itemView.findViewById(R.id.name)).setTextColor((int) valueAnimator.getAnimatedValue());
    }
}
