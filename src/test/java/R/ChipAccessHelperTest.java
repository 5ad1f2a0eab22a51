/*
 * Drives a Chip's accessibility provider through performAction with platform action ids: 16 click,
 * 1 focus, 2 clear focus, 4 select, 64 accessibility focus and 128 clear it. findFocus takes 1 for
 * input focus and 2 for accessibility focus. Ids 1, 0 and -1 are the close icon, the text area and
 * the host.
 */
package R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeProvider;

import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChipAccessHelperTest {
    @Test
    public void actionsThroughTheChipsNodeProvider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Chip chip = new Chip(activity);
        chip.setText("Matematika");
        activity.setContentView(chip);
        AccessibilityNodeProvider provider = chip.getAccessibilityNodeProvider();

        // Click: the close icon (1), the chip (0) and the host (-1).
        assertFalse(provider.performAction(1, 16, null));
        // Counts chip clicks in [0] and close-icon clicks in [1].
        int[] clicks = {0, 0};
        chip.onCloseIconClickListener = view -> clicks[1]++;
        chip.setOnClickListener(view -> clicks[0]++);
        assertTrue(provider.performAction(1, 16, null));
        // Clicking child 0 clicks the chip, which, being a checkbox, also checks it.
        assertTrue(provider.performAction(0, 16, null));
        assertEquals(1, clicks[1]);
        assertTrue(chip.isChecked());
        // Select is not handled, so the action fails.
        assertFalse(provider.performAction(0, 4, null));
        assertEquals(2, provider.createAccessibilityNodeInfo(-1).getChildCount());
        // Clicking the host also reaches the chip's click listener, which brings the chip clicks
        // to two.
        assertTrue(provider.performAction(-1, 16, null));
        assertEquals(2, clicks[0]);

        // Accessibility focus, only while touch exploration is on.
        assertFalse(provider.performAction(0, 64, null));
        AccessibilityManager manager = (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The manager must be enabled as well, or the focus events are never sent.
        shadowOf(manager).setEnabled(true);
        shadowOf(manager).setTouchExplorationEnabled(true);
        assertTrue(provider.performAction(0, 64, null));
        assertEquals("Matematika", provider.findFocus(2).getText().toString());
        // Repeating the request on the holder fails; moving focus to 1 succeeds and takes it from
        // 0.
        assertFalse(provider.performAction(0, 64, null));
        assertTrue(provider.performAction(1, 64, null));
        assertFalse(provider.createAccessibilityNodeInfo(0).isAccessibilityFocused());
        // Clearing fails on a child without focus and succeeds on the holder, leaving no child
        // focused.
        assertFalse(provider.performAction(0, 128, null));
        assertTrue(provider.performAction(1, 128, null));
        assertNull(provider.findFocus(2));
        assertTrue(shadowOf(manager).getSentAccessibilityEvents().stream()
                .anyMatch(event -> event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED));

        // Keyboard focus to the close icon and away.
        assertTrue(provider.performAction(1, 1, null));
        assertTrue(provider.findFocus(1).isFocused());
        assertFalse(provider.performAction(1, 1, null));
        assertFalse(provider.performAction(0, 2, null));
        assertTrue(provider.performAction(1, 2, null));
        assertNull(provider.findFocus(1));
    }
}
