/*
 * Process-wide entry point for image loading. The first getInstance call creates the single
 * instance, installs GlideImageLoader as the strategy and then runs ImageModuleInitializer.init.
 * The four ImageLoaderStrategy methods forward to that strategy. The display and load helpers
 * build or reuse an ImageRequest, set its source field and pass it on.
 */
package app.image2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import imageinit.ImageModuleInitializer;

import java.io.File;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * 实现图片加载的管理类
 */
public class ImageLoader implements ImageLoaderStrategy {

    private static ImageLoader instance;
    private ImageLoaderStrategy strategy;

    private ImageLoader() {
        initialize();
    }

    public static ImageLoader getInstance() {
        // Created on the first call, so the strategy setup and module initialization run at that
        // moment, on the caller's thread.
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    private void initialize() {
        setStrategy(new GlideImageLoader());
        ImageModuleInitializer.init();
    }

    private void setStrategy(ImageLoaderStrategy strategy) {
        if (strategy == null) {
            throw new IllegalStateException("ImageLoader Strategy cannot be null.");
        }
        this.strategy = strategy;
    }

    @Override
    public void load(ImageView imageView, ImageRequest imageRequest) {
        strategy.load(imageView, imageRequest);
    }


    @Override
    public void clear(CustomTarget target) {
        if (strategy != null) {
            strategy.clear(target);
        }
    }

    @Override
    public Bitmap loadBitmap(ImageRequest imageRequest) {
        return strategy.loadBitmap(imageRequest);
    }

    @Override
    public CustomTarget loadAsync(ImageRequest imageRequest, LoadListener listener) {
        return strategy.loadAsync(imageRequest, listener);
    }

    // --- 实用方法 ---

    public void displayResource(ImageView imageView, int resourceId) {
        displayResource(imageView, resourceId, null);
    }

    /**
     * A passed config is changed in place and its resourceId overwritten. Any uri or file it
     * already holds still comes first in GlideImageLoader.buildRequest, so a config with a uri set
     * shows the uri, not the resource.
     */
    public void displayResource(ImageView imageView, int resourceId, ImageRequest config) {
        if (imageView == null) {
            throw new IllegalStateException("ImageView is required");
        }
        ImageRequest request = config != null ?
                config :
                new ImageRequest.Builder()
                        .setResourceId(resourceId)
                        .build();

        request.resourceId = resourceId;
        load(imageView, request);
    }

    public void displayBitmap(ImageView imageView, Bitmap bitmap, ImageRequest config) {
        if (imageView == null) {
            throw new IllegalStateException("ImageView is required");
        }
        ImageRequest request = config != null ?
                config :
                new ImageRequest.Builder()
                        .setBitmap(bitmap)
                        .build();
        // Bitmap comes fifth in the source priority, so a config that already holds a uri, file,
        // resource id or url shows that instead of this bitmap.
        request.bitmap = bitmap;
        load(imageView, request);
    }

    public void displayUri(ImageView imageView, Uri uri) {
        displayUri(imageView, uri, null);
    }

    public void displayUri(ImageView imageView, Uri uri, ImageRequest config) {
        if (imageView == null) {
            throw new IllegalStateException("ImageView is required");
        }
        ImageRequest request = config != null ?
                config :
                new ImageRequest.Builder()
                        .setUri(uri)
                        .build();
        // Uri has the highest priority, so a non-null uri always wins; a null uri falls through to
        // any other source in the config.
        request.uri = uri;
        load(imageView, request);
    }

    public void displayFile(ImageView imageView, File file) {
        displayFile(imageView, file, null);
    }

    public void displayFile(ImageView imageView, File file, ImageRequest config) {
        if (imageView == null) {
            throw new IllegalStateException("ImageView is required");
        }
        ImageRequest request = config != null ?
                config :
                new ImageRequest.Builder()
                        .setFile(file)
                        .build();
        // File is second in priority, so only a uri already set on the config overrides it.
        request.file = file;
        load(imageView, request);
    }

    public void displayUrl(ImageView imageView, String url) {
        displayUrl(imageView, url, null);
    }

    public void displayUrl(ImageView imageView, String url, ImageRequest config) {
        if (imageView == null) {
            throw new IllegalStateException("ImageView is required");
        }
        ImageRequest request = config != null ?
                config :
                new ImageRequest.Builder()
                        .setUrl(url)
                        .build();
        // Url ranks after uri, file and resource id, so any of those already set on the config is
        // loaded instead.
        request.url = url;
        load(imageView, request);
    }

    /**
     * Follows the same rule as displayUrl: the config is changed in place and its url overwritten,
     * and that url is what the listener receives.
     */
    public CustomTarget loadUrlAsync(String url, ImageRequest config, LoadListener listener) {
        ImageRequest request = config != null ?
                config :
                new ImageRequest.Builder()
                        .setUrl(url)
                        .build();
        request.url = url;
        return loadAsync(request, listener);
    }

    public CustomTarget loadUrlAsync(String url, LoadListener listener) {
        // Uses default options: CENTER_CROP scaling, AUTOMATIC disk caching and no size override.
        ImageRequest request = new ImageRequest.Builder()
                .setUrl(url)
                .build();
        return loadAsync(request, listener);
    }

    public Bitmap loadUrlBitmap(String url) {
        ImageRequest request = new ImageRequest.Builder()
                .setUrl(url)
                .build();
        // Blocks the calling thread and returns null when the load fails.
        return loadBitmap(request);
    }

    /**
     * Loads {@code url} in the background at the given size (Integer.MIN_VALUE: the image's own)
     * and hands the bitmap, or null when the load fails, to {@code callback}.
     */
    public CustomTarget loadBitmap(String url, int width, int height, androidx.core.util.Consumer<Bitmap> callback) {
        ImageRequest.Builder builder = new ImageRequest.Builder().setUrl(url);
        // buildRequest only overrides the size when both values are positive. So (0, 300) reaches
        // the request but still loads at the target's original size.
        if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE) {
            builder.setSize(width, height);
        }
        return loadAsync(builder.build(), new LoadListener() {
            @Override
            public void onLoadStarted(String u) {
            }

            @Override
            public void onLoadFailed(String u) {
                // The callback is called with null on failure and the start event is ignored;
                // callback itself must not be null, as it is called unchecked.
                callback.accept(null);
            }

            @Override
            public void onLoadSucceeded(Bitmap bitmap, String u) {
                callback.accept(bitmap);
            }
        });
    }

    /** The drawable resource as a bitmap; blocks like {@link #loadBitmap(ImageRequest)}. */
    public Bitmap loadBitmap(int resourceId) {
        // A resource source makes buildRequest set dontTransform, so the result is not written to
        // the disk cache.
        return loadBitmap(new ImageRequest.Builder().setResourceId(resourceId).build());
    }
}
