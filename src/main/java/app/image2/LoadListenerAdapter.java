/*
 * Provides empty onLoadStarted and onLoadFailed, so subclasses only need to implement
 * onLoadSucceeded.
 */
package app.image2;

/**
 * Listener 适配器
 */
public abstract class LoadListenerAdapter implements ImageLoaderStrategy.LoadListener {
    @Override
    public void onLoadStarted(String url) {
        // 空实现
    }

    @Override
    public void onLoadFailed(String url) {
        // 空实现
    }
}
