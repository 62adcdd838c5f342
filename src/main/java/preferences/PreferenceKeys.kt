/*
 * Holds a single DataStore boolean preferences key, shared by the code that reads or writes it.
 */
package preferences

import androidx.datastore.preferences.core.booleanPreferencesKey

object PreferenceKeys {

    val loggedInOnceKey = booleanPreferencesKey("登陆过一次")
}
