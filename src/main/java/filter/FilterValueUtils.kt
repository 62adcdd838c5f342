package filter

/**
 * Default strength of each beauty filter, the level a filter has until the user moves its slider.
 * The values are the ones BaseBeautyEffect.applyBeautyCode applies when no level was saved.
 */
object FilterValueUtils {

    @JvmStatic
    fun getDefaultValue(filterName: String?): Float = when (filterName) {
        "nuansediao1", "nuansediao2" -> 0.25f
        "lengsediao1", "lengsediao2" -> 0.4f
        "zhiganhui1", "zhiganhui2", "zhiganhui3" -> 0.3f
        "bailiang1", "bailiang2", "xiaoqingxin1", "xiaoqingxin3" -> 0.2f
        "ziran1", "ziran2", "ziran3" -> 0.35f
        // "origin" (no filter) and unknown names have no strength.
        else -> 0f
    }
}
