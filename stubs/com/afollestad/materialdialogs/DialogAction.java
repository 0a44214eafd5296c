// Stand-in for material-dialogs' DialogAction (not on Maven Central): which button was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE
}
