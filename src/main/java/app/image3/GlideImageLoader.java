/*
 * Implements ImageLoader on top of Glide: each call decodes the Uri as a bitmap, shows the
 * placeholder while loading, center-crops the result and draws it into the given view.
 */
package app.image3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Both loads request a square originSize by originSize target whatever the view's shape;
 * loadRounded differs only by the extra RoundedCornersTransformation built from radius.
 */
public class GlideImageLoader implements ImageLoader {
    @Override
    public void loadRounded(Context context, int originSize, int radius, Drawable placeHolder, ImageView view, Uri path) {
        // Transforms apply in order, so the bitmap is cropped to fill the square before its
        // corners are rounded; the 0 is the transformation's margin argument.
        Glide.with(context).asBitmap()
                .load(path)
                .override(originSize,originSize)
                .placeholder(placeHolder)
                .transform(new CenterCrop(), new RoundedCornersTransformation(radius, 0))
                .into(view);
    }

    @Override
    public void loadImage(Context context, int originSize, Drawable placeHolder, ImageView view, Uri path) {
        // Glide.with(context) ties this request to that context's lifecycle.
        Glide.with(context).asBitmap()
                .load(path)
                .override(originSize,originSize)
                .placeholder(placeHolder)
                .transform(new CenterCrop())
                .into(view);
    }
}
