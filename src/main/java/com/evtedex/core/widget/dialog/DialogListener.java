/*
 * Lets a dialog report which of its buttons was pressed.
 */
package com.evtedex.core.widget.dialog;

/**
 * Answer of a dialog's buttons: confirm or cancel.
 */
public interface DialogListener {

    void onConfirm(String tag);

    void onCancel();
}
