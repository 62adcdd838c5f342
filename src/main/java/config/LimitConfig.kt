/*
 * Holds 100 converted with toRoundedPx, computed once when the object is first accessed.
 */
package config

import app.navigation.toRoundedPx

object LimitConfig {
    val limit: Int = 100.toRoundedPx()
}
