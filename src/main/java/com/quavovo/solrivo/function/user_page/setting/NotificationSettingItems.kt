/*
 * Supplies label lambdas for notification setting rows; each one, invoked inside a composition,
 * shows a single Text whose string comes from stringResource, so it follows the current locale.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R
import androidx.compose.material3.Text

/**
 * Being vals on a singleton, each lambda is created once and shared by all callers.
 */
object NotificationSettingItems {

    val notificationSettingsItem: @Composable () -> Unit = {
        Text(stringResource(R.string.notification_settings))
    }

    val notificationSoundItem: @Composable () -> Unit = {
        Text(stringResource(R.string.notification_sound))
    }

    val notificationVibrationItem: @Composable () -> Unit = {
        Text(stringResource(R.string.notification_vibration))
    }

    val winkNotificationsItem: @Composable () -> Unit = {
        Text(stringResource(R.string.wink_notifications))
    }

    val likeNotificationsItem: @Composable () -> Unit = {
        Text(stringResource(R.string.like_notifications))
    }

    val commentNotificationsItem: @Composable () -> Unit = {
        Text(stringResource(R.string.comment_notifications))
    }

    val followNotificationsItem: @Composable () -> Unit = {
        Text(stringResource(R.string.follow_notifications))
    }

    val atMeNotificationsItem: @Composable () -> Unit = {
        Text(stringResource(R.string.at_me_notifications))
    }
}
