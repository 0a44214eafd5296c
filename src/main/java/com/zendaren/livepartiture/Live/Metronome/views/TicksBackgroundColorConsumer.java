/*
 * Stores a new background color on the ticks view and paints it onto the background of every row,
 * tinting each row's icon with it as well.
 */
package com.zendaren.livepartiture.Live.Metronome.views;

import android.view.View;
import android.widget.ImageView;

import com.world.partiturelive3.R;

class TicksBackgroundColorConsumer implements io.reactivex.functions.Consumer<Integer> {

    final TicksView ticksView;

    TicksBackgroundColorConsumer(TicksView ticksview) {
        this.ticksView = ticksview;
    }

    @Override
    public void accept(Integer num) throws Exception {
        ticksView.backgroundColor = num;
        for (int i = 0; i < ticksView.getChildCount(); i++) {
            View childAt = ticksView.getChildAt(i);
            childAt.findViewById(R.id.background).setBackgroundColor(num);
            // While the list is expanded, the selected row's icon keeps the selected color.
            if (!ticksView.expanded || ticksView.selectedIndex != i) {
                ((ImageView) childAt.findViewById(R.id.image)).setColorFilter(num);
            }
        }
    }
}
