package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Step that fixes markerL's height.
 */
class LayoutHeightRunnable implements Runnable {
    final MarkerLPostRunnable parent;

    LayoutHeightRunnable(MarkerLPostRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Pins markerL to its current pixel height with full parent width, so its height no longer
        // follows its content. If layout has not run, getHeight returns 0. The next step is then
        // posted on planeLayout.
        int markerLH = parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.main.markerL.getHeight();
        parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.main.markerL.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        markerLH));
        parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.main.planeLayout.post(new InvisibleLayoutPostRunnable(this));
    }
}
