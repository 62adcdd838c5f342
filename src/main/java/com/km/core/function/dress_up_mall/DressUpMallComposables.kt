/*
 * Keeps ready-made composable lambdas for the mall screen: a centered loading indicator, the mall
 * title, a white copy of that title and several plain string labels. Each is a val on an object,
 * so every caller that passes one gets the same lambda instance. tintedTextLambda reuses
 * titleLambda and changes only the text style around it.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.km.core.R
import app.dialog3.LoadingDialog

object DressUpMallComposables {
    val bodyLambda = @Composable {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The loading dialog gets a fixed 20.dp width and is centered in a Box that fills the
            // space it is given.
            LoadingDialog(modifier = Modifier.width(20.dp))
        }
    }

    val titleLambda = @Composable {
        Text(text = stringResource(id = R.string.dress_up_mall))
    }

    val tintedTextLambda = @Composable {
        // Only the color of the inherited text style is replaced, so font and size from the theme
        // stay. The Material3 Text in titleLambda reads LocalTextStyle by default, so it renders
        // in white.
        CompositionLocalProvider(LocalTextStyle provides LocalTextStyle.current.copy(color = Color.White)) {
            titleLambda()
        }
    }

    val giveSuccessLambda = @Composable {
        Text(text = stringResource(id = R.string.give_success))
    }

    val stayLambda = @Composable {
        Text(text = stringResource(id = R.string.stay))
    }

    val goCheckLambda = @Composable {
        Text(text = stringResource(id = R.string.go_check))
    }

    val buySuccessLambda = @Composable {
        Text(text = stringResource(id = R.string.buy_success))
    }

    /**
     * Shows the same stay string as stayLambda, but through a separate lambda instance.
     */
    val stayDialogLambda = @Composable {
        Text(
            text = stringResource(id = R.string.stay)
        )
    }

    val goCheckDialogLambda = @Composable {
        Text(
            text = stringResource(id = R.string.go_check)
        )
    }
}
