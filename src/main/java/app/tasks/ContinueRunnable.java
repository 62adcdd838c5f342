/*
 * Runs a continuation on a finished task and completes the owner's completionSource with its
 * return value, its exception, or cancellation.
 */
package app.tasks;

final class ContinueRunnable implements Runnable {
    final ContinueExecutor owner;
    final LiveRankContent task;

    ContinueRunnable(ContinueExecutor owner, LiveRankContent task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // A cancelled input skips the continuation entirely.
        if (task.isCancelled()) {
            ContinueExecutor.getCompletionSource(owner).setCancelled();
            return;
        }
        Object result;
        try {
            // Errors are not caught here, so they propagate out of run() without touching
            // completionSource.
            result = ContinueExecutor.getContinuation(owner).then(task);
        } catch (RuntimeExecutionException ee) {
            if (ee.getCause() instanceof Exception) {
                ContinueExecutor.getCompletionSource(owner).setException((Exception) ee.getCause());
            } else {
                ContinueExecutor.getCompletionSource(owner).setException(ee);
            }
            return;
        } catch (Exception e) {
            ContinueExecutor.getCompletionSource(owner).setException(e);
            return;
        }
        // Any returned value, null included, is set as the result.
        ContinueExecutor.getCompletionSource(owner).setResult(result);
    }
}
