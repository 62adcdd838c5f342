/*
 * Configures Glide for the whole app: cache sizes, the default bitmap format, and no scanning of
 * manifest-declared modules.
 */
package com.km.core.utils.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class HSGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The memory cache holds 60 × 1024 × 1024 = 62,914,560 bytes; the disk cache allows 300
        // MiB in the "glide_cache" folder of the app's internal cache directory.
        builder.setMemoryCache(new LruResourceCache(60 * 1024 * 1024))
                .setDiskCache(new InternalCacheDiskCacheFactory(context, "glide_cache", 300 * 1024 * 1024));
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so it halves bitmap memory but
        // drops alpha.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
