/*
 * Declares a callback that receives the changed list of session items.
 */
package callbacks

import com.km.core.model.SessionItem

interface SessionItemsCallback {
    fun onSessionItemsChanged(items: List<SessionItem>)
}
