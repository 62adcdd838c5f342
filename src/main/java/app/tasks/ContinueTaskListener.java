/*
 * Chains a task-returning continuation: enqueue runs it on the executor through
 * ContinueResultRunnable, which then registers this same object on the returned task. The
 * onSuccess, onFailure and onCanceled callbacks then copy that second task's outcome into
 * completionSource, which both stages share.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class ContinueTaskListener<TResult, TContinuationResult> implements AvatarParam<TContinuationResult>, BarrageLogger, NoticeSender, MeasurePolicy {
    private final Executor executor;
    private final NodeAppender continuation;
    private final MatchScreenKt completionSource;

    public ContinueTaskListener(@NonNull Executor executor, @NonNull NodeAppender continuation, @NonNull MatchScreenKt completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    /**
     * Package-level accessors used by ContinueResultRunnable to reach the private fields.
     */
    static NodeAppender getContinuation(ContinueTaskListener owner) {
        return owner.continuation;
    }

    static MatchScreenKt getCompletionSource(ContinueTaskListener owner) {
        return owner.completionSource;
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        completionSource.setException(e);
    }

    @Override
    public final void enqueue(@NonNull LiveRankContent task) {
        ContinueResultRunnable r = new ContinueResultRunnable(this, task);
        executor.execute(r);
    }

    @Override
    public final void onCanceled() {
        completionSource.setCancelled();
    }

    @Override
    public final void onSuccess(TContinuationResult tResult) {
        completionSource.setResult(tResult);
    }
}
