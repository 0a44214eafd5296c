package com.zendaren.livepartiture.Live;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.world.partiturelive3.R;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Touches on one row of the list. A tap selects the row: it is highlighted and its name is kept.
 * A second tap on the same row within 40 ticks (2 s) opens it: the selection, the scroll position
 * and the open flag of the module that started the list are stored, and Abrir closes. A later tap
 * only selects it again, so a row highlighted long ago doesn't open by accident.
 */
class SelectableEditTouchListener implements View.OnTouchListener {
    final Abrir abrir;
    final EditText editText;

    SelectableEditTouchListener(Abrir abrir, EditText editText) {
        this.abrir = abrir;
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // While a row is being renamed, the EditText handles its own touches (cursor, keyboard).
        if (abrir.renamePending) {
            return false;
        }

        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            if (abrir.selectedTextView == editText && abrir.tickCount <= 40) {
                Prefs.putString("selectedString", editText.getText().toString());
                Prefs.putInt("SelectedFileNumber", editText.getId());
                Prefs.putBoolean("RecuperarSeleccion", true);
                Prefs.putInt("ScrollPosition", abrir.scrollView.getScrollY());
                // Module 1 is rhythms, 2 is notes and 3 is scores, as in loadFileList.
                if (abrir.startModule == 1) {
                    Prefs.putBoolean("boolean12", true);
                }
                if (abrir.startModule == 2) {
                    Prefs.putBoolean("AbrirArchivosNotas", true);
                }
                if (abrir.startModule == 3) {
                    Prefs.putBoolean("AbrirArchivosPartitures", true);
                }
                abrir.startScrollTimer();
            } else {
                Drawable plain = editText.getBackground();
                editText.setBackgroundColor(abrir.getResources().getColor(R.color.button_pressed_color));
                // The old row gets back the plain background this row had.
                if (abrir.selectedTextView != null && abrir.selectedTextView != editText) {
                    abrir.selectedTextView.setBackground(plain);
                }
                abrir.selectedTextView = editText;
                abrir.selectedName = editText.getText().toString();
                abrir.selectedFileId = editText.getId();
                abrir.tickCount = 0;
            }
        }

        return true;
    }
}
