package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for the delete button. On up, when a row is selected, it puts that row's name
 * in the delete list and asks in the delete dialog.
 */
class ButtonTouchFeedbackListener implements View.OnTouchListener {
    final Abrir abrir;

    ButtonTouchFeedbackListener(Abrir abrir) {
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

            if (abrir.selectedTextView != null) {
                // The highlighted row's own text, also for a highlight restored by row number.
                // During a rename the row shows the typed text, so the name kept when the rename
                // began counts.
                if (!abrir.renamePending) {
                    abrir.selectedName = abrir.selectedTextView.getText().toString();
                }
                abrir.selectedNames[0] = abrir.selectedName;
                abrir.selectedCount = 1;
                abrir.showDeleteDialog();
            }
        }

        return true;
    }
}
