package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import com.world.partiturelive3.R;

class PlaybackTickRunnable implements Runnable {
    final PlaybackTimerTask timerTask;

    PlaybackTickRunnable(PlaybackTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        // With smooth scrolling the bar follows elapsed time; otherwise it follows the beat count,
        // so the bar's maximum must be set in the same unit.
        if (timerTask.main.shiftFigures) {
            timerTask.main.progressBar.setProgress(timerTask.main.elapsed);
        } else {
            timerTask.main.progressBar.setProgress(timerTask.main.beatIndex);
        }

        RhythmsandScoresMain rhythmsandScoresMain = timerTask.main;
        // Scrolling stays off until elapsed reaches the first beat time. sounds must therefore
        // hold at least one entry whenever beatIndex is within lastBeat.
        if (rhythmsandScoresMain.scoreMode && rhythmsandScoresMain.beatIndex <= rhythmsandScoresMain.lastBeat) {
            if (rhythmsandScoresMain.elapsed >= rhythmsandScoresMain.sounds[0]) {
                timerTask.main.scrollActive = true;
            } else {
                timerTask.main.scrollActive = false;
            }

        }

        if (timerTask.main.rhythmMode && RhythmsandScoresMain.soundMode && timerTask.main.beatIndex <= timerTask.main.lastBeat) {
            if (timerTask.main.elapsed >= timerTask.main.sounds[0]) {
                timerTask.main.scrollActive = true;
            } else {
                timerTask.main.scrollActive = false;
            }
        }

        // Only in this mode does the tick itself advance beatIndex, one beat each time elapsed
        // reaches that beat's time; scrolling goes on from the first beat.
        if (!timerTask.main.scoreMode && !RhythmsandScoresMain.soundMode && timerTask.main.beatIndex <= timerTask.main.lastBeat) {
            if (timerTask.main.elapsed >= timerTask.main.sounds[timerTask.main.beatIndex]) {
                timerTask.main.scrollActive = true;

                // alternate between an audible and a silent click on each beat
                if (timerTask.main.beatToggle) {
                    timerTask.main.beatToggle = false;
                    // SoundPool.play takes left volume, right volume, priority, loop count and
                    // rate. Zero volumes on the other branch keep the call pattern identical but
                    // make no sound.
                    timerTask.main.soundPool.play(
                            rhythmsandScoresMain.soundId,
                            1F,
                            1F,
                            0,
                            0,
                            1F
                    );

                    timerTask.main.beatIndex++;
                } else {
                    timerTask.main.beatToggle = true;
                    timerTask.main.soundPool.play(
                            rhythmsandScoresMain.soundId,
                            0F,
                            0F,
                            0,
                            0,
                            1F
                    );

                    timerTask.main.beatIndex++;
                }
            }
        }

        if (!timerTask.main.timerPaused) {
            if (timerTask.main.scrollActive) {
                if (timerTask.main.shiftFigures) {
                    timerTask.main.tickPos += timerTask.main.translation;
                    timerTask.main.scrollX += timerTask.main.translation;
                    timerTask.main.scrollView.scrollTo(timerTask.main.scrollX, 0);
                } else if (timerTask.main.beatIndex <= timerTask.main.lastBeat) {
                    if (timerTask.main.elapsed >= timerTask.main.sounds[timerTask.main.beatIndex]) {
                        timerTask.main.beatIndex++;
                        timerTask.main.scrollX += timerTask.main.scrollStep;
                        timerTask.main.scrollView.scrollTo(timerTask.main.scrollX, 0);
                    }
                }
            }

            // Exact equality: tickPos only moves in steps of translation, so a locations value that
            // is not a multiple of translation is never matched. stepIndex stops at pageCount - 1,
            // which keeps it inside locations.
            if (timerTask.main.tickPos == timerTask.main.locations[timerTask.main.stepIndex]) {
                if (timerTask.main.stepIndex < timerTask.pageCount - 1) {
                    timerTask.main.stepIndex++;
                    timerTask.main.imageIdCounter++;
                }
            }

            // end of playback: stop the timer and restore the initial state
            if (timerTask.main.elapsed == timerTask.main.totalDuration) {
                timerTask.main.playbackTimer.cancel();

                if (!timerTask.main.scoreMode) {
                    if (!RhythmsandScoresMain.soundMode) {
                        timerTask.main.pausaStopButton.setBackgroundResource(R.drawable.play1);
                    }

                    if (RhythmsandScoresMain.soundMode) {
                        timerTask.main.mainButton.setBackgroundResource(R.drawable.play1);
                    }
                } else {
                    timerTask.main.mainButton.setBackgroundResource(R.drawable.play1);
                }

                // isPlaying true means the next tap on a play button starts playback, as the touch
                // listeners read it.
                timerTask.main.isPlaying = true;
                timerTask.main.savedTick = (int) timerTask.main.startPosition;

                if (timerTask.main.shiftFigures) {
                    timerTask.main.beatIndex = timerTask.main.startOffset;
                } else {
                    timerTask.main.beatIndex = timerTask.main.defaultStartLocation;
                }

                timerTask.main.imageIdCounter = 1;
                timerTask.main.stepIndex = 0;
                timerTask.main.tickPos = 0;
                timerTask.main.scrollX = timerTask.main.scrollOrigin;
                timerTask.main.elapsed = timerTask.main.seekTime;
                timerTask.main.resetCounter = 0;
                timerTask.main.beatToggle = timerTask.main.scrollDefault;
                // This overwrites the beatIndex chosen just above, so startOffset is what applies
                // after a reset.
                timerTask.main.beatIndex = timerTask.main.startOffset;
                timerTask.main.speed = timerTask.main.scrollFloat;
                timerTask.main.scrollActive = false;
            }

            timerTask.main.resetCounter += timerTask.main.frameStep;
            // Speeds up near the right edge. With scrollLimit 1000 and scrollMargin 200, this
            // starts at scrollX 900 and stops once speed reaches 190.
            if (timerTask.main.scrollX >= timerTask.main.scrollLimit - timerTask.main.scrollMargin / 2 && timerTask.main.speed < timerTask.main.scrollMargin - 10) {
                timerTask.main.speed += 4;
            }
        }

        // cancel() does not null playbackTimer, so this also runs on the final tick. After a
        // reset, elapsed is therefore seekTime + 24.
        if (timerTask.main.playbackTimer != null) {
            timerTask.main.elapsed += 24;
        }
    }
}
