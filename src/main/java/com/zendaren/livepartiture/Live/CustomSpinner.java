package com.zendaren.livepartiture.Live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that reports when its list opens and when it closes again. The list takes the window
 * focus while it is open, so getting the focus back after an opening means it was closed.
 */
public class CustomSpinner extends Spinner {

    public interface SpinnerCallback {
        void onSpinnerOpened();

        void onSpinnerClosed();
    }

    private SpinnerCallback callback;
    private boolean opened = false;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpinnerCallback(SpinnerCallback spinnerCallback) {
        callback = spinnerCallback;
    }

    @Override
    public boolean performClick() {
        opened = true;
        if (callback != null) {
            callback.onSpinnerOpened();
        }
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (opened && hasWindowFocus) {
            opened = false;
            if (callback != null) {
                callback.onSpinnerClosed();
            }
        }
    }
}
