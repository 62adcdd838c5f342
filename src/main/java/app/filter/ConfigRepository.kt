/*
 * Caches the current search setting in Compose state, loads it from SearchApi and writes edits
 * back. loadSettings fetches the setting, and on success onSettingsLoaded fills in bounds and
 * stores it. saveSettings turns an EditState into comma-joined strings, sends them, and on success
 * rebuilds the cache from that same state. A collector started in init clears the cache on later
 * emissions of the user-driven flow. isSaving reads the cached setting's status.
 */
package app.filter

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import app.net.api.ApiResponse
import app.net.api.showError
import app.photos.UserApi
import app.resultext.isSuccess
import app.resultext.onSuccess
import app.search.SearchApi
import call.result.Result2
import datastore.getUserDrivenFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

object ConfigRepository {
    private val scope = MainScope()
    private val store = SearchApi.api
    /**
     * Null means nothing is cached, either before a load or after a reset. Compose readers of
     * getCurrent recompose when this changes.
     */
    private val current = mutableStateOf<SearchApi.GetSettingResult?>(null)
    /**
     * Recomputed only when current changes, so isSaving stays cheap to read from composition.
     */
    private val saving = derivedStateOf {
        hasSingleStar()
    }

    /**
     * Runs when the object is first accessed. drop(1) skips the flow's first value, so only later
     * emissions reset the cache.
     */
    init {
        scope.launch {
            // Each emission that passes clears the cached setting
            getUserDrivenFlow().drop(1).collect(ResetCollector)
        }
    }

    private fun setCurrent(data: SearchApi.GetSettingResult?) {
        this.current.value = data
    }

    fun getCurrent(): SearchApi.GetSettingResult? {
        return current.value
    }

    fun isSaving(): Boolean {
        return saving.value
    }

    /**
     * A null setting gives false, and so does status 0. Only status 1 gives true.
     */
    private fun hasSingleStar(): Boolean {
        val setting = getCurrent()
        return setting != null && setting.status == 1
    }

    /**
     * This and formatHeight both render an option as its id. They serve as joinToString transforms
     * in saveSettings.
     */
    private fun formatWidth(it: UserApi.ProfileSessionOption): CharSequence {
        return it.id.toString()
    }

    private fun formatHeight(it: UserApi.ProfileSessionOption): CharSequence {
        return it.id.toString()
    }

    private fun formatStar(it: Int): CharSequence {
        return it.toString()
    }

    /**
     * The lambda receives a Result2.Success, which onSettingsLoaded normalizes and stores. This
     * method does not touch current in any other way.
     */
    suspend fun loadSettings() {
        val response = store.getSearchSetting()
        response.onSuccess { onSettingsLoaded(it) }
    }

    // Zero bounds are replaced by defaults and the upper bound is kept at or above the lower one
    private fun onSettingsLoaded(it: Result2.Success<ApiResponse<SearchApi.GetSettingResult>>) {
        // Null data stores null, which clears the cache just as a reset does.
        val raw = it.body.data
        val normalized: SearchApi.GetSettingResult? = if (raw != null) {
            val weightValues = raw.weight.values
            // Fewer than two values leave the field as an empty list. Only the first two values
            // are read.
            val weight = if (weightValues.size >= 2) {
                val min = weightValues[0].toInt().takeIf { it != 0 } ?: 30
                val maxValue = weightValues[1].toInt()
                // For example, weight [0, 0] becomes [30, 150], while [50, 40] becomes [50, 50]
                // because max is raised to min.
                val max = (maxValue.takeIf { it != 0 } ?: 150).coerceAtLeast(min)
                SearchApi.GetSettingValue(listOf(min, max))
            } else {
                SearchApi.GetSettingValue(emptyList())
            }
            val heightValues = raw.height.values
            val height = if (heightValues.size >= 2) {
                // Height defaults are 140 and 220. For example, [160, 0] becomes [160, 220].
                val min = heightValues[0].toInt().takeIf { it != 0 } ?: 140
                val maxValue = heightValues[1].toInt()
                val max = (maxValue.takeIf { it != 0 } ?: 220).coerceAtLeast(min)
                SearchApi.GetSettingValue(listOf(min, max))
            } else {
                SearchApi.GetSettingValue(emptyList())
            }
            val ageValues = raw.age.values
            val age = if (ageValues.size >= 2) {
                // Age defaults are 18 and 80. For example, [25, 20] becomes [25, 25].
                val min = ageValues[0].toInt().takeIf { it != 0 } ?: 18
                val maxValue = ageValues[1].toInt()
                val max = (maxValue.takeIf { it != 0 } ?: 80).coerceAtLeast(min)
                SearchApi.GetSettingValue(listOf(min, max))
            } else {
                SearchApi.GetSettingValue(emptyList())
            }
            // copy keeps every other field, such as status and the id lists, exactly as received.
            raw.copy(weight = weight, height = height, age = age)
        } else {
            null
        }
        setCurrent(normalized)
    }

    /**
     * Fire-and-forget on MainScope; the caller gets no result and learns of the outcome only
     * through getCurrent.
     */
    fun startLoad() {
        scope.launch {
            loadSettings()
        }
    }

    suspend fun saveSettings(state: EditState): Boolean {
        // widthRange is sent as age and radiusRange as weight. toInt truncates, so 18.7f..80f is
        // sent as "18,80".
        val ageValue = "${state.getWidthRange().start.toInt()},${state.getWidthRange().endInclusive.toInt()}"
        val heightValue = "${state.getHeightRange().start.toInt()},${state.getHeightRange().endInclusive.toInt()}"
        val weightValue = "${state.getRadiusRange().start.toInt()},${state.getRadiusRange().endInclusive.toInt()}"
        val bodyTypeIds = state.getStarsFirst().joinToString(",") { formatWidth(it) }
        // An empty selection is sent as null rather than an empty string. The same applies to
        // occupation and interest ids.
        val bodyTypeIdsValue = bodyTypeIds.takeIf { it.isNotEmpty() }
        val occupationIds = state.getStarsFourth().joinToString(",") { formatHeight(it) }
        val occupationIdsValue = occupationIds.takeIf { it.isNotEmpty() }
        val interestIds = state.getStarIds().joinToString(",") { formatStar(it) }
        val interestIdsValue = interestIds.takeIf { it.isNotEmpty() }
        // Argument order matters: age, height, weight, then the three id lists, then the visible
        // flag as 1 or 0.
        val result = store.saveSearchSetting(
            ageValue,
            heightValue,
            weightValue,
            bodyTypeIdsValue,
            occupationIdsValue,
            interestIdsValue,
            if (state.isVisible()) 1 else 0
        )
        if (result.isSuccess) {
            // The cache is rebuilt from the edited state instead of being reloaded. starsSecond
            // and starsThird are not stored in it.
            setCurrent(
                SearchApi.GetSettingResult(
                    status = if (state.isVisible()) 1 else 0,
                    attribute = SearchApi.GetSettingValue(state.getStarsFirst().map { it.id }),
                    weight = SearchApi.GetSettingValue(
                        listOf(
                            state.getRadiusRange().start.toInt(),
                            state.getRadiusRange().endInclusive.toInt()
                        )
                    ),
                    height = SearchApi.GetSettingValue(
                        listOf(
                            state.getHeightRange().start.toInt(),
                            state.getHeightRange().endInclusive.toInt()
                        )
                    ),
                    age = SearchApi.GetSettingValue(
                        listOf(
                            state.getWidthRange().start.toInt(),
                            state.getWidthRange().endInclusive.toInt()
                        )
                    ),
                    bodyShade = SearchApi.GetSettingValue(state.getStarsFourth().map { it.id }),
                    constellation = SearchApi.GetSettingValue(state.getStarIds())
                )
            )
            return true
        } else {
            // Any result that is not a success is treated as Result2.Failure here.
            showError((result as Result2.Failure))
            return false
        }
    }

    /**
     * The emitted value is ignored; every call simply clears the cached setting.
     */
    private object ResetCollector : FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            setCurrent(null)
        }
    }
}
