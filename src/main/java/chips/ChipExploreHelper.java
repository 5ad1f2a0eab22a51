/*
 * Splits a Chip into two virtual accessibility children for TouchHelper: 1 is the close icon and 0
 * is the text area.
 */
package chips;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

import R.TouchHelper;

import com.google.android.material.chip.Chip;

public final class ChipExploreHelper extends TouchHelper {
    public final Chip chip;

    public ChipExploreHelper(Chip chip) {
        super(chip);
        this.chip = chip;
    }

    @Override
    public final int virtualViewCount() {
        // Fixed at two, so the host node always lists children 0 and 1.
        return 2;
    }

    @Override
    public final void populateNode(int virtualViewId, AccessibilityNodeInfo node, Rect bounds) {
        Chip chip = this.chip;
        // Virtual view 1, the close icon, is a square at the chip's end; 0 is the rest.
        int iconStart = Math.max(chip.getWidth() - chip.getHeight(), 0);
        // Example: width 200 and height 48 give iconStart 152, so the icon spans 152..200 and the
        // text 0..152. Any id other than 1 gets the text area.
        if (virtualViewId == 1) {
            node.setContentDescription("Close");
            bounds.set(iconStart, 0, chip.getWidth(), chip.getHeight());
        } else {
            node.setText(chip.getText());
            bounds.set(0, 0, iconStart, chip.getHeight());
        }
    }
}
