/*
 * Copies a server filter-settings result into an EditState and exposes composition locals for the
 * enabled and disabled flags. Star choices from cache groups 1 and 6 are cleared and refilled by
 * id, each range is set only when its list is non-empty, and constellation ids are copied
 * unchanged.
 */
package com.quavovo.solrivo.function.make_friends

import android.location.Location
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import app.filter.EditState
import app.photos.ItemCache
import app.search.SearchApi

private val enabledFlag: ProvidableCompositionLocal<Boolean> =
    compositionLocalOf { true }

private val locationState: ProvidableCompositionLocal<Location?> =
    compositionLocalOf { null }

private val disabledFlag: ProvidableCompositionLocal<Boolean> =
    compositionLocalOf { false }

fun getEnabledFlag(): ProvidableCompositionLocal<Boolean> = enabledFlag

fun getDisabledFlag(): ProvidableCompositionLocal<Boolean> = disabledFlag

/** 将服务端返回的筛选设置写入编辑状态，选项 id 按分组映射为对应选项。 */
fun EditState.applyFilterResult(result: SearchApi.GetSettingResult) {
    // Visibility is on only for status 1; any other value hides it.
    setVisible(result.status == 1)
    val stars = ItemCache.getItemsForGroup(1)
    getStarsFirst().clear()
    // first throws if any returned id is missing from group 1, so one unknown id aborts the rest
    // of the mapping.
    getStarsFirst().addAll(result.attribute.values.map { id -> stars.first { it.id == id } })
    if (result.age.values.isNotEmpty()) {
        // A non-empty list must hold at least two values, e.g. [18, 30] gives 18f..30f.
        setWidthRange(result.age.values[0].toFloat()..result.age.values[1].toFloat())
    }
    if (result.height.values.isNotEmpty()) {
        setHeightRange(result.height.values[0].toFloat()..result.height.values[1].toFloat())
    }
    if (result.weight.values.isNotEmpty()) {
        // Weight values fill the radius range and follow the same two-value rule as age.
        setRadiusRange(result.weight.values[0].toFloat()..result.weight.values[1].toFloat())
    }
    val star2s = ItemCache.getItemsForGroup(6)
    getStarsFourth().clear()
    getStarsFourth().addAll(result.bodyShade.values.map { id -> star2s.first { it.id == id } })
    getStarIds().clear()
    getStarIds().addAll(result.constellation.values)
}
