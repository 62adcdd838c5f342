/*
 * Holds an editable filter draft in Compose snapshot state: three float ranges, four option lists,
 * a list of selected ids and a visible flag. Reads inside composition recompose when any of these
 * change. ConfigRepository.saveSettings reads a draft to build its request, and copyFrom copies
 * one draft into another.
 */
package app.filter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.photos.UserApi
import com.km.solrivo.R
import kotlin.ranges.ClosedFloatingPointRange
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.ImmutableList

class EditState {
    /**
     * Backs isVisible and setVisible, and starts as false.
     */
    private val loading: MutableState<Boolean> = mutableStateOf(false)
    private val starsFirst: SnapshotStateList<UserApi.ProfileSessionOption> =
        mutableStateListOf()
    private val starsSecond: SnapshotStateList<UserApi.ProfileSessionOption> =
        mutableStateListOf()
    private val starsThird: SnapshotStateList<UserApi.ProfileSessionOption> =
        mutableStateListOf()
    private val starsFourth: SnapshotStateList<UserApi.ProfileSessionOption> =
        mutableStateListOf()
    /**
     * Read as the age range in saveSettings. Its 18..80 default matches the age fallbacks used
     * when loading.
     */
    private val widthRange: MutableState<ClosedFloatingPointRange<Float>> = mutableStateOf(
        18f..80f
    )
    /**
     * Its 140..220 default matches the height fallbacks used when loading.
     */
    private val heightRange: MutableState<ClosedFloatingPointRange<Float>> = mutableStateOf(
        140f..220f
    )
    /**
     * Read as the weight range in saveSettings. Its 30..150 default matches the weight fallbacks
     * used when loading.
     */
    private val radiusRange: MutableState<ClosedFloatingPointRange<Float>> = mutableStateOf(
        30f..150f
    )
    /**
     * Sent joined by commas as interest ids, and cached as constellation after a save.
     */
    private val starIds: SnapshotStateList<Int> = mutableStateListOf()
    /**
     * A fixed list of twelve string resource ids. It is never changed and copyFrom does not copy
     * it.
     */
    private val starLabels: ImmutableList<Int> = persistentListOf(
        *arrayOf(
            R.string.star_01,
            R.string.star_02,
            R.string.star_03,
            R.string.star_04,
            R.string.star_05,
            R.string.star_06,
            R.string.star_07,
            R.string.star_08,
            R.string.star_09,
            R.string.star_10,
            R.string.star_11,
            R.string.star_12
        )
    )

    fun getWidthRange(): ClosedFloatingPointRange<Float> {
        return widthRange.value
    }

    /**
     * The list getters return the live lists, so callers that add or remove items change this
     * state directly.
     */
    fun getStarsThird(): SnapshotStateList<UserApi.ProfileSessionOption> {
        return starsThird
    }

    fun getHeightRange(): ClosedFloatingPointRange<Float> {
        return heightRange.value
    }

    fun getStarsFourth(): SnapshotStateList<UserApi.ProfileSessionOption> {
        return starsFourth
    }

    fun getStarIds(): SnapshotStateList<Int> {
        return starIds
    }

    fun getStarsFirst(): SnapshotStateList<UserApi.ProfileSessionOption> {
        return starsFirst
    }

    fun getStarLabels(): ImmutableList<Int> {
        return starLabels
    }

    fun getStarsSecond(): SnapshotStateList<UserApi.ProfileSessionOption> {
        return starsSecond
    }

    fun getRadiusRange(): ClosedFloatingPointRange<Float> {
        return radiusRange.value
    }

    fun isVisible(): Boolean {
        return loading.value
    }

    /**
     * Replaces the whole range in one write, so readers see start and end change together.
     */
    fun setWidthRange(range: ClosedFloatingPointRange<Float>) {
        widthRange.value = range
    }

    fun setVisible(visible: Boolean) {
        this.loading.value = visible
    }

    fun setHeightRange(range: ClosedFloatingPointRange<Float>) {
        heightRange.value = range
    }

    fun setRadiusRange(range: ClosedFloatingPointRange<Float>) {
        radiusRange.value = range
    }
}
