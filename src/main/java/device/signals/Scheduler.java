/*
 * Schedules runnables with a delay and an interval, and cancels them.
 */
package device.signals;

public interface Scheduler {
    void cancel();

    void postDelayed(Runnable runnable, long delay, long interval);

    void schedule(Runnable runnable, long delay, long interval, Runnable completion);
}
