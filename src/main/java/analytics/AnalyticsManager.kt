package analytics

import app.preferences.AppPreferences

/** Which first-use guides the user has seen: the gift panel's guide is shown once. */
class AnalyticsManager private constructor() {

    fun shouldShowGiftGuide(): Boolean = !AppPreferences.getInstance().getBoolean2(KEY_GIFT_GUIDE, false)

    fun markGiftGuideShown() {
        AppPreferences.getInstance().setBoolean(KEY_GIFT_GUIDE, true)
    }

    companion object {
        private const val KEY_GIFT_GUIDE = "gift_guide_shown"
        private val instance = AnalyticsManager()

        @JvmStatic
        fun getInstance(): AnalyticsManager = instance
    }
}
