/*
 * Download lifecycle callbacks, each defaulting to a no-op; onFinish also delivers a result of
 * type T.
 */
package app.download2;

public interface DownloadListener2<T> {

    default void onStart(DownloadInfo downloadInfo) {
    };

    default void onPause(DownloadInfo downloadInfo) {
    };

    default void onStop(DownloadInfo downloadInfo) {
    };

    default void onFinish(T t, DownloadInfo downloadInfo) {
    };
}
