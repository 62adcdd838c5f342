package medal.data

import kf.c_2

/**
 * remainTime is kept as a String; no parsing of it happens here.
 */
data class MedalPageItem(
    @c_2("id") val id: Int,
    @c_2("category") val category: Int,
    @c_2("adorn") val adorn: Int,
    @c_2("name") val name: String,
    @c_2("desc") val desc: String,
    @c_2("remain_time") val remainTime: String,
)
