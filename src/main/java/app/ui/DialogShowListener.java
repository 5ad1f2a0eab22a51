/*
 * Attaches the token check to the positive button when the dialog is shown, because getButton
 * returns the button only after show.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.kangdigi.cbtmts.MainActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final EditText tokenInput;
    public final MainActivity activity;

    public DialogShowListener(AlertDialog alertDialog, EditText editText, MainActivity mainActivity) {
        this.dialog = alertDialog;
        this.tokenInput = editText;
        this.activity = mainActivity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Setting the listener on the button itself replaces the dialog's default auto-dismiss, so
        // a wrong token leaves the dialog open. TokenSubmitListener dismisses it only on a match.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new TokenSubmitListener(this.dialog, this.tokenInput, this.activity));
    }
}
