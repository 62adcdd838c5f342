package order

import app.evaluation.ProfileApi
import com.km.core.function.fans.CyvaLiaApi
import kf.c_2
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class UserProfile: Serializable {
    /**
     * Computed on each read with no backing field, so Java serialization never stores it.
     */
    val age: Int
        get() {
            val birthday = birthday ?: return 0
            // Birthday must be yyyy-MM-dd. It is parsed in the default time zone, at midnight.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val parsedBirthday = sdf.parse(birthday) ?: return 0

            // 获取当前时间
            val currentDate = Calendar.getInstance()

            // 获取生日日期
            val birthDate = Calendar.getInstance()
            birthDate.time = parsedBirthday

            // 防止未来的日期比当前日期还要大
            if (currentDate.before(birthDate)) {
                return 0  // 如果当前日期早于出生日期，返回0
            }

            // 计算年龄
            var age = currentDate.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR)

            // 判断是否已经过了今年的生日，如果没有则减去一岁
            val currentMonth = currentDate.get(Calendar.MONTH)
            val birthMonth = birthDate.get(Calendar.MONTH)
            val currentDay = currentDate.get(Calendar.DAY_OF_MONTH)
            val birthDay = birthDate.get(Calendar.DAY_OF_MONTH)

            // With a year difference of 24 and this year's birthday still ahead, the result is 23.
            if (currentMonth < birthMonth || (currentMonth == birthMonth && currentDay < birthDay)) {
                age--
            }

            return age
        }
    @c_2("uid")
    var uid: Int = 0
    @c_2("height")
    var height: Int? = null
    @c_2("weight")
    var weight: Int? = null
    @c_2("birthday")
    var birthday: String? = null

    @c_2("nick")
    var nick: String?  = null

    @c_2("headImg")
    var headImg: String? = null

    /**
     * Bit mask read by hasSetting, one bit per PrivacyOption ordinal.
     */
    @c_2("settings")
    var settings: Int? = 0

    @c_2("role")
    var role: Int? = 0

    @c_2("vipLevel")
    var vipLevel: Int? = 0

    /**
     * Serializing this object fails if a non-null nested value isn't Serializable.
     */
    @c_2("carInfo")
    var carInfo: ProfileApi.CarNetBean? = null

    @c_2("fansInfo")
    var fansInfo: CyvaLiaApi.WelviLioInfo? = null

    @c_2("anchorLv")
    var anchorLv: Int? = null

    @c_2("guardLv")
    var guardLv: Int? = null

    @c_2("singerTitleLv")
    var singerTitleLv: Int? = null

    @c_2("singerTitle")
    var singerTitle: String? = null

    @c_2("status")
    var status: Int? = 0

    @c_2("ap_url")
    var ap_url: String? = null

    @c_2("fansLv")
    var fansLv: Int? = 0

    @c_2("fansName")
    var fansName: String? = null

    @c_2("fansIcon")
    var fansIcon: String? = null

    @c_2("fansBgColor")
    var fansBgColor: String? = null

    @c_2("reg_region")
    var reg_region: String? = null
}
