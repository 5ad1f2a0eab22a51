/*
 * Connects the platform's accessibility node provider calls to a TouchHelper that manages the
 * virtual children of a Chip. performAction sends host-view actions to the real View and
 * keyboard-focus actions to the helper. It moves accessibility focus by rewriting the helper's
 * accessibilityFocusedId, redrawing the view and sending events. Clicks go to the chip body (id 0)
 * or its close icon (id 1). createNodeInfo and findFocusNode read the same helper, so its focus
 * ids are the state shared by every method, and Integer.MIN_VALUE in them means no virtual view
 * holds that focus.
 */
package R;

import android.os.Bundle;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import chips.ChipExploreHelper;

import com.google.android.material.chip.Chip;

import nodeinfo.NodeInfo;

import provider.NodeProvider;

public final class ChipAccessHelper extends NodeProvider {
    /**
     * Source of the view, focus ids and node info for every method; click handling casts it to
     * ChipExploreHelper.
     */
    public final TouchHelper host;

    public ChipAccessHelper(TouchHelper touchHelper) {
        super(7);
        this.host = touchHelper;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        TouchHelper touchHelper = this.host;
        View view = touchHelper.hostView;
        // HOST_VIEW_ID actions bypass all virtual handling and go to the real view.
        if (virtualViewId != AccessibilityNodeProvider.HOST_VIEW_ID) {
            if (action != AccessibilityNodeInfo.ACTION_FOCUS) {
                if (action != AccessibilityNodeInfo.ACTION_CLEAR_FOCUS) {
                    if (action != AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                        if (action != AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS) {
                            // The cast runs for every action that is not a focus action, before
                            // ACTION_CLICK is tested, so the host must be a ChipExploreHelper for
                            // those actions to get past this line.
                            Chip chip = ((ChipExploreHelper) touchHelper).chip;
                            boolean handled = false;
                            if (action != AccessibilityNodeInfo.ACTION_CLICK) {
                                return false;
                            }
                            // Virtual id 0 is the chip body, and the result of performClick is
                            // returned as is.
                            if (virtualViewId == 0) {
                                return chip.performClick();
                            }
                            // Virtual id 1 is the close icon: the click sound always plays, but
                            // the action reports handled only when a close listener exists. Any
                            // other id returns false.
                            if (virtualViewId == 1) {
                                chip.playSoundEffect(SoundEffectConstants.CLICK);
                                View.OnClickListener closeListener = chip.onCloseIconClickListener;
                                if (closeListener != null) {
                                    closeListener.onClick(chip);
                                    handled = true;
                                }
                                // The TYPE_VIEW_CLICKED event goes through the chip's own touch
                                // helper, and only while that helper is enabled.
                                if (chip.touchHelperEnabled) {
                                    chip.touchHelper.sendEventForVirtualView(1, AccessibilityEvent.TYPE_VIEW_CLICKED);
                                }
                            }
                            return handled;
                        } else if (touchHelper.accessibilityFocusedId != virtualViewId) {
                            return false;
                        } else {
                            // The sentinel is stored and the view redrawn before the event is
                            // sent, so the focus highlight is already gone when services hear of
                            // it.
                            touchHelper.accessibilityFocusedId = Integer.MIN_VALUE;
                            view.invalidate();
                            touchHelper.sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            return true;
                        }
                    } else {
                        AccessibilityManager accessibilityManager = touchHelper.accessibilityManager;
                        // Accessibility focus is granted only while both accessibility and touch
                        // exploration are on.
                        if (!accessibilityManager.isEnabled() || !accessibilityManager.isTouchExplorationEnabled()) {
                            return false;
                        }
                        int focusedId = touchHelper.accessibilityFocusedId;
                        // Asking to focus the view that already has focus returns false and sends
                        // no events.
                        if (focusedId == virtualViewId) {
                            return false;
                        }
                        // When focus moves from 0 to 1, id 0 first gets FOCUS_CLEARED and then id
                        // 1 gets FOCUSED, so at most one virtual view holds accessibility focus.
                        if (focusedId != Integer.MIN_VALUE) {
                            touchHelper.accessibilityFocusedId = Integer.MIN_VALUE;
                            view.invalidate();
                            touchHelper.sendEventForVirtualView(focusedId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                        }
                        touchHelper.accessibilityFocusedId = virtualViewId;
                        view.invalidate();
                        touchHelper.sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                        return true;
                    }
                } else {
                    return touchHelper.clearKeyboardFocus(virtualViewId);
                }
            } else {
                return touchHelper.requestKeyboardFocus(virtualViewId);
            }
        } else {
            return view.performAccessibilityAction(action, arguments);
        }
    }

    @Override
    public final NodeInfo createNodeInfo(int virtualViewId) {
        // AccessibilityNodeInfo.obtain(info) returns a copy, so the caller gets its own node
        // rather than the helper's.
        return new NodeInfo(AccessibilityNodeInfo.obtain(this.host.obtainNodeInfo(virtualViewId).info));
    }

    @Override
    public final NodeInfo findFocusNode(int focusType) {
        TouchHelper touchHelper = this.host;
        // Any focus type other than FOCUS_ACCESSIBILITY reads the keyboard focus id.
        int focusedId = focusType == AccessibilityNodeInfo.FOCUS_ACCESSIBILITY ? touchHelper.accessibilityFocusedId : touchHelper.keyboardFocusedId;
        // Returns null when no virtual view holds the requested kind of focus.
        if (focusedId == Integer.MIN_VALUE) {
            return null;
        }
        return createNodeInfo(focusedId);
    }
}
