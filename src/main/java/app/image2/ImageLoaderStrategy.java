package app.image2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * 定义加载策略接口
 */
public interface ImageLoaderStrategy {
    /**
     * 加载监听器
     */
    interface LoadListener {
        /**
         * 加载开始
         * @param url 图片路径
         */
        void onLoadStarted(String url);

        /**
         * 加载失败
         * @param url 图片路径
         */
        void onLoadFailed(String url);

        /**
         * 加载成功
         * @param bitmap 图片
         * @param url 图片路径
         */
        void onLoadSucceeded(Bitmap bitmap, String url);
    }

    /**
     * 加载图片
     * @param imageView 加载图片的控件
     * @param imageRequest 加载图片的配置
     */
    void load(ImageView imageView, ImageRequest imageRequest);

    /**
     * 停止加载图片
     * @param target 目标
     */
    void clear(CustomTarget target);

    /**
     * 加载bitmap
     * @param imageRequest 加载bitmap的配置
     * @return Bitmap实例
     */
    Bitmap loadBitmap(ImageRequest imageRequest);


    /**
     * Loads without a view and reports to the listener, which may be null. Returns the target to
     * pass to clear, or null when no request could be built.
     */
    CustomTarget loadAsync(ImageRequest imageRequest, LoadListener listener);
}
