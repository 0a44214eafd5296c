/*
 * Switches the themes view between expanded and collapsed on each row tap, taking the row's tag as
 * its index. On collapse, a newly tapped theme is stored, applied to the context and reported to
 * the listener. Rows with a fully opaque background get color animations from the selected color
 * back to the text and background colors. Every row but the selected one is hidden, and the
 * selected one shows the expand icon. On expand, all rows show the theme icon and the selected row
 * animates toward the selected color. The expanded flag set here also decides how the color
 * consumers paint the rows.
 */
package com.zendaren.livepartiture.Live.Metronome.views;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.world.partiturelive3.R;

class ThemesClickListener implements View.OnClickListener {
    final ThemesView themesView;

    ThemesClickListener(ThemesView ticksview) {
        this.themesView = ticksview;
    }

    @Override
    public void onClick(View view) {
        ValueAnimator valueAnimator;
        ValueAnimator valueAnimator2;
        // Each row's tag must hold its Integer index, or this cast throws.
        int nTag = (int) view.getTag();
        int i = 0;
        if (themesView.expanded) {
            // A different theme is chosen only when a listener is set; otherwise the tap just
            // collapses the list.
            if (themesView.selectedIndex != nTag && themesView.listener != null) {
                themesView.selectedIndex = nTag;
                ThemesView.themes[themesView.selectedIndex].apply(themesView.getContext());
                themesView.listener.onThemeSelected(nTag);
            }
            themesView.expanded = false;

            for (int i2 = 0; i2 < themesView.getChildCount(); i2++) {
                View childAt = themesView.getChildAt(i2);
                if (childAt.findViewById(R.id.background).getAlpha() == 1.0f) {
                    valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), themesView.selectedColor, themesView.textColor);
                    valueAnimator.addUpdateListener(new ThemesCollapseListener(this, childAt));
                    valueAnimator.start();
                    valueAnimator2 = ValueAnimator.ofObject(new ArgbEvaluator(), themesView.selectedColor, themesView.backgroundColor);
                    valueAnimator2.addUpdateListener(new ThemesCollapseImageListener(this, childAt));
                    valueAnimator2.start();
                }
                if (themesView.selectedIndex != i2) {
                    childAt.setVisibility(View.GONE);
                } else {
                    ((ImageView) childAt.findViewById(R.id.image)).setImageResource(R.drawable.ic_expand);
                }
            }
            return;
        }
        themesView.expanded = true;

        while (i < themesView.getChildCount()) {
            View childAt2 = themesView.getChildAt(i);
            childAt2.setVisibility(View.VISIBLE);
            ((ImageView) childAt2.findViewById(R.id.image)).setImageResource(R.drawable.ic_theme);
            if (themesView.selectedIndex == i) {
                valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), themesView.textColor, themesView.selectedColor);
                valueAnimator.addUpdateListener(new ThemesExpandListener(this, childAt2));
                valueAnimator.start();
                valueAnimator2 = ValueAnimator.ofObject(new ArgbEvaluator(), themesView.backgroundColor, themesView.selectedColor);
                valueAnimator2.addUpdateListener(new ThemesExpandImageListener(this, childAt2));
                valueAnimator2.start();
            }
            i++;
        }
    }
}
