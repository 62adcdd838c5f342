/*
 * Supplies shared composable lambdas that render localized button labels for the wish-gift widget.
 */
package com.km.core.composewidget.talk_room_widget.wish_gift

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.core.R

/**
 * Object properties hold single lambda instances, which any caller can pass as button content.
 */
internal object WishGiftButtonContent {
    val nextStepLambda: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.next_step1))
    }

    val saveLambda: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.save))
    }
}
