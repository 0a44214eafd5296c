package com.zendaren.livepartiture.Live.Metronome;

import android.view.View;

/**
 * Paints the screen's background with each new window color.
 */
class WindowColorConsumer implements io.reactivex.functions.Consumer<Integer> {

    final View root;

    WindowColorConsumer(View root) {
        this.root = root;
    }

    @Override
    public void accept(Integer num) throws Exception {
        root.setBackgroundColor(num);
    }
}
