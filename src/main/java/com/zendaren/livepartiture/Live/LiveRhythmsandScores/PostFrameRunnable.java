package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Last step of the score layout chain, posted on invisibleLayout (the invisible template figure).
 * It reads where the letter sits in a stem-up figure (NoteTvDown) and in a stem-down one (NoteTvUp),
 * and stores both positions under PosicionX/YTvUp and PosicionX/YTvDown, which loadScoreFile reads
 * back.
 */
class PostFrameRunnable implements Runnable {
    final InvisibleLayoutPostRunnable parent;

    PostFrameRunnable(InvisibleLayoutPostRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        RhythmsandScoresMain main = parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.main;
        main.tvDownX = (int) main.noteTvDown.getX();
        main.tvDownY = (int) main.noteTvDown.getY();
        main.tvUpX = (int) main.noteTvUp.getX();
        main.tvUpY = (int) main.noteTvUp.getY();
        Prefs.putInt("PosicionXTvDown", main.tvDownX);
        Prefs.putInt("PosicionYTvDown", main.tvDownY);
        Prefs.putInt("PosicionXTvUp", main.tvUpX);
        Prefs.putInt("PosicionYTvUp", main.tvUpY);

        // The letters mark the note heads. A stem-down figure has its head higher by the distance
        // between the two letters, so it is drawn that much lower; NotesMain.noteY gives the head
        // centre, counted from the top of LayoutH1 like the layout, which lies half a letter below
        // the stem-up letter's top.
        main.upperOffset = main.tvDownY - main.tvUpY;
        RhythmsandScoresMain.offsetTicks = main.tvDownY + main.noteTvDown.getHeight() / 2;

        // Rests stand where the template figure stands.
        main.restY = (int) main.invisibleLayout.getY();
    }
}
