/*
 * Warms Glide's cache for an image URL from the app context, with the memory cache skipped.
 */
package app.preload

import com.bumptech.glide.Glide
import app.context.AppContextHolder

/**
 * 图片预加载工具
 */
object ImagePreloader {
    fun preload(url: String){
        // An empty URL is ignored without starting a load.
        if (url.isEmpty()){
            return
        }
        Glide.with(AppContextHolder.get())
            .asDrawable()
            .load(url)
            .skipMemoryCache(true)
            .preload()


    }
}
