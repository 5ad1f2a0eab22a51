/*
 * Enables pull-to-refresh only while the scrolled view is at its top (scrollY 0), so dragging down
 * mid-page scrolls instead of refreshing.
 */
package app.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kangdigi.cbtmts.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollRefreshListener implements View.OnScrollChangeListener {
    public final MainActivity activity;

    public ScrollRefreshListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        SwipeRefreshLayout swipeRefreshLayout = this.activity.swipeRefresh;
        // swipeRefresh must be set before any scroll event arrives, or this throws.
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefresh");
            throw null;
        }
        swipeRefreshLayout.setEnabled(scrollY == 0);
    }
}
