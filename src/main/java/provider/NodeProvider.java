/*
 * Adapts the platform AccessibilityNodeProvider to three abstract methods. One anonymous provider,
 * made in the constructor, forwards node creation, actions and focus lookup to the subclass and
 * unwraps the NodeInfo results.
 */
package provider;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import nodeinfo.NodeInfo;

public abstract class NodeProvider {
    public final int kind;
    public final AccessibilityNodeProvider provider;

    public NodeProvider(int kind) {
        this.kind = kind;
        this.provider = new AccessibilityNodeProvider() {
            @Override
            public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
                // createNodeInfo must never return null, because .info is read from its result at
                // once.
                return createNodeInfo(virtualViewId).info;
            }

            @Override
            public boolean performAction(int virtualViewId, int action, Bundle arguments) {
                return NodeProvider.this.performAction(virtualViewId, action, arguments);
            }

            @Override
            public AccessibilityNodeInfo findFocus(int focusType) {
                NodeInfo nodeInfo = findFocusNode(focusType);
                // A null NodeInfo means no child holds that focus type, and the provider then
                // returns null.
                return nodeInfo == null ? null : nodeInfo.info;
            }
        };
    }

    public abstract NodeInfo createNodeInfo(int virtualViewId);

    public abstract boolean performAction(int virtualViewId, int action, Bundle arguments);

    public abstract NodeInfo findFocusNode(int focusType);
}
