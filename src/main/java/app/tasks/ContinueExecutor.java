/*
 * Hands a finished task to ContinueRunnable on the given executor, which runs the continuation and
 * completes completionSource with its value, exception or cancellation.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class ContinueExecutor implements MeasurePolicy {
    private final Executor executor;
    private final NodeAppender continuation;
    private final MatchScreenKt completionSource;

    public ContinueExecutor(@NonNull Executor executor, @NonNull NodeAppender continuation, @NonNull MatchScreenKt completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    /**
     * Static accessors let ContinueRunnable read the private fields of its owner.
     */
    static NodeAppender getContinuation(ContinueExecutor owner) {
        return owner.continuation;
    }

    static MatchScreenKt getCompletionSource(ContinueExecutor owner) {
        return owner.completionSource;
    }

    @Override
    public final void enqueue(@NonNull LiveRankContent task) {
        // Posted for every task, whatever its outcome; ContinueRunnable checks for cancellation
        // itself.
        ContinueRunnable r = new ContinueRunnable(this, task);
        executor.execute(r);
    }
}
