package image.target

import android.view.View

/**
 * An [ImageTargetCallbacks] that is backed by a view.
 */
public interface ViewImageTarget<T : View> : ImageTargetCallbacks {
    /**
     * The view this target wraps.
     */
    public val view: T
}
