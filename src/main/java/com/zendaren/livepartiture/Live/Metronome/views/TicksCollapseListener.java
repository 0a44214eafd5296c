/*
 * On each collapse frame, fades one row's highlight background out and sets its name color to the
 * interpolated value, which runs from the selected color to the text color.
 */
package com.zendaren.livepartiture.Live.Metronome.views;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.world.partiturelive3.R;

class TicksCollapseListener implements ValueAnimator.AnimatorUpdateListener {
    final TicksClickListener ticksListener;
    final View itemView;

    TicksCollapseListener(TicksClickListener ticksClickListener, View view) {
        this.ticksListener = ticksClickListener;
        this.itemView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = (int) valueAnimator.getAnimatedValue();
        // One minus the fraction leaves the background fully transparent at the end.
        itemView.findViewById(R.id.background).setAlpha(1.0f - valueAnimator.getAnimatedFraction());
        ((TextView) itemView.findViewById(R.id.name)).setTextColor(intValue);

        // Forwarding stops once a forwarded color equals the text color, because previousColor
        // then matches it.
        if (ticksListener.ticksView.previousColor != ticksListener.ticksView.textColor && ticksListener.ticksView.listener != null) {
            ticksListener.ticksView.listener.onTextColorChanged(intValue);
            ticksListener.ticksView.previousColor = intValue;
        }
    }
}
