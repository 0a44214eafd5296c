/*
 * Runs on each global layout of the configuration screen. When the soft keyboard appears closed,
 * it removes focus and the visible cursor from the translation and tempo inputs and clears focus
 * on the layout.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.view.ViewTreeObserver;

class KeyboardHideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ConfiguracionRhythms activity;

    KeyboardHideLayoutListener(ConfiguracionRhythms activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {

        // Root view height minus layout height is the space the layout lost. A difference above 80
        // dp counts as the keyboard being open, so nothing is cleared.
        int heightDiff = activity.confLayout.getRootView().getHeight() - activity.confLayout.getHeight();

        // Soft keyboard is hidden: drop focus and cursors from the inputs
        if (!(heightDiff > ConfiguracionRhythms.dpToPx(activity, 80.0F))) {

            activity.translationEditText.clearFocus();
            activity.translationEditText.setCursorVisible(false);

            activity.tempoEditText.clearFocus();
            activity.tempoEditText.setCursorVisible(false);

            activity.confLayout.clearFocus();


        }

    }
}
