package com.zendaren.livepartiture.Live;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Press feedback for the rename button. The first press makes the selected row editable, the
 * next one makes it a plain row again and renames the files to its new text.
 */
class EditTextActivationListener implements View.OnTouchListener {
    final Abrir abrir;

    EditTextActivationListener(Abrir abrir) {
        this.abrir = abrir;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            v.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            v.invalidate();
        }

        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            v.getBackground().clearColorFilter();
            v.invalidate();

            InputMethodManager keyboard = (InputMethodManager) abrir.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (abrir.renamePending) {
                abrir.selectedTextView.setFocusable(false);
                keyboard.hideSoftInputFromWindow(abrir.selectedTextView.getWindowToken(), 0);
                // renameSelectedFile clears renamePending.
                abrir.renameSelectedFile();
            } else if (abrir.selectedTextView != null) {
                abrir.renamePending = true;
                // The highlighted row's own text, also for a highlight restored by row number.
                abrir.selectedName = abrir.selectedTextView.getText().toString();
                abrir.selectedTextView.setFocusableInTouchMode(true);
                abrir.selectedTextView.requestFocus();
                keyboard.showSoftInput(abrir.selectedTextView, 0);
            }
        }

        return true;
    }
}
