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

        owner.mainActivity.scrollPosition = owner.mainActivity.scrollPosition + owner.mainActivity.tickMs;
        owner.mainActivity.noteTime = owner.mainActivity.noteTime + owner.mainActivity.tickMs;

        owner.mainActivity.startLabel = Integer.toString(owner.mainActivity.scrollPosition);

        if (owner.mainActivity.scoreMode) {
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

        // Once noteCount reaches noteLimit, saveEnabled turns false; nothing here sets it back.
        if (owner.mainActivity.noteCount >= owner.mainActivity.noteLimit) {
            owner.mainActivity.saveEnabled = false;
        }


        if (owner.mainActivity.shiftFigures) {
            owner.mainActivity.scrollAndNotes(owner.layout, owner.image, owner.textView1, owner.mainActivity.noteTvDown, owner.textView2);
        } else {
            owner.mainActivity.scrollNotesSmooth(owner.layout, owner.image, owner.textView1, owner.mainActivity.noteTvDown, owner.textView2);
        }
    }
}
