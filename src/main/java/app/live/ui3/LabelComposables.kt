/*
 * Holds five composable lambdas, each rendering one Text whose wording is read from a string
 * resource, so the labels follow the app's localized resources and not literals in code.
 */
package app.live.ui3

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.live.R

/**
 * Text labels for live stream statistics.
 */
object LabelComposables {

    /**
     * No modifier or style is passed, so every label takes Text's defaults from the surrounding
     * theme.
     */
    val viewersLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.live_number_of_viewers))
    }

    val newFansLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.live_number_of_new_fans))
    }

    val giftGiversLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.live_number_of_gift_givers))
    }

    val watchingFansLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.live_watching_fans))
    }

    val myGiftsLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.live_my_gifts))
    }
}
