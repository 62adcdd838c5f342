/*
 * Declares a single no-argument method, onFinished, for signalling that work has completed.
 */
package app.callback;

public interface Callback {
    void onFinished();
}
