/*
 * Holds twelve values fixed at construction and forwards them, with the two arguments it is
 * invoked with, to ConfirmDialog.showDialogDefault, returning that call's result. Each field is
 * assigned once in the constructor and passed on unchanged. invoke casts its first argument to
 * Composer and its second to Integer, so other argument types fail with a ClassCastException.
 */
package app.model;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * 将捕获的参数连同 Composer 和整数参数转交给 ConfirmDialog.showDialogDefault
 */
public final class ParamsInvoker implements Function2 {
    public final ConfirmDialog owner;

    public final Function0 factory;

    public final ConfirmDialog.ConfirmDialogProperties config;

    public final long delayMillis;

    public final Function2 onStart;

    public final Function2 onStop;

    public final Function2 onError;

    public final Function2 onComplete;

    public final Function0 onCancel;

    public final Function0 onReset;

    public final int flags;

    public final int mode;

    public ParamsInvoker(
            ConfirmDialog owner,
            Function0 factory,
            ConfirmDialog.ConfirmDialogProperties config,
            long delayMillis,
            Function2 onStart,
            Function2 onStop,
            Function2 onError,
            Function2 onComplete,
            Function0 onCancel,
            Function0 onReset,
            int flags,
            int mode
    ) {
        this.owner = owner;
        this.factory = factory;
        this.config = config;
        this.delayMillis = delayMillis;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onCancel = onCancel;
        this.onReset = onReset;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The argument order must match the parameter list of showDialogDefault exactly. The
        // captured values come first, in field order, and the two runtime arguments follow the
        // mode value.
        return ConfirmDialog.showDialogDefault(
                owner,
                factory,
                config,
                delayMillis,
                onStart,
                onStop,
                onError,
                onComplete,
                onCancel,
                onReset,
                flags,
                mode,
                (Composer) p1,
                (Integer) p2
        );
    }
}
