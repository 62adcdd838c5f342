/*
 * Runs a continuation that returns another task and ties completionSource to that second task's
 * outcome through its owner ContinueTaskListener.
 */
package app.tasks;

final class ContinueResultRunnable implements Runnable {
    final ContinueTaskListener owner;
    final LiveRankContent task;

    ContinueResultRunnable(ContinueTaskListener owner, LiveRankContent task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        LiveRankContent result;
        try {
            // Unlike ContinueRunnable, this does not check the task's cancelled state first, so
            // the continuation sees every outcome.
            result = (LiveRankContent) ContinueTaskListener.getContinuation(owner).then(task);
        } catch (RuntimeExecutionException ee) {
            // A RuntimeExecutionException is unwrapped to its cause when that cause is an
            // Exception, so completionSource gets the original failure.
            if (ee.getCause() instanceof Exception) {
                ContinueTaskListener.getCompletionSource(owner).setException((Exception) ee.getCause());
            } else {
                ContinueTaskListener.getCompletionSource(owner).setException(ee);
            }
            return;
        } catch (Exception e) {
            ContinueTaskListener.getCompletionSource(owner).setException(e);
            return;
        }

        // A null task cannot be listened to, so it becomes a NullPointerException routed through
        // owner.onFailure into completionSource.
        if (result == null) {
            owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }

        // Pass the outcome of the task returned by the continuation on to the listener.
        result.addOnSuccessListener(TaskExecutors.background, owner);
        result.addOnFailureListener(TaskExecutors.background, owner);
        result.addOnCanceledListener(TaskExecutors.background, owner);
    }

}
