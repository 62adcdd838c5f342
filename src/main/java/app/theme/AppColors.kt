package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The app's colours (provided by ThemedContent, read through Theme.colors / AppTheme.colors): the
 * four base colours and the roles the screens ask for, each one of the four.
 */
@Immutable
data class AppColors(
    /** Brand red: buttons, selected tabs, badges. */
    val primary: Color,
    /** Dark text and icons. */
    val inactive: Color,
    /** Grey secondary text. */
    val primaryVariant: Color,
    /** Light page background. */
    val secondary: Color,
) {
    val accent: Color get() = primary
    val highlight: Color get() = primary
    val badgeColor: Color get() = primary
    val badgeBackground: Color get() = primary

    val text: Color get() = inactive
    val textPrimary: Color get() = inactive
    val primaryText: Color get() = inactive
    val textColor: Color get() = inactive
    val primaryTextColor: Color get() = inactive
    val title: Color get() = inactive
    val titleText: Color get() = inactive
    val onSurface: Color get() = inactive
    val icon: Color get() = inactive
    val divider: Color get() = inactive
    val overlay: Color get() = inactive

    val textSecondary: Color get() = primaryVariant
    val secondaryText: Color get() = primaryVariant
    val hintText: Color get() = primaryVariant

    val background: Color get() = secondary
    val surface: Color get() = inactive
    val cardBackground: Color get() = secondary
}
