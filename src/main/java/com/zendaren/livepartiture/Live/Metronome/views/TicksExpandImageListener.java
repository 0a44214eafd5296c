/*
 * On each frame of an expand animation, tints one row's icon with the current interpolated color,
 * which TicksClickListener runs from the background color to the selected color.
 */
package com.zendaren.livepartiture.Live.Metronome.views;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.world.partiturelive3.R;

class TicksExpandImageListener implements ValueAnimator.AnimatorUpdateListener {
    final TicksClickListener ticksListener;
    final View itemView;

    TicksExpandImageListener(TicksClickListener ticksClickListener, View view) {
        this.ticksListener = ticksClickListener;
        this.itemView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ((ImageView) itemView.findViewById(R.id.image)).setColorFilter((int) valueAnimator.getAnimatedValue());
    }
}
