/*
 * Runs the exam activity under Robolectric against a local HttpServer that serves the config the
 * app fetches at start. Helpers start the activity, poll until the fetch ends in a dialog or a
 * page load, and fill in the token dialog. The tests cover the token check, the offline fallback,
 * the back-press exit and its reset, going back inside the exam, exiting from the dialog, and
 * pull-to-refresh with page errors.
 */
package com.kangdigi.cbtmts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.WebPageClient;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Loaded whenever the config cannot be fetched or parsed, and after an error in the main
     * frame.
     */
    static final String OFFLINE = "file:///android_asset/offline.html";
    /**
     * The exam page that the right token opens when the served config is used.
     */
    static final String EXAM = "http://localhost:8080/exam/index.php";
    /**
     * Each serve call makes a new server; stopServer frees port 8080 after each test, or the next
     * bind would fail.
     */
    HttpServer server;

    // Serves body as the config file at the address that config_url names.
    void serve(byte[] body) throws Exception {
        // Binds localhost:8080 with a backlog of 0, which means the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/config.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    // Starts the app with stubs/config.json served (or with no server) and waits for the fetch's answer.
    MainActivity start(boolean served) throws Exception {
        if (served) {
            // The path is relative to the working directory, so the tests must run from the folder
            // that holds stubs.
            serve(Files.readAllBytes(Paths.get("stubs/config.json")));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls at most 500 times at 20 ms, about 10 seconds, and stops once a dialog shows or a
        // URL has loaded. Each idle runs the main-thread work queued in the meantime.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null
                && shadowOf(activity.webView).getLastLoadedUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static EditText submit(String token) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is a LinearLayout whose first child is the token field; the field is
        // returned so callers can read its error.
        EditText input = (EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0);
        input.setText(token);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return input;
    }

    @Test
    public void startWithConfigShowsTokenDialogInLockTask() throws Exception {
        MainActivity activity = start(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Login Token", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(activity).isLockTask());
    }

    @Test
    public void onlyTheRightTokenOpensTheExam() throws Exception {
        MainActivity activity = start(true);
        // A wrong token and an empty token both keep the dialog open with an error.
        for (String wrong : new String[] {"salah", ""}) {
            assertEquals("Token salah!", submit(wrong).getError().toString());
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
        // Spaces and a tab around the right token are still accepted, so the input is trimmed
        // before it is compared.
        submit("  MTS2026 \t");
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(activity.tokenVerified);
        assertEquals(EXAM, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void unreachableOrBrokenConfigShowsOfflinePage() throws Exception {
        // With no server, the connection fails and the offline page loads.
        assertEquals(OFFLINE, shadowOf(start(false).webView).getLastLoadedUrl());
        serve("<html>not json</html>".getBytes());
        // start(false) starts no new server, so the server just started answers with HTML, which
        // fails to parse.
        assertEquals(OFFLINE, shadowOf(start(false).webView).getLastLoadedUrl());
    }

    @Test
    public void threeBackPressesExitAndTheCountResetsAfterTwoSeconds() throws Exception {
        MainActivity activity = start(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Two idle seconds run the delayed reset, so the next press counts as the first again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("back/kembali 3x untuk keluar", ShadowToast.getTextOfLatestToast());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Tekan sekali lagi untuk keluar", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The third press since the reset leaves lock task and clears the history, as prepareExit
        // does, and then finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(shadowOf(activity).isLockTask());
        assertTrue(shadowOf(activity.webView).wasClearHistoryCalled());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterTheTokenGoesBackInTheExamUntilItsStart() throws Exception {
        MainActivity activity = start(true);
        submit("MTS2026");
        WebView webView = activity.webView;
        for (String url : new String[] {"about:blank", EXAM, "http://localhost:8080/exam/soal2.php"}) {
            // The history ends on soal2, with the exam start one step back and about:blank before
            // that.
            shadowOf(webView).pushEntryToHistory(url);
        }
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(EXAM, webView.getUrl());
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The first back press went back in the WebView without a toast. At the exam start, back
        // no longer calls goBack and begins the exit count instead.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals("back/kembali 3x untuk keluar", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitOnTokenDialogClosesTheApp() throws Exception {
        MainActivity activity = start(true);
        // The negative button exits; idling lets the queued work finish, which ends with the cache
        // cleared and the activity finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.tokenDialogShowing);
        assertTrue(shadowOf(activity.webView).wasClearCacheCalled());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshFollowsScrollReloadsAndEndsOnLoadOrError() throws Exception {
        MainActivity activity = start(false);
        WebView webView = activity.webView;
        SwipeRefreshLayout swipeRefresh = activity.swipeRefresh;
        // The scroll listener enables refresh only while the page sits at the top.
        webView.scrollTo(0, 120);
        assertFalse(swipeRefresh.isEnabled());
        webView.scrollTo(0, 0);
        assertTrue(swipeRefresh.isEnabled());
        // mListener is the layout's private listener; it is read by reflection to simulate a pull.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipeRefresh, "mListener").onRefresh();
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        WebPageClient client = (WebPageClient) shadowOf(webView).getWebViewClient();
        swipeRefresh.setRefreshing(true);
        client.onPageFinished(webView, OFFLINE);
        assertFalse(swipeRefresh.isRefreshing());
        webView.loadUrl(EXAM);
        swipeRefresh.setRefreshing(true);
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // An error in a subframe leaves the page as it is. Only an error in the main frame loads
        // the offline page and stops the spinner.
        client.onReceivedError(webView, request(false), error);
        assertEquals(EXAM, shadowOf(webView).getLastLoadedUrl());
        client.onReceivedError(webView, request(true), error);
        assertEquals(OFFLINE, shadowOf(webView).getLastLoadedUrl());
        assertFalse(swipeRefresh.isRefreshing());
    }

    /**
     * Every call on the proxy returns mainFrame, so only boolean methods such as isForMainFrame
     * may be used on it.
     */
    static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }
}
