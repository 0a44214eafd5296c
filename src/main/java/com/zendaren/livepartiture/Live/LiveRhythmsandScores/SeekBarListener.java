/*
 * Moves playback to the slider position when the user drags the seek bar. It turns the slider
 * value into a time, seekTime, and a horizontal scroll offset, then scrolls the score, stops the
 * timers and seeks the media player. It also pauses playback in the modes that use it and sets the
 * play icon. In rhythm mode without sound, and in score mode when shiftFigures is off, it then
 * scans sounds for the beat or note index reached at that time.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.app.Activity;
import android.widget.SeekBar;

import com.world.partiturelive3.R;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final RhythmsandScoresMain mainActivity;

    SeekBarListener(RhythmsandScoresMain activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
        // Only user drags act, which also keeps the setProgress call below from re-entering this
        // branch.
        if (fromUser) {


            if (mainActivity.rhythmMode && !RhythmsandScoresMain.soundMode) {

                // Both volumes passed to play are 0, so the sound is started without being heard.
                mainActivity.soundPool.play(mainActivity.soundId, 0, 0, 0, 0, 1);

            }

            mainActivity.sliderTouched = true; //Ha habido interacción con el slider

            // With shiftFigures set, the slider value is itself a time snapped to steps of 24.
            // Otherwise it is an index into sounds.
            if (mainActivity.shiftFigures) {

                // Snaps to the nearest multiple of 24: 71 gives 72, 59 gives 48.
                mainActivity.seekPosition = (Math.round(position / 24f) * 24);

                if (mainActivity.seekPosition <= 0) mainActivity.seekPosition = 0;

                // Negative positions are clamped to 0 and written back, but the bar keeps the raw
                // value, not the snapped seekPosition.
                if (position <= 0) position = 0;

                seekBar.setProgress(position);

                mainActivity.seekTime = mainActivity.seekPosition;
                // Example: seekPosition 480, sounds[0] 60, startOffset 10 gives 120 - 10 - 10 +
                // 4.8 = 104.8.
                mainActivity.spareFactor = (mainActivity.seekPosition / 4.0) - (mainActivity.sounds[0] / 6.0) - mainActivity.startOffset + (mainActivity.seekPosition * 0.01);

                // With a non-zero marginStart this equals 1 / 16 / seekPosition. For example,
                // seekPosition 24 gives about 0.0026, which the int cast below turns into a scroll
                // of 0.
                if (mainActivity.spareFactor < 0) mainActivity.spareFactor = (double) mainActivity.marginStart / mainActivity.marginStart / 4.0 / mainActivity.seekPosition / 4.0;

                // The slider snapped to 0 always scrolls to the start.
                if (mainActivity.seekPosition == 0) {
                    mainActivity.spareFactor = 0;
                }

            } else {

                mainActivity.seekPosition = position;

                // Here the slider value indexes sounds, so it must stay within the array and
                // hit a non-null entry.
                mainActivity.seekTime = mainActivity.sounds[mainActivity.seekPosition];

                // Example: seekPosition 3, noteWidth 100 and marginStart 50 give 300 - 50 + 100 =
                // 350.
                mainActivity.spareFactor = (double) (mainActivity.seekPosition * mainActivity.noteWidth) - mainActivity.marginStart + mainActivity.noteWidth;

            }

            mainActivity.elapsed = mainActivity.seekTime;

            // The cast drops the fraction, so a spareFactor of 104.8 scrolls to 104.
            mainActivity.scrollOrigin = (int) mainActivity.spareFactor;

            mainActivity.scrollView.scrollTo(mainActivity.scrollOrigin, 0); //Desplazar hasta la posición adecuada

            mainActivity.stopTimers();

            // Without a mediaPlayer only the scroll position and counters change.
            if (mainActivity.mediaPlayer != null) {
                mainActivity.mediaPlayer.seekTo(mainActivity.seekTime);
            }

            // The result is delivered to the activity that started this one once it finishes.
            mainActivity.setResult(Activity.RESULT_OK);

            // Both sound-driven rhythm mode and score mode pause playback after the seek.
            if (mainActivity.rhythmMode && RhythmsandScoresMain.soundMode) {

                mainActivity.pausePlayback();

            }

            if (mainActivity.scoreMode) {

                mainActivity.pausePlayback();

            }

            // The icon returns to play and isPlaying is set, so the next tap plays.
            if (!mainActivity.isPlaying) {
                if (mainActivity.rhythmMode) {
                    if (!RhythmsandScoresMain.soundMode)
                        mainActivity.pausaStopButton.setBackgroundResource(R.drawable.play1);
                    if (RhythmsandScoresMain.soundMode)
                        mainActivity.mainButton.setBackgroundResource(R.drawable.play1);
                }
                if (mainActivity.scoreMode) mainActivity.mainButton.setBackgroundResource(R.drawable.play1);
                mainActivity.isPlaying = true;
            }

            if (mainActivity.rhythmMode && !RhythmsandScoresMain.soundMode) {

                mainActivity.beatIndex = 0;
                mainActivity.remainingTime = mainActivity.seekTime;

                // remainingTime is reset to seekTime after every check, so each entry is compared
                // with the whole seekTime rather than a running sum. The loop stops at the first
                // index whose value exceeds seekTime, skips null entries, and gives up at index
                // 2000. Example: seekTime 500 with sounds 120, 480, 610 stops at index 2.
                do {

                    if (mainActivity.beatIndex < 2000) {

                        if (mainActivity.sounds[mainActivity.beatIndex] != null) {
                            mainActivity.remainingTime = mainActivity.remainingTime - mainActivity.sounds[mainActivity.beatIndex];
                        }

                        if (mainActivity.remainingTime < 0) {
                            break;
                        } else {
                            mainActivity.remainingTime = mainActivity.seekTime;
                        }

                        mainActivity.beatIndex = mainActivity.beatIndex + 1;
                    } else {
                        break;
                    }

                }

                while (mainActivity.remainingTime > 0);


                // beatToggle follows beatIndex parity: index 4 gives true, 5 false.
                if (mainActivity.beatIndex % 2 == 0) {
                    mainActivity.beatToggle = true;
                } else {
                    mainActivity.beatToggle = false;
                }
                mainActivity.seekBeat = mainActivity.beatIndex;


            }


            if (mainActivity.scoreMode && !mainActivity.shiftFigures) {

                // Same scan as for beats, leaving noteIndex at the first entry above seekTime,
                // without touching beatToggle or seekBeat.
                mainActivity.noteIndex = 0;
                mainActivity.remainingTime = mainActivity.seekTime;

                do {

                    if (mainActivity.noteIndex < 2000) {

                        if (mainActivity.sounds[mainActivity.noteIndex] != null) {
                            mainActivity.remainingTime = mainActivity.remainingTime - mainActivity.sounds[mainActivity.noteIndex];
                        }

                        if (mainActivity.remainingTime < 0) {
                            break;
                        } else {
                            mainActivity.remainingTime = mainActivity.seekTime;
                        }

                        mainActivity.noteIndex = mainActivity.noteIndex + 1;
                    } else {
                        break;
                    }

                }

                while (mainActivity.remainingTime > 0);


            }

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
