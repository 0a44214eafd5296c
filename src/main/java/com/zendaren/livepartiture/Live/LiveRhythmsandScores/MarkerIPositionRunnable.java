/*
 * Last position step: records markerI as the first lower line, turns every marker's left edge into
 * an X offset from pentUp1, reads pentUp6, sets scrollOffset and raises positionsReady. It depends
 * on every earlier step having filled its marker X field in main. It then posts the score view
 * measurement on scoreView's queue. main is reached through eight parent links, one for each
 * earlier step back to MarkerAPositionRunnable.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class MarkerIPositionRunnable implements Runnable {
    final MarkerHPositionRunnable parent;

    MarkerIPositionRunnable(MarkerHPositionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Only markerIX among these three readings feeds an offset below; the top and width are
        // only stored here.
        parent.parent.parent.parent.parent.parent.parent.parent.main.lineDownY1 = (int) parent.parent.parent.parent.parent.parent.parent.parent.main.markerI.getY();
        parent.parent.parent.parent.parent.parent.parent.parent.main.markerIX = (int) parent.parent.parent.parent.parent.parent.parent.parent.main.markerI.getX();
        parent.parent.parent.parent.parent.parent.parent.parent.main.lineDownWidth1 = parent.parent.parent.parent.parent.parent.parent.parent.main.markerI.getWidth();

        // Each offset is an X distance from pentUp1, e.g. pentUp1 at 40 and markerB at 260 give
        // lineUpX2 220. This must stay after every marker step, since it reads all their X values.
        parent.parent.parent.parent.parent.parent.parent.parent.main.lineUpX2 = parent.parent.parent.parent.parent.parent.parent.parent.main.markerBX - parent.parent.parent.parent.parent.parent.parent.parent.main.markerAX;
        parent.parent.parent.parent.parent.parent.parent.parent.main.lineUpX3 = parent.parent.parent.parent.parent.parent.parent.parent.main.markerCX - parent.parent.parent.parent.parent.parent.parent.parent.main.markerAX;
        parent.parent.parent.parent.parent.parent.parent.parent.main.lineUpX4 = parent.parent.parent.parent.parent.parent.parent.parent.main.markerDX - parent.parent.parent.parent.parent.parent.parent.parent.main.markerAX;
        parent.parent.parent.parent.parent.parent.parent.parent.main.lineUpX5 = parent.parent.parent.parent.parent.parent.parent.parent.main.markerEX - parent.parent.parent.parent.parent.parent.parent.parent.main.markerAX;
        // The sixth line above the staff has no step of its own, so it is read here too.
        parent.parent.parent.parent.parent.parent.parent.parent.main.lineUpY6 = (int) parent.parent.parent.parent.parent.parent.parent.parent.main.pentUp6.getY();
        // markerXExtra holds pentUp6's left edge and feeds lineUpX6 two lines below.
        parent.parent.parent.parent.parent.parent.parent.parent.main.markerXExtra = (int) parent.parent.parent.parent.parent.parent.parent.parent.main.pentUp6.getX();
        parent.parent.parent.parent.parent.parent.parent.parent.main.lineUpWidth6 = parent.parent.parent.parent.parent.parent.parent.parent.main.pentUp6.getWidth();
        parent.parent.parent.parent.parent.parent.parent.parent.main.lineUpX6 = parent.parent.parent.parent.parent.parent.parent.parent.main.markerXExtra - parent.parent.parent.parent.parent.parent.parent.parent.main.markerAX;
        // Lower lines use the same base, markerAX, so an offset is negative when a marker sits
        // left of pentUp1, e.g. markerF at 30 and pentUp1 at 40 give lineDownX4 −10.
        parent.parent.parent.parent.parent.parent.parent.parent.main.lineDownX4 = parent.parent.parent.parent.parent.parent.parent.parent.main.markerFX - parent.parent.parent.parent.parent.parent.parent.parent.main.markerAX;
        parent.parent.parent.parent.parent.parent.parent.parent.main.lineDownX3 = parent.parent.parent.parent.parent.parent.parent.parent.main.markerGX - parent.parent.parent.parent.parent.parent.parent.parent.main.markerAX;
        parent.parent.parent.parent.parent.parent.parent.parent.main.lineDownX2 = parent.parent.parent.parent.parent.parent.parent.parent.main.markerHX - parent.parent.parent.parent.parent.parent.parent.parent.main.markerAX;
        // lineDownX1 uses markerIX, read at the top of this method, so it must stay after that
        // reading.
        parent.parent.parent.parent.parent.parent.parent.parent.main.lineDownX1 = parent.parent.parent.parent.parent.parent.parent.parent.main.markerIX - parent.parent.parent.parent.parent.parent.parent.parent.main.markerAX;

        // scrollOffset = halfWidthA − 70% of screenWidth, truncated. With pentUp1 200 wide on a
        // 1080 screen: 100 − 756 = −656. baseOffset was computed earlier in MarkerAPositionRunnable from
        // the value before this update.
        parent.parent.parent.parent.parent.parent.parent.parent.main.scrollOffset  = parent.parent.parent.parent.parent.parent.parent.parent.main.halfWidthA - (int)(parent.parent.parent.parent.parent.parent.parent.parent.main.screenWidth * 0.7);
        // positionsReady is set only after every offset and scrollOffset above have been written,
        // so a true flag means the full set of values is in place.
        parent.parent.parent.parent.parent.parent.parent.parent.main.positionsReady = true;

        // The score view is measured next, on scoreView's queue, with this step as its parent.
        parent.parent.parent.parent.parent.parent.parent.parent.main.scoreView.post(new MeasureScoreViewRunnable(this));
    }
}
