/*
 * Reads the staff view's laid-out height, width and Y position into NotesMain and saves them as
 * BDFH, BDFW and BDFY; before layout the size reads as 0.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import com.pixplicity.easyprefs.library.Prefs;

class MeasureSizeRunnable implements Runnable {
    final NotesMain notes;

    MeasureSizeRunnable(NotesMain NotesMain) {
        this.notes = NotesMain;
    }

    public void run() {
        this.notes.staffHeight = this.notes.staffView.getHeight();
        this.notes.staffWidth = this.notes.staffView.getWidth();
        this.notes.staffY = this.notes.staffView.getY();
        // The cast truncates toward zero, e.g. a Y of 120.7 is stored as 120.
        int BDFYi = (int) this.notes.staffY;
        Prefs.putInt("BDFH", this.notes.staffHeight);
        Prefs.putInt("BDFW", this.notes.staffWidth);
        Prefs.putInt("BDFY", BDFYi);
    }
}
