/*
 * Keeps the activity's swipe-refresh state in step with page loads. When a page finishes, the
 * spinner stops and pull-to-refresh is enabled only if the page is at its top. When a main-frame
 * load fails, the spinner stops and the bundled offline page replaces the page.
 */
package app.ui;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kangdigi.cbtmts.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WebPageClient extends WebViewClient {
    public final MainActivity activity;

    public WebPageClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        MainActivity mainActivity = this.activity;
        SwipeRefreshLayout swipeRefreshLayout = mainActivity.swipeRefresh;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            SwipeRefreshLayout swipeRefreshLayout2 = mainActivity.swipeRefresh;
            if (swipeRefreshLayout2 != null) {
                // Applies the same top-of-page rule as ScrollRefreshListener to a page that
                // finishes loading already scrolled.
                swipeRefreshLayout2.setEnabled(webView.getScrollY() == 0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
            throw null;
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "req");
        Intrinsics.checkNotNullParameter(webResourceError, "err");
        // Errors on subresources are ignored; only a main-frame failure replaces the page.
        if (webResourceRequest.isForMainFrame()) {
            MainActivity mainActivity = this.activity;
            SwipeRefreshLayout swipeRefreshLayout = mainActivity.swipeRefresh;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
                WebView webView2 = mainActivity.webView;
                if (webView2 != null) {
                    webView2.loadUrl("file:///android_asset/offline.html");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
                throw null;
            }
        }
    }
}
