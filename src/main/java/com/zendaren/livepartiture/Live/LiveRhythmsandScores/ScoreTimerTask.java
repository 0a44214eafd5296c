/*
 * Timer task that carries a note layout, an image and two text views into each tick. It posts a
 * ScoreTickRunnable to the UI thread, which reads these fields through its owner.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.TimerTask;

class ScoreTimerTask extends TimerTask {

    final RhythmsandScoresMain mainActivity;

    /**
     * Fixed at construction, so every tick of this task works on the same views.
     */
    final LinearLayout layout;
    final ImageView image;
    final TextView textView1;
    final TextView textView2;

    ScoreTimerTask(RhythmsandScoresMain activity, LinearLayout layout, ImageView image, TextView textView1, TextView textView2) {
        this.mainActivity = activity;
        this.layout = layout;
        this.image = image;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override
    public void run() {
        mainActivity.runOnUiThread(new ScoreTickRunnable(this));
    }
}
