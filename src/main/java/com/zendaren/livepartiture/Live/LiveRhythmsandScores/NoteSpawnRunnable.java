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
            owner.mainActivity.spawnTicksTotal = owner.mainActivity.spawnTicksTotal + owner.mainActivity.tickStep;
            owner.mainActivity.spawnTicks = owner.mainActivity.spawnTicks + owner.mainActivity.tickStep;
        }

        owner.mainActivity.spawnTicksText = Integer.toString(owner.mainActivity.spawnTicks);

        if (!owner.mainActivity.midiMode) {

            // Outside MIDI mode a note appears only once spawnTicks reaches corcheaThreshold;
            // noteCreated keeps it to one note until the flag is reset.
            if (owner.mainActivity.spawnTicks >= RhythmsandScoresMain.corcheaThreshold) {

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
                    owner.mainActivity.noteContainer.addView(owner.mainActivity.noteLayout);

                    owner.mainActivity.noteLayout.setX(owner.mainActivity.spawnX);

                    // Y is set only in pitch mode; otherwise the layout keeps its default vertical
                    // position.
                    if (owner.mainActivity.pitchMode) owner.mainActivity.noteLayout.setY(owner.mainActivity.noteY);


                    owner.mainActivity.currentNoteX = owner.mainActivity.spawnX;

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

            owner.mainActivity.noteContainer.addView(owner.mainActivity.noteLayout);

            // Without a pending placement the new layout gets no setX call here and currentNoteX
            // stays as it was.
            if (owner.mainActivity.pendingPlacement) {

                owner.mainActivity.pendingPlacement = false;


                int x = owner.mainActivity.spawnX;

                double diff = (double) x - owner.mainActivity.previousNoteX;//de esta forma se calcula la duración transcurrida

                // A note closer than three quarters of noteWidth to the previous one is pushed
                // right by that amount. Example: noteWidth 100, previousNoteX 450, spawnX 500
                // gives diff 50, below 75, so X becomes 575 and noteShifted is set.
                double threshold = owner.mainActivity.noteWidth * .75;
                int offsetCoord = (int) threshold;

                if (diff < threshold) {

                    owner.mainActivity.shiftedNoteX = owner.mainActivity.spawnX + offsetCoord;
                    owner.mainActivity.noteShifted = true;

                    owner.mainActivity.noteLayout.setX(owner.mainActivity.shiftedNoteX);
                    owner.mainActivity.currentNoteX = owner.mainActivity.shiftedNoteX;

                } else {

                    owner.mainActivity.noteLayout.setX(x);
                    owner.mainActivity.currentNoteX = owner.mainActivity.spawnX;

                }


                if (owner.mainActivity.pitchMode) owner.mainActivity.noteLayout.setY(owner.mainActivity.noteY);

                owner.mainActivity.noteLayout.requestLayout();

            }
            owner.mainActivity.noteLayout.setLayoutParams(new FrameLayout.LayoutParams(owner.mainActivity.noteWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
//Cada nota debe tener un ancho específico según su duración


        }


        // MIDI notes grow every tick; other notes only once spawnTicks is at or past
        // corcheaThreshold.
        if (owner.mainActivity.midiMode) {
            owner.mainActivity.growMidiNote(owner.mainActivity.noteLayout, owner.mainActivity.noteImage);
        } else {
            if (owner.mainActivity.spawnTicks >= RhythmsandScoresMain.corcheaThreshold) {
                owner.mainActivity.growNote(owner.mainActivity.noteLayout, owner.mainActivity.noteImage);
            }
        }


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


        // Runs once per firstBeatStored cycle, on the first tick with spawnTicks at least -54;
        // beatTicks goes into the next durations slot.
        if (!owner.mainActivity.firstBeatStored && owner.mainActivity.spawnTicks >= -54) {

            owner.mainActivity.firstBeatStored = true;

            owner.mainActivity.durations[owner.mainActivity.durationIndex] = owner.mainActivity.beatTicks;

            owner.mainActivity.durationIndex = owner.mainActivity.durationIndex + 1;

            if (owner.mainActivity.rhythmMode) {

                // Both volumes are 0 and the stream is stopped at once, so nothing is heard.
                int streamId = owner.mainActivity.soundPool.play(owner.mainActivity.soundId, 0, 0, 0, 0, 1);
                owner.mainActivity.soundPool.stop(streamId);

            }
        }

    }
}
