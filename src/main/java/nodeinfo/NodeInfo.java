/*
 * Holds one AccessibilityNodeInfo; TouchHelper and NodeProvider pass nodes wrapped in it.
 */
package nodeinfo;

import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeInfo {
    public final AccessibilityNodeInfo info;

    public NodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        this.info = accessibilityNodeInfo;
    }
}
