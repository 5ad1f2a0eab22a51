/*
 * Presents one host view to accessibility services as virtual children with ids 0 to
 * virtualViewCount() - 1. Subclasses give the count and each child's text and host-relative
 * bounds. obtainNodeInfo turns those into a full node, and sendEventForVirtualView reuses that
 * node to fill its events. The framework gets the provider of a ChipAccessHelper that is made
 * lazily on this helper. Both focus ids use Integer.MIN_VALUE to mean no child.
 */
package R;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import nodeinfo.NodeInfo;

public abstract class TouchHelper extends View.AccessibilityDelegate {
    public final View hostView;
    public final AccessibilityManager accessibilityManager;
    /**
     * Read by obtainNodeInfo to set a child's focused flag and to pick which focus action it
     * offers.
     */
    public int accessibilityFocusedId = Integer.MIN_VALUE;
    /**
     * At most one child holds keyboard focus, because requestKeyboardFocus clears the old holder
     * first.
     */
    public int keyboardFocusedId = Integer.MIN_VALUE;
    public ChipAccessHelper nodeProvider;

    public TouchHelper(View view) {
        this.hostView = view;
        this.accessibilityManager = (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public abstract int virtualViewCount();

    // Sets the virtual view's text and its bounds within the host.
    public abstract void populateNode(int virtualViewId, AccessibilityNodeInfo node, Rect bounds);

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        // Made once and then reused, so the framework always gets the same provider.
        if (this.nodeProvider == null) {
            this.nodeProvider = new ChipAccessHelper(this);
        }
        return this.nodeProvider.provider;
    }

    /**
     * Returns false without sending for the none id, for a host with no parent, or when
     * accessibility is off; otherwise it returns the parent's answer.
     */
    public final boolean sendEventForVirtualView(int virtualViewId, int eventType) {
        View view = this.hostView;
        ViewParent parent = view.getParent();
        if (virtualViewId == Integer.MIN_VALUE || parent == null || !this.accessibilityManager.isEnabled()) {
            return false;
        }
        AccessibilityNodeInfo node = obtainNodeInfo(virtualViewId).info;
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.getText().add(node.getText());
        event.setContentDescription(node.getContentDescription());
        event.setPackageName(view.getContext().getPackageName());
        event.setEnabled(true);
        event.setSource(view, virtualViewId);
        return parent.requestSendAccessibilityEvent(view, event);
    }

    /**
     * Example: with focus on 0, a request for 1 clears 0 with an event, then marks 1 and announces
     * it. It returns true even when no event is sent.
     */
    public final boolean requestKeyboardFocus(int virtualViewId) {
        View view = this.hostView;
        if ((!view.isFocused() && !view.requestFocus()) || this.keyboardFocusedId == virtualViewId) {
            return false;
        }
        if (this.keyboardFocusedId != Integer.MIN_VALUE) {
            clearKeyboardFocus(this.keyboardFocusedId);
        }
        this.keyboardFocusedId = virtualViewId;
        sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }

    /**
     * Only the child that currently holds focus can be cleared.
     */
    public final boolean clearKeyboardFocus(int virtualViewId) {
        if (this.keyboardFocusedId != virtualViewId) {
            return false;
        }
        this.keyboardFocusedId = Integer.MIN_VALUE;
        sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }

    public final NodeInfo obtainNodeInfo(int virtualViewId) {
        View view = this.hostView;
        AccessibilityNodeInfo node;
        if (virtualViewId == AccessibilityNodeProvider.HOST_VIEW_ID) {
            node = AccessibilityNodeInfo.obtain(view);
            view.onInitializeAccessibilityNodeInfo(node);
            for (int i = 0; i < virtualViewCount(); i++) {
                node.addChild(view, i);
            }
            return new NodeInfo(node);
        }
        node = AccessibilityNodeInfo.obtain();
        Rect bounds = new Rect();
        populateNode(virtualViewId, node, bounds);
        node.setPackageName(view.getContext().getPackageName());
        node.setSource(view, virtualViewId);
        node.setParent(view);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // A host at (100, 400) scrolled by scrollY 10 turns child bounds (0, 0, 80, 40) into (100,
        // 390, 180, 430).
        bounds.offset(location[0] - view.getScrollX(), location[1] - view.getScrollY());
        node.setBoundsInScreen(bounds);
        // Every child is reported visible, enabled, clickable and focusable, whatever populateNode
        // set.
        node.setVisibleToUser(true);
        node.setEnabled(true);
        node.setClickable(true);
        node.addAction(AccessibilityNodeInfo.ACTION_CLICK);
        boolean accessibilityFocused = this.accessibilityFocusedId == virtualViewId;
        node.setAccessibilityFocused(accessibilityFocused);
        // Offers the action that flips the current state; keyboard focus below works the same way.
        node.addAction(accessibilityFocused ? AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS : AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        boolean focused = this.keyboardFocusedId == virtualViewId;
        node.setFocusable(true);
        node.setFocused(focused);
        node.addAction(focused ? AccessibilityNodeInfo.ACTION_CLEAR_FOCUS : AccessibilityNodeInfo.ACTION_FOCUS);
        return new NodeInfo(node);
    }
}
