package app.design

import androidx.compose.runtime.Composable
import app.theme.AppColors
import app.theme.ColorHelper

object Theme {

    /**
     * Retrieves the current [AppColors] at the call site's position in the hierarchy.
     */
    val colors: AppColors
        /**
         * Reads a CompositionLocal, so the result comes from the nearest provider above the call
         * site, such as ThemedContent.
         */
        @Composable
        get() = ColorHelper.defaultColors.current
}
