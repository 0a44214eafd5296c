package com.zendaren.livepartiture.Live.Metronome;

import android.widget.TextView;

/**
 * Recolors the tempo text with each new text color.
 */
class TempoTextColorConsumer implements io.reactivex.functions.Consumer<Integer> {

    final TextView tempoText;

    TempoTextColorConsumer(TextView tempoText) {
        this.tempoText = tempoText;
    }

    @Override
    public void accept(Integer num) throws Exception {
        tempoText.setTextColor(num);
    }
}
