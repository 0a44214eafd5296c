/*
 * Stores a new text color on the themes view, tints the view's own background drawable with it and
 * applies it to each row's name text.
 */
package com.zendaren.livepartiture.Live.Metronome.views;

import android.view.View;
import android.widget.TextView;

import com.world.partiturelive3.R;

class ThemesTextColorConsumer implements io.reactivex.functions.Consumer<Integer> {

    final ThemesView themesView;

    ThemesTextColorConsumer(ThemesView ticksview) {
        this.themesView = ticksview;
    }

    @Override
    public void accept(Integer num) throws Exception {
        themesView.textColor = num;
        themesView.getBackground().setTint(num);

        for (int i = 0; i < themesView.getChildCount(); i++) {
            View childAt = themesView.getChildAt(i);
            // In an expanded list, the selected row keeps its selected-color name.
            if ((themesView.expanded && themesView.selectedIndex == i)) {
                continue;
            }
            ((TextView) childAt.findViewById(R.id.name)).setTextColor(num);
        }
    }
}
