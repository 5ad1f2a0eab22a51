/*
 * A Runnable picked by kind: kind 6 resets a BackPressHandler's pressCount to 0, and any other
 * kind does nothing. For kind 6, target must be a BackPressHandler, or the cast throws.
 */
package tasks;

import app.ui.BackPressHandler;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6:
                ((BackPressHandler) this.target).pressCount = 0;
                return;
            default:
                return;
        }
    }
}
