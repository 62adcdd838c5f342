package view.poolingcontainer

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children
import androidx.customview.poolingcontainer.R

/** Tag key under which a view's [PoolingContainerListenerHolder] is stored. */
private val listenerHolderTagKey = R.id.pooling_container_listener_holder_tag

/** Tag key used to set whether a view is a pooling container */
private val isPoolingContainerTagKey = R.id.is_pooling_container_tag

/**
 * Returns true if this `View` has been marked as a pooling container using
 * [setPoolingContainer].
 */
public val View.isPoolingContainer: Boolean
    get() = getTag(isPoolingContainerTagKey) as? Boolean ?: false

/**
 * Returns true if any of the ancestors of this [View] is marked as a pooling container.
 */
public val View.isInPoolingContainer: Boolean
    get() = ancestors.any { it is View && it.isPoolingContainer }

/**
 * Marks or unmarks this view as a pooling container.
 */
public fun View.setPoolingContainer(value: Boolean) {
    setTag(isPoolingContainerTagKey, value)
}

/**
 * @return returns the [PoolingContainerListenerHolder] which holds the
 * [PoolingContainerListeners][PoolingContainerListener] associated with this view.
 */
private fun View.getOrCreateHolder(): PoolingContainerListenerHolder {
    // A missing tag reads as null, but any other object stored under this key makes the cast throw
    // ClassCastException.
    var holder = getTag(listenerHolderTagKey) as PoolingContainerListenerHolder?
    if (holder == null) {
        holder = PoolingContainerListenerHolder()
        setTag(listenerHolderTagKey, holder)
    }
    return holder
}

/**
 * Registers a [PoolingContainerListener] to be notified when this [View] is released.
 */
@SuppressLint("ExecutorRegistration")
public fun View.addListener(listener: PoolingContainerListener) {
    getOrCreateHolder().addListener(listener)
}

/**
 * Unregisters a [PoolingContainerListener] so it will no longer be notified when this
 * [View] is released.
 *
 * Has no effect if the listener was not added.
 */
@SuppressLint("ExecutorRegistration")
public fun View.removeListener(listener: PoolingContainerListener) {
    // Creates an empty holder when none exists yet; removing a listener that was never added
    // changes nothing.
    getOrCreateHolder().removeListener(listener)
}

/**
 * Notifies the listeners of this view and of all its descendants that they have been released.
 */
public fun View.releaseAllViews() {
    // allViews includes this view itself as well as every descendant, and each visited view gets a
    // holder even if it has no listeners.
    allViews.forEach { it.getOrCreateHolder().notifyReleased() }
}

/**
 * Notifies the listeners of each child of this group that it has been released.
 */
public fun ViewGroup.releaseAllChildren() {
    // Only direct children are notified, not their descendants, unlike releaseAllViews.
    children.forEach { it.getOrCreateHolder().notifyReleased() }
}
