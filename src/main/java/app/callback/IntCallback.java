/*
 * Declares a listener that receives an integer progress value through its single method.
 */
package app.callback;

public interface IntCallback {
    void onProgress(int progress);
}
