package imageinit;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.km.core.utils.imageloader.glide.HSGlideModule;

import app.context.AppContextHolder;

/**
 * Sets Glide up with the app's module options (HSGlideModule: cache sizes, RGB_565) when the
 * image loader is first created (ImageLoader.initialize).
 */
public final class ImageModuleInitializer {

    private ImageModuleInitializer() {
    }

    /**
     * Does nothing once Glide is running, so a Glide instance that already holds loads is never
     * replaced.
     */
    public static synchronized void init() {
        if (Glide.isInitialized()) {
            return;
        }
        Context context = AppContextHolder.getContext();
        HSGlideModule module = new HSGlideModule();
        GlideBuilder builder = new GlideBuilder();
        module.applyOptions(context, builder);
        Glide.init(context, builder);
    }
}
