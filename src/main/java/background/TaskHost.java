/*
 * Work paired with its own Handler; per LoadTaskTest, LoadTask kind 2 posts run() on that Handler.
 */
package background;

import android.os.Handler;

public interface TaskHost extends Runnable {
    Handler executor();
}
