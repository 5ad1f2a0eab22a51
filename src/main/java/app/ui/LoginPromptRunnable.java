/*
 * Main-thread follow-up to the config download. Kind 0 builds and shows the token dialog, and any
 * other kind loads the bundled offline page into the WebView. tokenDialogShowing is set here and
 * cleared by the exit, cancel and submit listeners, so at most one token dialog is open at a time.
 */
package app.ui;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.kangdigi.cbtmts.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginPromptRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public LoginPromptRunnable(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                // No dialog is shown if the token is already verified or a dialog is already up,
                // so repeated config loads do not stack dialogs.
                if (!mainActivity.tokenVerified && !mainActivity.tokenDialogShowing) {
                    mainActivity.tokenDialogShowing = true;
                    EditText editText = new EditText(mainActivity);
                    editText.setHint("Masukkan Token");
                    editText.setSingleLine(true);
                    editText.setPadding(50, 30, 50, 30);
                    editText.setBackground(mainActivity.getDrawable(android.R.drawable.edit_text));
                    LinearLayout linearLayout = new LinearLayout(mainActivity);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setPadding(50, 40, 50, 10);
                    linearLayout.addView(editText);
                    // The dialog is not cancelable, so back and outside touches do not close it.
                    // The positive button gets a null listener here, and its real handler is
                    // attached by DialogShowListener after show.
                    AlertDialog dialog = new AlertDialog.Builder(mainActivity).setTitle("Login Token").setMessage("Masukkan token dari pengawas:").setView(linearLayout).setCancelable(false).setNegativeButton("Keluar", new ExitDialogListener(mainActivity, 1)).setPositiveButton("Mulai", null).create();
                    dialog.setOnShowListener(new DialogShowListener(dialog, editText, mainActivity));
                    dialog.setOnCancelListener(new LoginCancelListener(mainActivity));
                    dialog.show();
                    return;
                }
                return;
            default:
                WebView webView = mainActivity.webView;
                if (webView != null) {
                    // Loads offline.html from the app's bundled assets.
                    webView.loadUrl("file:///android_asset/offline.html");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
        }
    }
}
