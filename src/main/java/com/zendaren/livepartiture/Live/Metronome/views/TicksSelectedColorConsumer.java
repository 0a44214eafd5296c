package com.zendaren.livepartiture.Live.Metronome.views;

/**
 * Stores the selected color: it shows only through the click animations.
 */
class TicksSelectedColorConsumer implements io.reactivex.functions.Consumer<Integer> {

    final TicksView ticksView;

    TicksSelectedColorConsumer(TicksView ticksview) {
        this.ticksView = ticksview;
    }

    @Override
    public void accept(Integer num) throws Exception {
        ticksView.selectedColor = num;
    }
}
