// Stand-in for androidx.appcompat's AlertDialog (served only as an AAR): the framework AlertDialog,
// with a Builder that sets a custom view and creates it.
package androidx.appcompat.app;

import android.content.Context;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            if (view != null) {
                dialog.setView(view);
            }
            return dialog;
        }
    }
}
