package preferences

import prefs.PrefKeys

object PreferenceKeys {

    /**
     * Values saved under this key text are not found if the text changes.
     */
    val loggedInOnceKey = PrefKeys.booleanKey("登陆过一次")
}
