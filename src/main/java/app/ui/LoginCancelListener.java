/*
 * Clears tokenDialogShowing when the token dialog is cancelled, so LoginPromptRunnable can show it
 * again.
 */
package app.ui;

import android.content.DialogInterface;

import com.kangdigi.cbtmts.MainActivity;

public final class LoginCancelListener implements DialogInterface.OnCancelListener {
    public final MainActivity activity;

    public LoginCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.tokenDialogShowing = false;
    }
}
