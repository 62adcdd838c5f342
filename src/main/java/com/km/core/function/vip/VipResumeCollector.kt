/*
 * Runs ScreenEventsBlock whenever the owner reaches RESUMED and cancels it when the owner drops
 * below that state, keeping the caller suspended until the owner is destroyed.
 */
package com.km.core.function.vip

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/**
 * 在 RESUMED 状态下重复执行界面事件块。
 */
internal suspend fun VipResumeCollector(
    owner: LifecycleOwner,
    context: Context,
    activity: () -> Unit,
    call: VipViewModel,
) {
    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        ScreenEventsBlock(context, activity, call)
    }
}
