/*
 * Shades the touched view while it is pressed and, when the finger lifts, plays seeAd's rewarded
 * video if it has loaded.
 */
package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class SeeAdTouchListener implements View.OnTouchListener {
    final SeeAd seeAd;

    SeeAdTouchListener(SeeAd seeAd) {
        this.seeAd = seeAd;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            v.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            v.invalidate();
        }

        if (action == MotionEvent.ACTION_UP) {
            v.getBackground().clearColorFilter();
            v.invalidate();

            // When adLoaded is false the tap only clears the shading, and nothing is kept to show
            // later.
            if(seeAd.adLoaded){
                seeAd.rewardedVideoAd.show();
            }
        }

        return true;
    }
}
