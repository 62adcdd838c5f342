/*
 * Sets the user id; 0 or null selects the shared settings store.
 */
package datastore

object UserDrivenStateUpdater {
    fun setUserDrivenState(value: Int?) {
        userDrivenState.value = when (value) {
            null, 0 -> null
            else -> value
        }
    }
}
