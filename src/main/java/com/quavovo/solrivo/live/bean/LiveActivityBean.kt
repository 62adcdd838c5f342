/*
 * Describes an activity entry that is local when it has a resource icon id and no icon string.
 */
package com.quavovo.solrivo.live.bean

data class LiveActivityBean(val id : Int = 0, var name: String, var localIconId: Int = 0, var icon: String? = null, var target_url: String? = null,
                            var type: Int = 0, var is_game: Int = 0, var game_type: Int = 0, var full_screen : Int = 0,var hw_ratio : Float = 0f){

    /** 是否是本地导入数据 */
    fun isLocal() = localIconId != 0 && (icon.isNullOrEmpty())

    /**
     * Entries with full_screen equal to 1 report ratio 0; any other value returns hw_ratio
     * unchanged.
     */
    fun getRatio() = if (full_screen == 1) 0f else hw_ratio
}
