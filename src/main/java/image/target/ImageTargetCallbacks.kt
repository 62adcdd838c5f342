package image.target

import android.graphics.drawable.Drawable

/**
 * Callbacks for the stages of an image load.
 */
public interface ImageTargetCallbacks {
    /** Called when the load starts. */
    public fun onStart(placeholder: Drawable?) {}

    /** Called when the load fails. */
    public fun onError(error: Drawable?) {}

    /** Called when the load succeeds. */
    public fun onSuccess(result: Drawable) {}
}
