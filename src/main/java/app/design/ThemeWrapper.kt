/*
 * Wraps composable content in the app theme. It reads the current language and provides three
 * composition locals around the content: a ripple indication, a fixed AppColors set built from
 * AppPalette, and the language.
 */
package app.design

import androidx.compose.foundation.LocalIndication
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalInspectionMode
import app.locale.LanguageManager
import app.theme.AppColors
import app.theme.AppPalette
import app.theme.ColorHelper

@Composable
fun ThemedContent(content: @Composable () -> Unit) {
    // In previews the language flow is not collected and TAIWAN is used; at runtime TAIWAN is also
    // the initial value until the flow emits.
    val region =
        if (LocalInspectionMode.current) LanguageManager.AppLanguage.TAIWAN else LanguageManager.getLanguageFlow().collectAsState(
            LanguageManager.AppLanguage.TAIWAN
        ).value
    CompositionLocalProvider(
        LocalIndication provides ripple(),
        ColorHelper.defaultColors provides AppColors(
            primary = AppPalette.secondaryDark,
            inactive = AppPalette.primary,
            primaryVariant = AppPalette.primaryDark,
            secondary = AppPalette.background,
        ),
        ColorHelper.defaultRegion provides region,
    ) {
        content()
    }
}
