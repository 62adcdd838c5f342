package imageconfig;

import android.widget.ImageView;

import com.km.core.R;

import app.image2.ImageRequest;

/**
 * Display presets for {@link app.image2.ImageLoader}'s url methods (the url is set on the preset
 * at each call): avatars as circles with the default head, gift icons fitted with the default gift
 * while loading, and the plain centre-cropped image.
 */
public final class ImageLoadOptions {

    private ImageLoadOptions() {
    }

    /** Centre-cropped. */
    public static final ImageRequest DEFAULT = new ImageRequest.Builder()
            .setScaleType(ImageView.ScaleType.CENTER_CROP)
            .build();

    public static final ImageRequest CENTER_CROP = new ImageRequest.Builder()
            .setScaleType(ImageView.ScaleType.CENTER_CROP)
            .build();

    /** A user's head: circle, default head while loading and on failure. */
    public static final ImageRequest AVATAR = new ImageRequest.Builder()
            .setCircleCrop()
            .setPlaceholderResId(R.drawable.login_ic_hp_nor)
            .setErrorResId(R.drawable.login_ic_hp_nor)
            .build();

    public static final ImageRequest AVATAR_OPTIONS = AVATAR;

    public static final ImageRequest PORTRAIT = AVATAR;

    /** A gift icon: fitted inside the view, default gift while loading and on failure. */
    public static final ImageRequest GIFT = new ImageRequest.Builder()
            .setScaleType(ImageView.ScaleType.FIT_CENTER)
            .setPlaceholderResId(R.drawable.ic_default_gift)
            .setErrorResId(R.drawable.ic_default_gift)
            .build();

    public static final ImageRequest GIFT_OPTIONS = GIFT;

    /** A medal icon: fitted inside the view. */
    public static final ImageRequest MEDAL = new ImageRequest.Builder()
            .setScaleType(ImageView.ScaleType.FIT_CENTER)
            .build();
}
