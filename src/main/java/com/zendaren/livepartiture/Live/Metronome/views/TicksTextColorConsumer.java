/*
 * Stores a new text color on the ticks view, tints the view's own background drawable with it and
 * applies it to each row's name text.
 */
package com.zendaren.livepartiture.Live.Metronome.views;

import android.view.View;
import android.widget.TextView;

import com.world.partiturelive3.R;

class TicksTextColorConsumer implements io.reactivex.functions.Consumer<Integer> {

    final TicksView ticksView;

    TicksTextColorConsumer(TicksView ticksview) {
        this.ticksView = ticksview;
    }

    @Override
    public void accept(Integer num) throws Exception {
        ticksView.textColor = num;
        ticksView.getBackground().setTint(num);
        for (int i = 0; i < ticksView.getChildCount(); i++) {
            View childAt = ticksView.getChildAt(i);
            // In an expanded list, the selected row keeps its selected-color name.
            if ((ticksView.expanded && ticksView.selectedIndex == i)) {
                continue;
            }
            ((TextView) childAt.findViewById(R.id.name)).setTextColor(num);
        }
    }
}
