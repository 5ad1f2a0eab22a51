/*
 * Wraps a TaskHost as a Runnable: kind 0 calls the host's run(), and every other kind returns
 * without doing anything.
 */
package background;

public final class HostTask implements Runnable {
    public final TaskHost host;
    public final int kind;

    public HostTask(TaskHost taskHost, int kind) {
        this.host = taskHost;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.host.run();
                return;
            default:
                return;
        }
    }
}
