package com.zendaren.livepartiture.Live.LiveScores;

import android.view.ViewTreeObserver;

/**
 * Score twin of KeyboardHideLayoutListener: when the soft keyboard is hidden, focus and cursors
 * leave the two edit fields.
 */
class ConfLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ConfiguracionScores settings;

    ConfLayoutListener(ConfiguracionScores settings) {
        this.settings = settings;
    }

    @Override
    public void onGlobalLayout() {

        int heightDiff = settings.confLayout.getRootView().getHeight() - settings.confLayout.getHeight();

        if (!(heightDiff > ConfiguracionScores.toPixels(settings, 80.0F))) {

            settings.translationEdit.clearFocus();
            settings.translationEdit.setCursorVisible(false);

            settings.tempoEdit.clearFocus();
            settings.tempoEdit.setCursorVisible(false);

            settings.confLayout.clearFocus();
        }
    }
}
