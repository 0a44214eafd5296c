/*
 * Stores a new background color on the themes view and paints it onto the background of every row,
 * tinting each row's icon with it as well.
 */
package com.zendaren.livepartiture.Live.Metronome.views;

import android.view.View;
import android.widget.ImageView;

import com.world.partiturelive3.R;

class ThemesBackgroundColorConsumer implements io.reactivex.functions.Consumer<Integer> {

    final ThemesView themesView;

    ThemesBackgroundColorConsumer(ThemesView ticksview) {
        this.themesView = ticksview;
    }

    @Override
    public void accept(Integer num) throws Exception {
        themesView.backgroundColor = num;
        for (int i = 0; i < themesView.getChildCount(); i++) {
            View childAt = themesView.getChildAt(i);
            childAt.findViewById(R.id.background).setBackgroundColor(num);
            // While the list is expanded, the selected row's icon keeps the selected color.
            if (!themesView.expanded || themesView.selectedIndex != i) {
                ((ImageView) childAt.findViewById(R.id.image)).setColorFilter(num);
            }
        }
    }
}
