package com.zendaren.livepartiture.Live.LiveScores;

import android.view.MotionEvent;
import android.view.View;

/**
 * Makes the translation field editable and shows its cursor on touch, like TempoTouchListener.
 */
class TranslationTouchListener implements View.OnTouchListener {
    final ConfiguracionScores settings;

    TranslationTouchListener(ConfiguracionScores screen) {
        this.settings = screen;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        settings.translationEdit.setFocusable(true);
        settings.translationEdit.setCursorVisible(true);
        return false;
    }
}
