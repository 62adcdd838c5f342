/*
 * Notifies a NoticeSender through onCanceled when a finished task turns out to be cancelled,
 * delivering the call on the given executor via CancelRunnable; other outcomes are ignored.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class CancellationListener implements MeasurePolicy {
    private final Object lock = new Object();
    private final Executor executor;
    private NoticeSender listener;

    public CancellationListener(@NonNull Executor executor, @NonNull NoticeSender listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static NoticeSender getListener(CancellationListener owner) {
        return owner.listener;
    }

    static Object getLock(CancellationListener owner) {
        return owner.lock;
    }

    @Override
    public final void enqueue(@NonNull LiveRankContent task) {
        if (task.isCancelled()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            // Posted after the lock is released; CancelRunnable takes the lock again before
            // calling the listener.
            executor.execute(new CancelRunnable(this));
        }
    }
}
