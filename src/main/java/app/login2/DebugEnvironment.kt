/*
 * Keeps a composition-local Boolean that defaults to false, and steps the GlobalConfig environment
 * flags through a cycle when toggle is called, then saves them through AppPreferences.
 */
package app.login2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import app.config.GlobalConfig
import app.preferences.AppPreferences

/**
 * Readers recompose when a provider supplies a new value; with no provider they read false.
 */
private val environmentFlag = compositionLocalOf { initialFlagValue() }

private fun initialFlagValue(): Boolean {
    return false
}

fun toggle() {
    toggleEnvironmentFlags()
}

fun getEnvironmentFlag(): ProvidableCompositionLocal<Boolean> {
    return environmentFlag
}

// Cycles test environment -> second flag -> neither -> test environment, then persists both flags
private fun toggleEnvironmentFlags() {
    if (GlobalConfig.isTestEnv) {
        GlobalConfig.isTestEnv = false
        GlobalConfig.isPreRelease = true
    } else {
        if (GlobalConfig.isPreRelease) {
            GlobalConfig.isPreRelease = false
        } else {
            GlobalConfig.isTestEnv = true
        }
    }
    // Saving happens after the branch, so both stored values match the final state.
    AppPreferences.getInstance().setBoolean("test_environment", GlobalConfig.isTestEnv)
    AppPreferences.getInstance().setBoolean("", GlobalConfig.isPreRelease)
}
