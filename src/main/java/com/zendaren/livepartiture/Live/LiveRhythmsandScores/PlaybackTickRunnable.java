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
        if (timerTask.main.smoothScroll) {
            timerTask.main.progressBar.setProgress(timerTask.main.elapsed);
        } else {
            timerTask.main.progressBar.setProgress(timerTask.main.beatIndex);
        }

        RhythmsandScoresMain rhythmsandScoresMain = timerTask.main;
        // Scrolling stays off until elapsed reaches the first beat time. beatTimes must therefore
        // hold at least one entry whenever beatIndex is within lastBeat.
        if (rhythmsandScoresMain.scoreMode && rhythmsandScoresMain.beatIndex <= rhythmsandScoresMain.lastBeat) {
            if (rhythmsandScoresMain.elapsed >= rhythmsandScoresMain.beatTimes[0]) {
                timerTask.main.scrollActive = true;
            } else {
                timerTask.main.scrollActive = false;
            }

        }

        if (timerTask.main.pulsesMode && RhythmsandScoresMain.soundMode && timerTask.main.beatIndex <= timerTask.main.lastBeat) {
            if (timerTask.main.elapsed >= timerTask.main.beatTimes[0]) {
                timerTask.main.scrollActive = true;
            } else {
                timerTask.main.scrollActive = false;
            }
        }

        // Only in this mode does the tick itself advance beatIndex, one beat per tick once the
        // first beat time is reached.
        if (!timerTask.main.scoreMode && !RhythmsandScoresMain.soundMode && timerTask.main.beatIndex <= timerTask.main.lastBeat) {
            if (timerTask.main.elapsed >= timerTask.main.beatTimes[0]) {
                timerTask.main.scrollActive = true;

                // alternate between an audible and a silent click on each beat
                if (timerTask.main.beatToggle) {
                    timerTask.main.beatToggle = false;
                    // SoundPool.play takes left volume, right volume, priority, loop count and
                    // rate. Zero volumes on the other branch keep the call pattern identical but
                    // make no sound.
                    timerTask.main.soundPool.play(
                            rhythmsandScoresMain.clickSoundId,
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
                            rhythmsandScoresMain.clickSoundId,
                            0F,
                            0F,
                            0,
                            0,
                            1F
                    );

                    timerTask.main.beatIndex++;
                }
            } else {
                timerTask.main.scrollActive = false;
            }
        }

        if (!timerTask.main.paused) {
            if (timerTask.main.scrollActive) {
                if (timerTask.main.smoothScroll) {
                    timerTask.main.tickPos += timerTask.main.scrollStep;
                    timerTask.main.scrollX += timerTask.main.scrollStep;
                    timerTask.main.scrollView.scrollTo(timerTask.main.scrollX, 0);
                } else if (timerTask.main.beatIndex <= timerTask.main.lastBeat) {
                    if (timerTask.main.elapsed >= timerTask.main.beatTimes[timerTask.main.beatIndex]) {
                        timerTask.main.beatIndex++;
                        timerTask.main.scrollX += timerTask.main.beatScrollStep;
                        timerTask.main.scrollView.scrollTo(timerTask.main.scrollX, 0);
                    }
                }
            }

            // Exact equality: tickPos only moves in steps of scrollStep, so a stepTicks value that
            // is not a multiple of scrollStep is never matched. stepIndex stops at pageCount - 1,
            // which keeps it inside stepTicks.
            if (timerTask.main.tickPos == timerTask.main.stepTicks[timerTask.main.stepIndex]) {
                if (timerTask.main.stepIndex < timerTask.pageCount - 1) {
                    timerTask.main.stepIndex++;
                    timerTask.main.stepCounter++;
                }
            }

            // end of playback: stop the timer and restore the initial state
            if (timerTask.main.elapsed == timerTask.main.endElapsed) {
                timerTask.main.playbackTimer.cancel();

                if (!timerTask.main.scoreMode) {
                    if (!RhythmsandScoresMain.soundMode) {
                        timerTask.main.playButton.setBackgroundResource(R.drawable.play1);
                    }

                    if (RhythmsandScoresMain.soundMode) {
                        timerTask.main.scorePlayButton.setBackgroundResource(R.drawable.play1);
                    }
                } else {
                    timerTask.main.scorePlayButton.setBackgroundResource(R.drawable.play1);
                }

                // isPlaying true means the next tap on a play button starts playback, as the touch
                // listeners read it.
                timerTask.main.isPlaying = true;
                timerTask.main.savedTick = (int) timerTask.main.startPosition;

                if (timerTask.main.smoothScroll) {
                    timerTask.main.beatIndex = timerTask.main.startBeat;
                } else {
                    timerTask.main.beatIndex = timerTask.main.startBeatIndex;
                }

                timerTask.main.stepCounter = 1;
                timerTask.main.stepIndex = 0;
                timerTask.main.tickPos = 0;
                timerTask.main.scrollX = timerTask.main.startScrollX;
                timerTask.main.elapsed = timerTask.main.startElapsed;
                timerTask.main.frameCounter = 0;
                timerTask.main.beatToggle = timerTask.main.startToggle;
                // This overwrites the beatIndex chosen just above, so startBeat is what applies
                // after a reset.
                timerTask.main.beatIndex = timerTask.main.startBeat;
                timerTask.main.speed = timerTask.main.startSpeed;
                timerTask.main.scrollActive = false;
            }

            timerTask.main.frameCounter += timerTask.main.frameStep;
            // Speeds up near the right edge. With scrollLimit 1000 and scrollMargin 200, this
            // starts at scrollX 900 and stops once speed reaches 190.
            if (timerTask.main.scrollX >= timerTask.main.scrollLimit - timerTask.main.scrollMargin / 2 && timerTask.main.speed < timerTask.main.scrollMargin - 10) {
                timerTask.main.speed += 4;
            }
        }

        // cancel() does not null playbackTimer, so this also runs on the final tick. After a
        // reset, elapsed is therefore startElapsed + 24.
        if (timerTask.main.playbackTimer != null) {
            timerTask.main.elapsed += 24;
        }
    }
}
