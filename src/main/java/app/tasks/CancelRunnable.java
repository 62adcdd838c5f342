/*
 * Runs on the listener's executor and calls onCanceled, taking the owner's lock and rechecking its
 * listener first, because enqueue made its check at an earlier time.
 */
package app.tasks;

final class CancelRunnable implements Runnable {
    final CancellationListener owner;

    CancelRunnable(CancellationListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (CancellationListener.getLock(owner)) {
            if (CancellationListener.getListener(owner) != null) {
                CancellationListener.getListener(owner).onCanceled();
            }
        }
    }
}
