/*
 * Handles back presses for the activity. Once the token is verified, back walks the WebView
 * history, but not back past startUrl. In every other case the press counts toward exit. The first
 * press shows a hint and posts resetRunnable after 2000 ms, the second shows a warning, and the
 * third removes that runnable, leaves lock task mode, calls prepareExit and finishes all
 * activities.
 */
package app.ui;

import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.kangdigi.cbtmts.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import tasks.TaskRunnable;

public final class BackPressHandler extends OnBackPressedCallback {
    public final MainActivity activity;
    /**
     * Number of presses in the current exit sequence; this class only ever increments it.
     */
    public int pressCount;
    public final TaskRunnable resetRunnable;

    public BackPressHandler(MainActivity mainActivity) {
        // Created enabled, so every back press reaches this handler.
        super(true);
        this.activity = mainActivity;
        this.resetRunnable = new TaskRunnable(6, this);
    }

    @Override
    public final void handleOnBackPressed() {
        MainActivity mainActivity = this.activity;
        Handler handler = mainActivity.handler;
        // Before the token is verified, web history is ignored and every press counts toward exit.
        if (mainActivity.tokenVerified) {
            WebView webView = mainActivity.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            String url = webView.getUrl();
            // A null URL becomes empty so the equals check below cannot throw.
            if (url == null) {
                url = "";
            }
            WebView webView2 = mainActivity.webView;
            if (webView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            // At startUrl the history is not used, and the press falls through to the exit count.
            if (webView2.canGoBack() && !url.equals(mainActivity.startUrl)) {
                WebView webView3 = mainActivity.webView;
                if (webView3 != null) {
                    webView3.goBack();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
            }
        }
        int count = this.pressCount + 1;
        this.pressCount = count;
        TaskRunnable resetRunnable = this.resetRunnable;
        // Three presses give hint, warning, exit; counts above 3 match no branch and do nothing.
        if (count != 1) {
            if (count == 2) {
                Toast.makeText(mainActivity, "Tekan sekali lagi untuk keluar", Toast.LENGTH_SHORT).show();
            } else if (count == 3) {
                handler.removeCallbacks(resetRunnable);
                // A failure from stopLockTask is swallowed so the exit steps still run.
                try {
                    mainActivity.stopLockTask();
                } catch (Exception ignored) {
                }
                mainActivity.prepareExit();
                mainActivity.finishAffinity();
            }
        } else {
            Toast.makeText(mainActivity, "back/kembali 3x untuk keluar", Toast.LENGTH_SHORT).show();
            handler.postDelayed(resetRunnable, 2000);
        }
    }
}
