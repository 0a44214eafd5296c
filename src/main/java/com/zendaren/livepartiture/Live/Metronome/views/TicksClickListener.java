/*
 * Switches the ticks view between expanded and collapsed on each row tap, taking the row's tag as
 * its index. On collapse, a newly tapped tick is stored and reported to the listener. Fully opaque
 * rows get animations from the selected color back to the text and background colors. Every row
 * but the selected one is hidden, and the selected one shows the expand icon. On expand, all rows
 * show the note icon and the selected row animates toward the selected color.
 */
package com.zendaren.livepartiture.Live.Metronome.views;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.world.partiturelive3.R;

class TicksClickListener implements View.OnClickListener {
    final TicksView ticksView;

    TicksClickListener(TicksView ticksview) {
        this.ticksView = ticksview;
    }

    @Override
    public void onClick(View view) {
        ValueAnimator valueAnimator;
        ValueAnimator valueAnimator2;
        int nTag = (int) view.getTag();
        int i = 0;
        if (ticksView.expanded) {
            // A different tick is stored and reported only when a listener is set; otherwise the
            // tap just collapses.
            if (ticksView.selectedIndex != nTag && ticksView.listener != null) {
                ticksView.selectedIndex = nTag;
                ticksView.listener.onTickSelected(ticksView.selectedIndex);
            }
            ticksView.expanded = false;

            for (int i2 = 0; i2 < ticksView.getChildCount(); i2++) {
                View childAt = ticksView.getChildAt(i2);
                // TicksExpandListener leaves the background alpha at 1 when its animation ends, so
                // this picks out the highlighted row.
                if (childAt.findViewById(R.id.background).getAlpha() == 1.0f) {
                    valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), ticksView.selectedColor, ticksView.textColor);
                    valueAnimator.addUpdateListener(new TicksCollapseListener(this, childAt));
                    valueAnimator.start();
                    valueAnimator2 = ValueAnimator.ofObject(new ArgbEvaluator(), ticksView.selectedColor, ticksView.backgroundColor);
                    valueAnimator2.addUpdateListener(new TicksCollapseImageListener(this, childAt));
                    valueAnimator2.start();
                }
                if (ticksView.selectedIndex != i2) {
                    childAt.setVisibility(View.GONE);
                } else {
                    ((ImageView) childAt.findViewById(R.id.image)).setImageResource(R.drawable.ic_expand);
                }
            }
            return;
        }
        ticksView.expanded = true;

        while (i < ticksView.getChildCount()) {
            View childAt2 = ticksView.getChildAt(i);
            childAt2.setVisibility(View.VISIBLE);
            ((ImageView) childAt2.findViewById(R.id.image)).setImageResource(R.drawable.ic_note);
            if (ticksView.selectedIndex == i) {
                valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), ticksView.textColor, ticksView.selectedColor);
                // The tapped row's tag is passed as the index, and TicksExpandListener forwards
                // text colors only when that index is 0.
                valueAnimator.addUpdateListener(new TicksExpandListener(this, childAt2, nTag));
                valueAnimator.start();
                valueAnimator2 = ValueAnimator.ofObject(new ArgbEvaluator(), ticksView.backgroundColor, ticksView.selectedColor);
                valueAnimator2.addUpdateListener(new TicksExpandImageListener(this, childAt2));
                valueAnimator2.start();
            }
            i++;
        }
    }
}
