/*
 * Broadcast receiver that reacts only to the action "finish_main": it closes MainActivity and then
 * ends the whole process with System.exit. Any other action is ignored.
 */
package com.zendaren.livepartiture.Live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {

    final MainActivity activity;

    FinishReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("finish_main")) {
            activity.finish();
            System.exit(0);
        }
    }
}
