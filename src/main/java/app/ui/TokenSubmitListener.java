/*
 * Checks the typed token against the activity's token when the dialog's positive button is
 * pressed. The input is trimmed of whitespace at both ends. On a match the activity is marked
 * verified, the dialog is dismissed, startUrl is set to examUrl and that page is loaded. Otherwise
 * the field shows an error and the dialog stays open.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.kangdigi.cbtmts.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TokenSubmitListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final EditText tokenInput;
    public final MainActivity activity;

    public TokenSubmitListener(AlertDialog alertDialog, EditText editText, MainActivity mainActivity) {
        this.tokenInput = editText;
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.tokenInput;
        String input = editText.getText().toString();
        Intrinsics.checkNotNullParameter(input, "<this>");
        // Trim leading and trailing whitespace.
        int end = input.length() - 1;
        int start = 0;
        boolean startFound = false;
        // The loop scans forward to the first non-space, then backward from the end. For "  ab "
        // this gives start 2 and end 3, so the token is "ab". All-whitespace input ends with start
        // = end + 1 and an empty token.
        while (start <= end) {
            boolean isSpace = true;
            char charAt = input.charAt(!startFound ? start : end);
            // A char counts as space if either test matches, so Unicode space separators are
            // trimmed as well as control whitespace.
            if (!Character.isWhitespace(charAt) && !Character.isSpaceChar(charAt)) {
                isSpace = false;
            }
            if (!startFound) {
                if (!isSpace) {
                    startFound = true;
                } else {
                    start++;
                }
            } else if (!isSpace) {
                break;
            } else {
                end--;
            }
        }
        String token = input.subSequence(start, end + 1).toString();
        MainActivity mainActivity = this.activity;
        // areEqual copes with null: if the activity's token is null, no typed input can match.
        if (Intrinsics.areEqual(token, mainActivity.token)) {
            mainActivity.tokenVerified = true;
            mainActivity.tokenDialogShowing = false;
            this.dialog.dismiss();
            String examUrl = mainActivity.examUrl;
            // BackPressHandler stops history navigation at startUrl, so it must equal the page
            // loaded here.
            mainActivity.startUrl = examUrl;
            WebView webView = mainActivity.webView;
            if (webView != null) {
                webView.loadUrl(examUrl);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
        }
        editText.setError("Token salah!");
    }
}
