package app.image3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 图片加载接口，屏蔽第三方图片库差异。
 * 提供圆角加载与普通加载两种能力。
 */
public interface ImageLoader {

    /**
     * 按 originSize 加载图片，并附加圆角变换。
     */
    void loadRounded(Context context, int originSize, int radius, Drawable placeHolder, ImageView view, Uri path);

    /**
     * 按 originSize 加载图片。
     */
    void loadImage(Context context, int originSize, Drawable placeHolder, ImageView view, Uri path);
}
