/*
 * UI-thread step posted by CrashCounterTask: counts one more tick on the notes screen and, from
 * the 11th tick onward (count above 10), stores CrashAudio as false.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import com.pixplicity.easyprefs.library.Prefs;

class CrashCounterRunnable implements Runnable {
    final CrashCounterTask task;

    CrashCounterRunnable(CrashCounterTask crashCounterTask) {
        this.task = crashCounterTask;
    }

    public void run() {
        CrashCounterTask crashCounterTask = this.task;
        crashCounterTask.notes.crashCounter++;
        if (this.task.notes.crashCounter > 10) {
            Prefs.putBoolean("CrashAudio", false);
        }
    }
}
