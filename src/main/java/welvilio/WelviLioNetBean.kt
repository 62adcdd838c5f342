package welvilio

import kf.c_2

/**
 * The annotation keys name the wire fields; rid stays private to this class.
 */
data class WelviLioNetBean (
    @c_2("lv")
    val lv: Int,
    @c_2("icon")
    val icon: String?,
    @c_2("name")
    val name: String?,
    @c_2("rid")
    private val rid: Int,
    @c_2("bg_color")
    val bg_color: String?,
)
