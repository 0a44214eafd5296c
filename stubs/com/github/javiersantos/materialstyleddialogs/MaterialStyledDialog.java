// Stand-in for MaterialStyledDialogs' MaterialStyledDialog (not on Maven Central): its Builder
// shows a framework dialog with the given title, description, icon and positive button.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    public static class Builder {
        private final Context context;
        private String title;
        private String description;
        private int icon;
        private boolean cancelable = true;
        private String positiveText;
        private MaterialDialog.SingleButtonCallback onPositive;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /** The icon always heads the dialog, so the style changes nothing here. */
        public Builder setStyle(Style style) {
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        /**
         * Unlike the library, which draws its own header layout inside a custom dialog view, this
         * stub fills the framework dialog's own title, message and icon, so no styled header
         * appears.
         */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(description);
            dialog.setIcon(icon);
            dialog.setCancelable(cancelable);
            dialog.setPositiveButton(positiveText, onPositive);
            dialog.show();
            return dialog;
        }
    }
}
