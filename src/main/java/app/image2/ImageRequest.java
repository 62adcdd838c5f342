/*
 * Carries every option of one image load: a source (url, uri, file, bitmap, drawable or resource
 * id), plus size, placeholders, scaling, transformations, border and cache flags. Callers fill an
 * ImageRequest.Builder and call build, which copies the builder's current values into a new
 * request. ImageLoader later overwrites the source field directly, and
 * GlideImageLoader.buildRequest reads the fields and may set dontTransform. For most options zero,
 * null or false means not set, while the scale type defaults to CENTER_CROP.
 */
package app.image2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.TransitionOptions;

import java.io.File;

import com.bumptech.glide.load.Transformation;

    /**
     * Fields are package-private, so ImageLoader and GlideImageLoader read and write them without
     * accessors; a built request can still change afterwards.
     */
    public class ImageRequest {
        String url;
        Uri uri;
        File file;
        Bitmap bitmap;
        Drawable placeholderDrawable;
        /**
         * Only values above 0 count as a resource source.
         */
        int resourceId;

        int width;
        int height;
        int placeholderResId;
        int fallbackResId;
        int errorResId;
        Drawable errorDrawable;
        /**
         * Positive values make buildRequest add a CenterCrop followed by rounded corners.
         */
        int roundedRadius;
        boolean dontAnimate;
        /**
         * Set by callers, or by buildRequest for file, resource, bitmap and drawable sources; true
         * selects DiskCacheStrategy.NONE.
         */
        boolean dontTransform;
        boolean circleCrop;
        boolean cropEnabled;
        int cropWidth;
        int cropHeight;

        int transitionResId;
        ScaleType scaleType;

        TransitionOptions transitionOptions;

        /**
         * Shared by the rounded-corner border and the circle-crop border; 0 means no border.
         */
        int borderWidth;
        int borderColor;
        Transformation<Bitmap> transformation;
        /**
         * When true, the error image is loaded as a thumbnail instead of being set as the error
         * placeholder.
         */
        boolean thumbnail;
        boolean skipMemoryCache;
        boolean skipDiskCache;


        /**
         * Copies values, so later Builder calls do not affect requests already built; objects such
         * as Bitmap and Drawable are shared by reference.
         */
        private ImageRequest(Builder builder) {
            this.bitmap = builder.bitmap;
            this.uri = Builder.getUri(builder);
            this.file = Builder.getFile(builder);
            this.url = Builder.getUrl(builder);
            this.placeholderDrawable = builder.placeholderDrawable;


            this.resourceId = Builder.getResourceId(builder);
            this.width = Builder.getWidth(builder);
            this.height = Builder.getHeight(builder);
            this.placeholderResId = Builder.getPlaceholderResId(builder);
            this.fallbackResId = Builder.getFallbackResId(builder);
            this.errorResId = Builder.getErrorResId(builder);
            this.errorDrawable = Builder.getErrorDrawable(builder);
            this.roundedRadius = Builder.getRoundedRadius(builder);
            this.dontAnimate = Builder.getDontAnimate(builder);
            this.dontTransform = Builder.getDontTransform(builder);
            this.circleCrop = Builder.getCircleCrop(builder);
            this.cropEnabled = Builder.getCropEnabled(builder);
            this.cropWidth = Builder.getCropWidth(builder);
            this.cropHeight = Builder.getCropHeight(builder);
            this.transitionResId = Builder.getTransitionResId(builder);
            this.scaleType = Builder.getScaleType(builder);
            this.transitionOptions = Builder.getTransitionOptions(builder);
            this.borderWidth = Builder.getBorderWidth(builder);
            this.borderColor = Builder.getBorderColor(builder);
            this.transformation = builder.transformation;
            this.skipMemoryCache = builder.skipMemoryCache;
            this.skipDiskCache = builder.skipDiskCache;
            this.thumbnail= builder.thumbnail;

        }


        /**
         * Setters return this for chaining and may be called in any order. The last call that
         * writes a field wins, and build can be called more than once.
         */
        public static final class Builder {
            private String url;
            private Uri uri;
            private File file;
            Bitmap bitmap;
            Drawable placeholderDrawable;
            private int resourceId;


            private int width;
            private int height;
            private int placeholderResId;
            private int fallbackResId;
            private int errorResId;
            private Drawable errorDrawable;
            private int roundedRadius;
            private boolean dontAnimate;
            private boolean dontTransform;
            private boolean circleCrop;
            private boolean cropEnabled;
            private int cropWidth;
            private int cropHeight;

            private int transitionResId;
            /**
             * setScaleType(null) leaves the request with no scaling transform.
             */
            private ScaleType scaleType = ScaleType.CENTER_CROP;

            private TransitionOptions transitionOptions;

            private int borderWidth;
            private int borderColor;
            boolean thumbnail;
            Transformation<Bitmap> transformation;
            boolean skipMemoryCache;
            boolean skipDiskCache;

            // getter方法
            static boolean getCropEnabled(Builder b) { return b.cropEnabled; }
            static int getCropWidth(Builder b) { return b.cropWidth; }
            static int getCropHeight(Builder b) { return b.cropHeight; }
            static int getBorderColor(Builder b) { return b.borderColor; }
            static int getBorderWidth(Builder b) { return b.borderWidth; }
            static boolean getCircleCrop(Builder b) { return b.circleCrop; }
            static int getResourceId(Builder b) { return b.resourceId; }
            static int getPlaceholderResId(Builder b) { return b.placeholderResId; }
            static int getTransitionResId(Builder b) { return b.transitionResId; }
            static int getFallbackResId(Builder b) { return b.fallbackResId; }
            static File getFile(Builder b) { return b.file; }
            static Drawable getErrorDrawable(Builder b) { return b.errorDrawable; }
            static int getErrorResId(Builder b) { return b.errorResId; }
            static TransitionOptions getTransitionOptions(Builder b) { return b.transitionOptions; }
            static int getRoundedRadius(Builder b) { return b.roundedRadius; }
            static ScaleType getScaleType(Builder b) { return b.scaleType; }
            static boolean getDontTransform(Builder b) { return b.dontTransform; }
            static boolean getDontAnimate(Builder b) { return b.dontAnimate; }
            static int getHeight(Builder b) { return b.height; }
            static int getWidth(Builder b) { return b.width; }
            static Uri getUri(Builder b) { return b.uri; }
            static String getUrl(Builder b) { return b.url; }


            // 设置边框
            public Builder setBorder(int width, int color) {
                // Also turns circle crop on, so the border is drawn around a circle. A later
                // circle(false) removes the circle but keeps borderWidth, which still selects the
                // bordered variant when roundedRadius is above 0.
                this.circleCrop = true;
                this.borderWidth = width;
                this.borderColor = color;
                return this;
            }

            public Builder setResourceId(int resourceId) {
                this.resourceId = resourceId;
                return this;
            }

            public Builder setPlaceholderResId(int placeholderResId) {
                this.placeholderResId = placeholderResId;
                return this;
            }

            public Builder setTransitionResId(int transitionResId) {
                this.transitionResId = transitionResId;
                return this;
            }

            public Builder setFallbackResId(int fallbackResId) {
                this.fallbackResId = fallbackResId;
                return this;
            }

            public Builder setFile(File file) {
                this.file = file;
                return this;
            }


            public Builder setErrorResId(int errorResId) {
                this.errorResId = errorResId;
                return this;
            }
            /**
             * buildRequest applies the size only when both values are positive.
             */
            public Builder setSize(int width, int height) {
                this.width = width;
                this.height = height;
                return this;
            }
            public Builder setRoundedRadius(int roundedRadius) {
                this.roundedRadius = roundedRadius;
                return this;
            }
            public Builder setScaleType(ScaleType scaleType) {
                this.scaleType = scaleType;
                return this;
            }

            public Builder setDontTransform(boolean dontTransform) {
                this.dontTransform = dontTransform;
                return this;
            }
            /** Whether the image may be kept in the memory and disk caches. */
            public Builder setCache(boolean cache) {
                // setCache(false) sets both skip flags; setCache(true) clears both, undoing any
                // earlier skipMemoryCache or skipDiskCache calls.
                this.skipMemoryCache = !cache;
                this.skipDiskCache = !cache;
                return this;
            }

            public Builder skipMemoryCache(boolean skip) {
                this.skipMemoryCache = skip;
                return this;
            }
            public Builder skipDiskCache(boolean skip) {
                this.skipDiskCache = skip;
                return this;
            }
            public Builder setDontAnimate(boolean dontAnimate) {
                this.dontAnimate = dontAnimate;
                return this;
            }
            public Builder setUri(Uri uri) {
                this.uri = uri;
                return this;
            }


            public Builder setUrl(String url) {
                this.url = url;
                return this;
            }
            public Builder setBitmap(Bitmap bitmap) {
                this.bitmap = bitmap;
                return this;
            }


            public Builder setCropSize(int cropWidth, int cropHeight) {
                // Any call enables cropping, even with zero sizes, and no setter turns it off
                // again.
                this.cropEnabled = true;
                this.cropWidth = cropWidth;
                this.cropHeight = cropHeight;
                return this;
            }


            public ImageRequest build() {
                return new ImageRequest(this);
            }

            /** Blurs the image (radius, down-sampling), e.g. a cover behind a header. */
            public Builder blur(int radius, int sampling) {
                // Fills the single custom transformation slot, replacing any transformation set
                // before.
                transformation = new jp.wasabeef.glide.transformations.BlurTransformation(radius, sampling);
                return this;
            }

            public Builder setCircleCrop() {
                this.circleCrop = true;
                return this;
            }

            public Builder centerCrop() {
                return setScaleType(ScaleType.CENTER_CROP);
            }

            /**
             * circle(true) matches setCircleCrop; circle(false) also undoes the circle crop that
             * setBorder turned on.
             */
            public Builder circle(boolean circle) {
                this.circleCrop = circle;
                return this;
            }

            /** Border of the given width in the colour set before (transparent when none). */
            public Builder borderWidth(int width) {
                // Keeps the colour set before (0 by default) and, through setBorder, turns circle
                // crop on.
                return setBorder(width, this.borderColor);
            }

            /**
             * Rounded corners of {@code radius} px (0 or less: square). All four corners are
             * rounded; {@code cornerMask} -1, the value callers pass, stands for all corners.
             */
            public Builder roundCorners(int radius, int cornerMask) {
                return setRoundedRadius(radius);
            }

            /** Fades the image in (the transition animation) or shows it at once. */
            public Builder crossFade(boolean crossFade) {
                // crossFade(false) makes buildRequest call dontAnimate; crossFade(true) only
                // clears that flag and adds no transition of its own.
                return setDontAnimate(!crossFade);
            }
        }

}
