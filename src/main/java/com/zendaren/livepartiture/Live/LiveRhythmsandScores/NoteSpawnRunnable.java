package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.world.partiturelive3.R;

/**
 * UI-thread body of each spawn tick: advances counters, creates at most one note per noteCreated
 * cycle, grows it, refreshes the note label and records the first beat.
 */
class NoteSpawnRunnable implements Runnable {

    final NoteSpawnTimerTask owner;

    NoteSpawnRunnable(NoteSpawnTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // While timerPaused the counters hold still, yet the rest of the tick still runs.
        if (!owner.mainActivity.timerPaused) {
            owner.mainActivity.silenceTime = owner.mainActivity.silenceTime + owner.mainActivity.tickMs;
            owner.mainActivity.currentPos = owner.mainActivity.currentPos + owner.mainActivity.tickMs;
        }

        owner.mainActivity.restartLabel = Integer.toString(owner.mainActivity.currentPos);

        if (!owner.mainActivity.shiftFigures) {

            // Outside MIDI mode a note appears only once currentPos reaches corcheaThreshold;
            // noteCreated keeps it to one note until the flag is reset.
            if (owner.mainActivity.currentPos >= RhythmsandScoresMain.corcheaThreshold) {

                if (!owner.mainActivity.noteCreated) {
                    owner.mainActivity.noteCreated = true;
                    owner.mainActivity.noteLayout = (LinearLayout) LayoutInflater.from(owner.mainActivity).inflate(R.layout.resizableview, null);
                    owner.mainActivity.noteImage = owner.mainActivity.noteLayout.findViewById(R.id.ivNote);
                    TextView tv = owner.mainActivity.noteLayout.findViewById(R.id.tvNote);

                    // Image ids are pre-incremented, text ids post-incremented: with
                    // imageIdCounter 4 and textIdCounter 9, the image gets id 5 and tag "Image5",
                    // the text id 9 and tag "TextView5", and textIdCounter becomes 10.
                    owner.mainActivity.imageIdCounter = owner.mainActivity.imageIdCounter + 1;
                    owner.mainActivity.noteImage.setTag("Image" + owner.mainActivity.imageIdCounter);
                    owner.mainActivity.noteImage.setId(owner.mainActivity.imageIdCounter);


                    owner.mainActivity.layoutIdCounter = owner.mainActivity.layoutIdCounter + 1;
                    tv.setTag("TextView" + owner.mainActivity.imageIdCounter);
                    tv.setId(owner.mainActivity.textIdCounter);
                    owner.mainActivity.textIdCounter = owner.mainActivity.textIdCounter + 1;

                    // The layout id comes from its own counter, stepped at 470, apart from the
                    // image id.
                    owner.mainActivity.noteLayout.setId(owner.mainActivity.layoutIdCounter);

                    // Attached before positioning, so setX and the width params below act on the
                    // added view.
                    owner.mainActivity.scoreFrame.addView(owner.mainActivity.noteLayout);

                    owner.mainActivity.noteLayout.setX(owner.mainActivity.positionX);

                    // Y is set only in pitch mode; otherwise the layout keeps its default vertical
                    // position.
                    if (owner.mainActivity.scoreMode) owner.mainActivity.noteLayout.setY(owner.mainActivity.restY);


                    owner.mainActivity.defaultLocation = owner.mainActivity.positionX;

                    owner.mainActivity.noteLayout.requestLayout();


                    // Replaces the params given by addView, fixing width to noteWidth and height
                    // to content.
                    owner.mainActivity.noteLayout.setLayoutParams(new FrameLayout.LayoutParams(owner.mainActivity.noteWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
//Cada nota debe tener un ancho específico según su duración


                }
            }

        } else if (!owner.mainActivity.noteCreated) {

            // MIDI mode skips the threshold: a note is created on the first tick with noteCreated
            // false.
            owner.mainActivity.noteCreated = true;
            owner.mainActivity.noteLayout = (LinearLayout) LayoutInflater.from(owner.mainActivity).inflate(R.layout.resizableview, null);
            owner.mainActivity.noteImage = owner.mainActivity.noteLayout.findViewById(R.id.ivNote);
            TextView tv = owner.mainActivity.noteLayout.findViewById(R.id.tvNote);

            owner.mainActivity.imageIdCounter = owner.mainActivity.imageIdCounter + 1;
            owner.mainActivity.noteImage.setTag("Image" + owner.mainActivity.imageIdCounter);
            owner.mainActivity.noteImage.setId(owner.mainActivity.imageIdCounter);


            owner.mainActivity.layoutIdCounter = owner.mainActivity.layoutIdCounter + 1;
            tv.setTag("TextView" + owner.mainActivity.imageIdCounter);
            tv.setId(owner.mainActivity.textIdCounter);
            owner.mainActivity.textIdCounter = owner.mainActivity.textIdCounter + 1;

            owner.mainActivity.noteLayout.setId(owner.mainActivity.layoutIdCounter);

            owner.mainActivity.scoreFrame.addView(owner.mainActivity.noteLayout);

            // Without a pending placement the new layout gets no setX call here and defaultLocation
            // stays as it was.
            if (owner.mainActivity.restAfterStart) {

                owner.mainActivity.restAfterStart = false;


                int x = owner.mainActivity.positionX;

                double diff = (double) x - owner.mainActivity.lastX;//de esta forma se calcula la duración transcurrida

                // A note closer than three quarters of noteWidth to the previous one is pushed
                // right by that amount. Example: noteWidth 100, lastX 450, positionX 500
                // gives diff 50, below 75, so X becomes 575 and useAltLocation is set.
                double threshold = owner.mainActivity.noteWidth * .75;
                int offsetCoord = (int) threshold;

                if (diff < threshold) {

                    owner.mainActivity.shiftedNoteX = owner.mainActivity.positionX + offsetCoord;
                    owner.mainActivity.useAltLocation = true;

                    owner.mainActivity.noteLayout.setX(owner.mainActivity.shiftedNoteX);
                    owner.mainActivity.defaultLocation = owner.mainActivity.shiftedNoteX;

                } else {

                    owner.mainActivity.noteLayout.setX(x);
                    owner.mainActivity.defaultLocation = owner.mainActivity.positionX;

                }


                if (owner.mainActivity.scoreMode) owner.mainActivity.noteLayout.setY(owner.mainActivity.restY);

                owner.mainActivity.noteLayout.requestLayout();

            }
            owner.mainActivity.noteLayout.setLayoutParams(new FrameLayout.LayoutParams(owner.mainActivity.noteWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
//Cada nota debe tener un ancho específico según su duración


        }


        // MIDI notes grow every tick; other notes only once currentPos is at or past
        // corcheaThreshold.
        if (owner.mainActivity.shiftFigures) {
            owner.mainActivity.growMidiNote(owner.mainActivity.noteLayout, owner.mainActivity.noteImage);
        } else {
            if (owner.mainActivity.currentPos >= RhythmsandScoresMain.corcheaThreshold) {
                owner.mainActivity.growNote(owner.mainActivity.noteLayout, owner.mainActivity.noteImage);
            }
        }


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


        // Runs once per pendingRest cycle, on the first tick with currentPos at least -54;
        // totalTime goes into the next sounds slot.
        if (!owner.mainActivity.pendingRest && owner.mainActivity.currentPos >= -54) {

            owner.mainActivity.pendingRest = true;

            owner.mainActivity.sounds[owner.mainActivity.soundCount] = owner.mainActivity.totalTime;

            owner.mainActivity.soundCount = owner.mainActivity.soundCount + 1;

            if (owner.mainActivity.rhythmMode) {

                // Both volumes are 0 and the stream is stopped at once, so nothing is heard.
                int streamId = owner.mainActivity.soundPool.play(owner.mainActivity.soundId, 0, 0, 0, 0, 1);
                owner.mainActivity.soundPool.stop(streamId);

            }
        }

    }
}
