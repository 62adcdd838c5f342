package app.navigation

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import app.util.LocalizedStrings

/** The text of a string resource in the app language. */
fun stringOf(@StringRes resId: Int): String = LocalizedStrings.getInstance().getString(resId)

/** [stringResource] with format arguments (see [stringResourceFormat]); null arguments print "null". */
@Composable
fun stringResource(@StringRes resId: Int, vararg formatArgs: Any?): String =
    String.format(stringResource(resId), *formatArgs)
