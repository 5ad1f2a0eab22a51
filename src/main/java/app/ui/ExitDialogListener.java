/*
 * Dialog button handler that ends the app. Kind 0 only finishes the task's activities, while any
 * other kind first clears tokenDialogShowing and calls prepareExit.
 */
package app.ui;

import android.content.DialogInterface;

import com.kangdigi.cbtmts.MainActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ExitDialogListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                mainActivity.finishAffinity();
                return;
            // LoginPromptRunnable passes 1 for the token dialog's exit button.
            default:
                mainActivity.tokenDialogShowing = false;
                mainActivity.prepareExit();
                mainActivity.finishAffinity();
                return;
        }
    }
}
