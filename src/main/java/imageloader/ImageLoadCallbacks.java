package imageloader;

import android.graphics.Bitmap;

import app.image2.ImageLoaderStrategy;

/**
 * The image loader's load listener under the names the legacy views give it: an
 * {@link ImageLoadListener} is the loader's own {@link ImageLoaderStrategy.LoadListener}, so
 * {@code ImageLoader.load(request, listener)} takes it.
 */
public final class ImageLoadCallbacks {

    private ImageLoadCallbacks() {
    }

    public interface ImageLoadListener extends ImageLoaderStrategy.LoadListener {
        default void onLoadStart(String url) {
        }

        default void onLoadFail(String url) {
        }

        default void onLoadComplete(Bitmap bitmap, String url) {
        }

        default void onLoaded(Bitmap bitmap, String url) {
        }

        default void onFailed(String url) {
        }

        /** A load that was stopped before it ended (the loader reports none). */
        default void onCancelled(String url) {
        }

        @Override
        default void onLoadStarted(String url) {
            onLoadStart(url);
        }

        @Override
        default void onLoadFailed(String url) {
            onLoadFail(url);
            onFailed(url);
        }

        @Override
        default void onLoadSucceeded(Bitmap bitmap, String url) {
            onLoadComplete(bitmap, url);
            onLoaded(bitmap, url);
        }
    }
}
