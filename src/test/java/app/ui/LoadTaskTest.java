/*
 * Tests two LoadTask kinds. Kind 1 serves as the initializer of a SafeLazy that reads a
 * ViewModelStoreOwner's store. Kind 2 posts a TaskHost's run() to the host's Handler and returns
 * at once.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.util.SafeLazy;
import app.util.Sentinels;

import background.TaskHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadTaskTest {
    @Test
    public void kindOneLazilyGivesTheOwnersStoreOnce() {
        ViewModelStore store = new ViewModelStore();
        // Counts owner reads to prove the store is fetched only once across two getValue calls.
        int[] reads = {0};
        ViewModelStoreOwner owner = () -> {
            reads[0]++;
            return store;
        };
        SafeLazy lazy = new SafeLazy(new LoadTask(1, owner));
        // Before the first getValue, toString gives a fixed message; afterwards it gives the
        // value's own text.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertSame(store, lazy.getValue());
        assertSame(store, lazy.getValue());
        assertEquals(store.toString(), lazy.toString());
        assertEquals(1, reads[0]);
    }

    @Test
    public void kindTwoPostsTheHostsWorkOnItsHandler() {
        int[] runs = {0};
        Handler handler = new Handler(Looper.getMainLooper());
        TaskHost host = new TaskHost() {
            @Override
            public Handler executor() {
                return handler;
            }

            @Override
            public void run() {
                runs[0]++;
            }
        };
        // invoke returns the suspended marker before the work runs; idling the main looper then
        // runs it once.
        assertSame(Sentinels.suspended, new LoadTask(2, host).invoke());
        assertEquals(0, runs[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs[0]);
    }
}
