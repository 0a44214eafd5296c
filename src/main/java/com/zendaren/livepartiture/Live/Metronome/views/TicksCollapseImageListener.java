/*
 * On each frame of a collapse animation, tints one row's icon with the current interpolated color,
 * which TicksClickListener runs from the selected color to the background color.
 */
package com.zendaren.livepartiture.Live.Metronome.views;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.world.partiturelive3.R;

class TicksCollapseImageListener implements ValueAnimator.AnimatorUpdateListener {
    final TicksClickListener ticksListener;
    final View itemView;

    TicksCollapseImageListener(TicksClickListener ticksClickListener, View view) {
        this.ticksListener = ticksClickListener;
        this.itemView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ((ImageView) itemView.findViewById(R.id.image)).setColorFilter((int) valueAnimator.getAnimatedValue());
    }
}
