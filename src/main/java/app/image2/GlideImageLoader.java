/*
 * Turns an ImageRequest into a Glide bitmap request and runs it in one of three ways: into an
 * ImageView, as a blocking load that returns a Bitmap, or into a CustomTarget that reports to a
 * LoadListener. Every path goes through buildRequest. It picks one source by a fixed priority,
 * sets caching, placeholders, size and animation, and then stacks the bitmap transformations. load
 * swaps a finishing or destroyed Activity for the application context, while loadBitmap and
 * loadAsync always use the application context. buildRequest writes dontTransform back onto the
 * request it is given.
 */
package app.image2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.context.AppContextHolder;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 具体处理图片加载的类
 */
public class GlideImageLoader implements ImageLoaderStrategy {

    /**
     * 递归查找Activity
     * @param context Context
     * @return Activity实例
     */
    private Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Unwraps one wrapper layer per call, so a ContextThemeWrapper around an Activity
            // resolves to that Activity. A chain that ends in a base that is neither an Activity
            // nor a wrapper, such as an Application's base context, yields null.
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Supplies the context used whenever no live Activity context is available, so those loads are
     * tied to the application rather than to a screen.
     */
    private Context getAppContext() {
        return AppContextHolder.getContext();
    }

    /**
     * Builds the whole Glide request, falling back to the application context when context is
     * null. Only the first source present in this order is loaded: uri, file, resourceId above 0,
     * non-empty url, bitmap, placeholderDrawable. So a request holding both a url and a uri loads
     * the uri.
     */
    private RequestBuilder<Bitmap> buildRequest(Context context, ImageRequest imageRequest) {

        Context appContext = (context == null) ? getAppContext() : context;
        RequestBuilder<Bitmap> requestBuilder = Glide.with(appContext).asBitmap();

        RequestBuilder<Bitmap> builder;
        // 加载资源
        if (imageRequest.uri != null) {
            builder = requestBuilder.load(imageRequest.uri);
        }else if (imageRequest.file != null) {
            builder = requestBuilder.load(imageRequest.file);
            // Sets the flag on the caller's ImageRequest itself, so it stays true if the same
            // request object is reused later with a url.
            imageRequest.dontTransform=true;// 文件不进行转换
        }else if (imageRequest.resourceId > 0){
            builder = requestBuilder.load(imageRequest.resourceId);
            imageRequest.dontTransform=true;// 资源ID不进行转换
        } else if (!TextUtils.isEmpty(imageRequest.url)) {
            builder = requestBuilder.load(imageRequest.url);
        } else if (imageRequest.bitmap != null) {
            builder = requestBuilder.load(imageRequest.bitmap);
            imageRequest.dontTransform = true;// bitmap不进行转换
        } else if(imageRequest.placeholderDrawable != null) {
            builder = requestBuilder.load(imageRequest.placeholderDrawable);
            imageRequest.dontTransform=true;// drawable不进行转换
        } else{
            // With no source at all, the load still goes ahead with an empty string as its model
            // instead of returning early.
            builder = requestBuilder.load("");
        }

        if (imageRequest.dontAnimate) {
            builder = builder.dontAnimate();
        }
        // Because of the flags set above, file, resource, bitmap and drawable sources always get
        // DiskCacheStrategy.NONE; uri and url get AUTOMATIC unless the caller set dontTransform.
        if (imageRequest.dontTransform) {
            builder = builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        } else {
            builder = builder.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }
        // Checked after the dontTransform branch so that it wins: a url request with skipDiskCache
        // ends with NONE, not AUTOMATIC.
        if (imageRequest.skipDiskCache) {
            builder = builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (imageRequest.skipMemoryCache) {
            builder = builder.skipMemoryCache(true);
        }

        // In thumbnail mode the error image is not set as the error placeholder; it is attached as
        // a thumbnail request further down instead.
        if (imageRequest.errorResId > 0 && !imageRequest.thumbnail) {
            builder = builder.error(imageRequest.errorResId);
        }
        if (imageRequest.errorDrawable != null && !imageRequest.thumbnail) {
            builder = builder.error(imageRequest.errorDrawable);
        }
        if (imageRequest.placeholderResId > 0) {
            builder = builder.placeholder(imageRequest.placeholderResId);
        }
        if(imageRequest.fallbackResId > 0) {
            builder = builder.fallback(imageRequest.fallbackResId);
        }
        // Both sizes must be positive; setSize(200, 0), for example, adds no override.
        if (imageRequest.width > 0 && imageRequest.height > 0) {
            builder = builder.override(imageRequest.width,imageRequest.height);
        }
        if (imageRequest.transitionResId>0){
            // withCrossFade reads its int as the fade duration in milliseconds. A non-null
            // transitionOptions applied below replaces this, since transition() keeps only the
            // last options given.
            builder = builder.transition(BitmapTransitionOptions.withCrossFade(imageRequest.transitionResId));
        }
        // Other scale types, such as FIT_XY or a null scaleType, add no scaling transform here.
        if (imageRequest.scaleType== ImageView.ScaleType.FIT_CENTER){
            builder = builder.fitCenter();
        }else if(imageRequest.scaleType==ImageView.ScaleType.CENTER_CROP){
            builder = builder.centerCrop();
        }else if(imageRequest.scaleType==ImageView.ScaleType.CENTER_INSIDE){
            builder = builder.centerInside();
        }

        if (imageRequest.transitionOptions!=null){
            builder = builder.transition(imageRequest.transitionOptions);
        }
        if (imageRequest.transformation != null) {
            builder = builder.transform(imageRequest.transformation);
        }
        // Transforms are added in a fixed order: scale type, custom transformation, size crop,
        // then rounded corners, then circle crop.
        List transformations = new ArrayList<>();
        RequestOptions options = new RequestOptions();
        if (imageRequest.cropEnabled){
            if (imageRequest.scaleType == ImageView.ScaleType.CENTER_CROP) {
                // Under CENTER_CROP the crop window is centred explicitly; other scale types use
                // CropTransformation's own default crop type.
                transformations.add(new CropTransformation(imageRequest.cropWidth, imageRequest.cropHeight, CropTransformation.CropType.CENTER));
            } else {
                transformations.add(new CropTransformation(imageRequest.cropWidth, imageRequest.cropHeight));
            }
        }
        if (imageRequest.roundedRadius > 0) {
            // Builder.setBorder, the only setter of borderWidth, also turns circleCrop on. So
            // unless circle(false) follows, a rounded request with a border also gets the bordered
            // circle crop below.
            if (imageRequest.borderWidth > 0) {
                transformations.add(new CenterCrop());
                transformations.add(new RoundedBorderTransformation(
                    imageRequest.roundedRadius,
                    imageRequest.borderWidth,
                    imageRequest.borderColor
                ));
            } else {
                // 无边框，四个角都为圆角
                transformations.add(new CenterCrop());
                transformations.add(new RoundedCornersTransformation(
                    imageRequest.roundedRadius,
                    0,
                    RoundedCornersTransformation.CornerType.ALL
                ));
            }
        }
        if (imageRequest.circleCrop) {
            if (imageRequest.borderWidth > 0) {
                transformations.add(new CropCircleWithBorderTransformation(
                    imageRequest.borderWidth,
                    imageRequest.borderColor
                ));
            } else {
                transformations.add(new CircleCrop());
            }
        }
        // 添加所有转换
        if (transformations.size() > 0) {
            // Both inserts go to index 0, so the scale transform ends up ahead of the custom one.
            // Example: CENTER_CROP, a blur T and roundedRadius 8 with no border give [CenterCrop,
            // T, CenterCrop, RoundedCorners(8, margin 0, ALL)]. When the list is empty, options
            // stays empty and only the scale type and custom transformation set earlier on the
            // builder apply.
            if (imageRequest.transformation != null) {
                transformations.add(0, imageRequest.transformation);
            }
            if (imageRequest.scaleType == ImageView.ScaleType.FIT_CENTER) {
                transformations.add(0, new FitCenter());
            } else if (imageRequest.scaleType == ImageView.ScaleType.CENTER_CROP) {
                transformations.add(0, new CenterCrop());
            } else if (imageRequest.scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                transformations.add(0, new CenterInside());
            }
            // MultiTransformation runs the list in order, each step receiving the previous step's
            // output.
            options = options.transform(new MultiTransformation<Bitmap>(transformations));
        }
        builder = builder.apply(options);

        // The error image becomes a thumbnail request that copies the main request's options
        // through apply(builder), so it shows until the main load completes. errorResId is
        // preferred over errorDrawable, and with neither set no thumbnail is attached.
        if (imageRequest.thumbnail){
            RequestBuilder<Bitmap> thumbnailRequestBuilder=null;
            if (imageRequest.errorResId > 0) {
                thumbnailRequestBuilder = Glide.with(getAppContext()).asBitmap().load(imageRequest.errorResId).apply(builder);
            } else if (imageRequest.errorDrawable != null) {
                thumbnailRequestBuilder = Glide.with(getAppContext()).asBitmap().load(imageRequest.errorDrawable).apply(builder);
            }
            if (thumbnailRequestBuilder != null){
                builder=builder.thumbnail(thumbnailRequestBuilder);
            }
        }

        return builder;
    }

    /**
     * 构建加载bitmap的request
     */
    private RequestBuilder<Bitmap> buildDefaultRequest(ImageRequest imageRequest) {
        return buildRequest(getAppContext(), imageRequest);
    }


    @Override
    public void load(ImageView imageView, ImageRequest imageRequest) {

        // The ImageView's context normally ties the request to its Activity's lifecycle. A
        // finishing or destroyed Activity, or a context that leads to none, is replaced by the
        // application context, since Glide will not start a load for a destroyed Activity.
        Context context = imageView.getContext();

        if (context != null) {
            Activity activity = findActivity(context);
            if (
                    activity == null ||
                            activity.isFinishing() ||
                            activity.isDestroyed()) {
                context = getAppContext();
            }
        }
        RequestBuilder<Bitmap> builder = buildRequest(context, imageRequest);
        if (builder == null){
            imageView.setImageDrawable(null);
            return;
        }

        builder.into(imageView);
    }

    @Override
    public void clear(CustomTarget target) {
        // Cancels the load of a target such as the one loadAsync returns and releases the bitmap
        // Glide holds for it.
        Glide.with(getAppContext()).clear(target);
    }

    @Override
    public Bitmap loadBitmap(ImageRequest imageRequest) {
        RequestBuilder<Bitmap> builder = buildDefaultRequest(imageRequest);
        if (builder == null) {
            return null;
        }
        try {
            // With no size override, submit() asks for the original size. get() blocks the calling
            // thread until the load ends, and Glide does not allow this on the main thread. A
            // failed or interrupted load yields null.
            return builder.submit().get();
        } catch (ExecutionException | InterruptedException e) {
            return null;
        }
    }

    @Override
    public CustomTarget loadAsync(ImageRequest imageRequest, LoadListener listener) {
        RequestBuilder<Bitmap> builder = buildDefaultRequest(imageRequest);

        if (builder == null) {
            if (listener != null) {
                listener.onLoadFailed(imageRequest.url);
            }
            return null;
        }
        // The returned target can be handed to clear() to cancel the load. Callbacks report the
        // request's url field, which can be null when another source was used.
        return builder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onLoadSucceeded(resource, imageRequest.url);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadFailed(imageRequest.url);
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (listener != null) {
                    listener.onLoadStarted(imageRequest.url);
                }
            }
        });
    }

}
