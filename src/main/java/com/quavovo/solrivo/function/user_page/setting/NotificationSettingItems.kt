package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R
import w1.d0_2

/**
 * Each item is a stored composable lambda, so it must be invoked inside a composition.
 * stringResource resolves each label against that composition's current configuration, so labels
 * follow its locale.
 */
object NotificationSettingItems {

    val notificationSettingsItem: @Composable () -> Unit = {
        d0_2.a(stringResource(R.string.notification_settings))
    }

    val notificationSoundItem: @Composable () -> Unit = {
        d0_2.a(stringResource(R.string.notification_sound))
    }

    val notificationVibrationItem: @Composable () -> Unit = {
        d0_2.a(stringResource(R.string.notification_vibration))
    }

    val winkNotificationsItem: @Composable () -> Unit = {
        d0_2.a(stringResource(R.string.wink_notifications))
    }

    val likeNotificationsItem: @Composable () -> Unit = {
        d0_2.a(stringResource(R.string.like_notifications))
    }

    val commentNotificationsItem: @Composable () -> Unit = {
        d0_2.a(stringResource(R.string.comment_notifications))
    }

    val followNotificationsItem: @Composable () -> Unit = {
        d0_2.a(stringResource(R.string.follow_notifications))
    }

    val atMeNotificationsItem: @Composable () -> Unit = {
        d0_2.a(stringResource(R.string.at_me_notifications))
    }
}
