package com.zendaren.livepartiture.Live;

/**
 * Plays the sample EarTraining loaded last, once, at full volume.
 */
class NotePlayRunnable implements Runnable {
    final EarTraining owner;

    NotePlayRunnable(EarTraining owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.soundPool.play(owner.soundId, 1, 1, 0, 0, 1);
    }
}
