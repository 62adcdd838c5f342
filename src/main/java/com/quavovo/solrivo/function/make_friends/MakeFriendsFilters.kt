package com.quavovo.solrivo.function.make_friends

import android.location.Location
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import app.filter.EditState
import app.photos.ItemCache
import app.search.SearchApi

/**
 * Reads true wherever no value is provided.
 */
private val enabledFlag: ProvidableCompositionLocal<Boolean> =
    compositionLocalOf { true }

private val locationState: ProvidableCompositionLocal<Location?> =
    compositionLocalOf { null }

/**
 * Reads false wherever no value is provided.
 */
private val disabledFlag: ProvidableCompositionLocal<Boolean> =
    compositionLocalOf { false }

fun getEnabledFlag(): ProvidableCompositionLocal<Boolean> = enabledFlag

fun getDisabledFlag(): ProvidableCompositionLocal<Boolean> = disabledFlag

/** 将服务端返回的筛选设置写入编辑状态，选项 id 按分组映射为对应选项。 */
fun EditState.applyFilterResult(result: SearchApi.GetSettingResult) {
    setVisible(result.status == 1)
    val stars = ItemCache.getItemsForGroup(1)
    // Clearing first makes the server result replace the old choices rather than append to them.
    starsFirst.clear()
    // Every id must exist in ItemCache group 1, or first throws.
    starsFirst.addAll(result.attribute.values.map { id -> stars.first { it.optionId == id } })
    if (result.age.values.isNotEmpty()) {
        // A non-empty list must hold at least two values. until drops the upper bound, so [18, 30]
        // gives 18..29.
        setWidthRange(result.age.values[0] until result.age.values[1])
    }
    if (result.height.values.isNotEmpty()) {
        setHeightRange(result.height.values[0] until result.height.values[1])
    }
    if (result.weight.values.isNotEmpty()) {
        setRadiusRange(result.weight.values[0] until result.weight.values[1])
    }
    val star2s = ItemCache.getItemsForGroup(6)
    starsFourth.clear()
    starsFourth.addAll(result.bodyShade.values.map { id -> star2s.first { it.optionId == id } })
    starIds.clear()
    starIds.addAll(result.constellation.values)
}
