/*
 * Runs each task immediately on the calling thread, inside execute.
 */
package device.signals;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
