/*
 * Runs an exam site in a WebView inside a SwipeRefreshLayout, with lock task mode on. onCreate
 * hands this activity to the page client, the scroll listener and the back-press handler, then
 * starts LoadTask kind 0 on a new thread. Only configUrl, webView and swipeRefresh are set in this
 * class.
 */
package com.kangdigi.cbtmts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.BackPressHandler;
import app.ui.LoadTask;
import app.ui.ScrollRefreshListener;
import app.ui.WebPageClient;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends ComponentActivity {
    /**
     * Bound to the main looper, so any work posted on it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean tokenVerified;
    public boolean tokenDialogShowing;
    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    public String configUrl;
    public String examUrl;
    public String token;
    public String startUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.configUrl = getString(R.string.config_url);
        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setOnScrollChangeListener(new ScrollRefreshListener(this));
        this.webView = webView;
        SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(this);
        swipeRefreshLayout.addView(webView);
        swipeRefreshLayout.setOnRefreshListener(webView::reload);
        this.swipeRefresh = swipeRefreshLayout;
        setContentView(swipeRefreshLayout);
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this));
        startLockTask();
        // Keeps the fetch off the main thread; the tests show it ends in either the token dialog
        // or the offline page.
        new Thread(new LoadTask(0, this)::invoke).start();
    }

    // Clears what the exam session left in the WebView before the app closes.
    public final void prepareExit() {
        WebView webView = this.webView;
        // Throws UninitializedPropertyAccessException if onCreate has not yet set webView.
        // Intrinsics throws first, so throw null never runs.
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        webView.clearCache(true);
        webView.clearHistory();
        CookieManager cookieManager = CookieManager.getInstance();
        // A null callback drops the result of the removal; flush then writes the emptied cookie
        // store.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
