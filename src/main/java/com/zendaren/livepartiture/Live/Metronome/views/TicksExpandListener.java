/*
 * On each expand frame, fades one row's highlight background in and sets its name color to the
 * interpolated value, which runs from the text color to the selected color.
 */
package com.zendaren.livepartiture.Live.Metronome.views;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.world.partiturelive3.R;

class TicksExpandListener implements ValueAnimator.AnimatorUpdateListener {
    final TicksClickListener ticksListener;
    final View itemView;
    /**
     * Tag of the tapped row, not of the animated row.
     */
    final int index;

    TicksExpandListener(TicksClickListener ticksClickListener, View view, int i) {
        this.ticksListener = ticksClickListener;
        this.itemView = view;
        this.index = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = (int) valueAnimator.getAnimatedValue();
        itemView.findViewById(R.id.background).setAlpha(valueAnimator.getAnimatedFraction());
        ((TextView) itemView.findViewById(R.id.name)).setTextColor(intValue);

        // Only a tap on the first row forwards the colors, and each forwarded color is recorded as
        // previousColor.
        if (index == 0 && ticksListener.ticksView.listener != null) {
            ticksListener.ticksView.listener.onTextColorChanged(intValue);
            ticksListener.ticksView.previousColor = intValue;
        }
    }
}
