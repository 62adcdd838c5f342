/*
 * Passes the focus properties this node receives up to the nearest ScrollableParent ancestor while
 * the node is enabled. When the node is disabled, or the properties turn inactive, it clears that
 * ancestor's child properties. The latest properties are kept even while disabled, so a later
 * setEnabled(true) can push them.
 */
package compose.scrollable

import androidx.compose.ui.Modifier
import focus.FocusProperties
import node.FocusPropertiesObserver
import node.KeyedNode
import node.KeyedNodes

class ScrollableParentNode : Modifier.Node(), KeyedNode, FocusPropertiesObserver {

    private var focused = false
    private var enabled = false
    private var focusProperties: FocusProperties? = null

    private fun findScrollParent(): ScrollableParent? {
        // The ancestor is looked up only when f2() returns true. Otherwise the result is null, and
        // no parent is updated or cleared.
        return (if (f2()) KeyedNodes.findAncestor(this, ScrollableParent.Key) else null) as? ScrollableParent
    }

    override val d2: Boolean
        get() = focused

    override fun onFocusPropertiesChanged(focusProperties: FocusProperties) {
        this.focusProperties = focusProperties
        if (!enabled) return
        if (focusProperties.isActive()) {
            pushFocusProperties()
        } else {
            findScrollParent()?.setChildFocusProperties(null)
        }
    }

    fun setEnabled(enabled: Boolean) {
        // Passing the current value returns here, so the parent is never pushed or cleared twice
        // for one state.
        if (enabled == this.enabled) return

        if (!enabled) {
            findScrollParent()?.setChildFocusProperties(null)
        } else {
            pushFocusProperties()
        }

        this.enabled = enabled
    }

    private fun pushFocusProperties() {
        focusProperties?.let {
            // Only active properties are pushed. If they are inactive or were never received, the
            // parent is left as it is.
            if (it.isActive()) {
                findScrollParent()?.setChildFocusProperties(focusProperties)
            }
        }
    }

    override fun nodeKey(): Any = Key

    companion object Key
}
