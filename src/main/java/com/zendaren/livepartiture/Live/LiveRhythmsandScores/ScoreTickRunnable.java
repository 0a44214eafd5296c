package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

/**
 * UI-thread body of each ScoreTimerTask tick; unlike NoteSpawnRunnable its counters have no
 * timerPaused check.
 */
class ScoreTickRunnable implements Runnable {

    final ScoreTimerTask owner;

    ScoreTickRunnable(ScoreTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.mainActivity.scoreTicks = owner.mainActivity.scoreTicks + owner.mainActivity.tickStep;
        owner.mainActivity.scoreTicksTotal = owner.mainActivity.scoreTicksTotal + owner.mainActivity.tickStep;

        owner.mainActivity.scoreTicksText = Integer.toString(owner.mainActivity.scoreTicks);

        if (owner.mainActivity.pitchMode) {
            // Strictly greater: a count of exactly 16 still shows "-".
            if (RhythmsandScoresMain.sampleCount > 16) { //con 16 muestras ya podemos saber la nota emitida


                owner.mainActivity.noteTextView.setText(RhythmsandScoresMain.lastNoteName); //Mostrar la última nota detectada

            } else {

                owner.mainActivity.noteTextView.setText("-");


            }
        }

        if (owner.mainActivity.rhythmMode) {

            // The else binds to the inner sampleCount check, so with soundMode off the label is
            // left untouched.
            if (RhythmsandScoresMain.soundMode)
            if (RhythmsandScoresMain.sampleCount > 16) { //con 16 muestras ya podemos saber la nota emitida


                owner.mainActivity.noteTextView.setText(RhythmsandScoresMain.lastNoteName); //Mostrar la última nota detectada

            } else {

                owner.mainActivity.noteTextView.setText("-");


            }

        }

        // Once noteCount reaches noteLimit, belowNoteLimit turns false; nothing here sets it back.
        if (owner.mainActivity.noteCount >= owner.mainActivity.noteLimit) {
            owner.mainActivity.belowNoteLimit = false;
        }


        if (owner.mainActivity.midiMode) {
            owner.mainActivity.moveNoteMidi(owner.layout, owner.image, owner.textView1, owner.mainActivity.scrollStep, owner.textView2);
        } else {
            owner.mainActivity.moveNote(owner.layout, owner.image, owner.textView1, owner.mainActivity.scrollStep, owner.textView2);
        }
    }
}
