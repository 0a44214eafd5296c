/*
 * Stores a new selected color on the themes view and paints it onto the name text and icon of the
 * selected row.
 */
package com.zendaren.livepartiture.Live.Metronome.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.world.partiturelive3.R;

class ThemesSelectedColorConsumer implements io.reactivex.functions.Consumer<Integer> {

    final ThemesView themesView;

    ThemesSelectedColorConsumer(ThemesView ticksview) {
        this.themesView = ticksview;
    }

    @Override
    public void accept(Integer num) throws Exception {
        themesView.selectedColor = num;
        for (int i = 0; i < themesView.getChildCount(); i++) {
            View childAt = themesView.getChildAt(i);
            // Other rows are left as they are, and a collapsed list only gets the stored value,
            // which the next expand animates toward.
            if (themesView.expanded && themesView.selectedIndex == i) {
                ((TextView) childAt.findViewById(R.id.name)).setTextColor(num);
                ((ImageView) childAt.findViewById(R.id.image)).setColorFilter(num);
            }
        }
    }

}
