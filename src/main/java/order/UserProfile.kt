/*
 * A Java-serializable user record whose fields map to JSON keys through SerializedName. Age is not
 * stored; it is worked out again on each read from the birthday string. The extension functions
 * read settings as a bitmask and read the level fields with defaults for null.
 */
package order

import app.evaluation.ProfileApi
import com.km.core.function.fans.CyvaLiaApi
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

open class UserProfile: Serializable {
    /**
     * Parses birthday as yyyy-MM-dd with the default locale. Returns 0 when birthday is null,
     * cannot be parsed or lies after now. Otherwise it subtracts the birth year from the current
     * year and takes one off if this year's birthday has not come yet.
     */
    val age: Int
        get() {
            val birthday = birthday ?: return 0
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val parsedBirthday = try { sdf.parse(birthday) } catch (e: ParseException) { null } ?: return 0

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

            // Example: the year difference is 24, the months are the same, and the current day 14
            // is before birth day 15, so the result is 23. MONTH is zero-based in both calendars,
            // so the comparison still holds.
            if (currentMonth < birthMonth || (currentMonth == birthMonth && currentDay < birthDay)) {
                age--
            }

            return age
        }
    @SerializedName("uid")
    var uid: Int = 0
    @SerializedName("height")
    var height: Int? = null
    @SerializedName("weight")
    var weight: Int? = null
    @SerializedName("birthday")
    var birthday: String? = null

    @SerializedName("nick")
    var nick: String?  = null

    @SerializedName("headImg")
    var headImg: String? = null

    /**
     * Bit flags: hasSetting tests the bit at a privacy option's ordinal, and null means no flag is
     * set.
     */
    @SerializedName("settings")
    var settings: Int? = 0

    @SerializedName("role")
    var role: Int? = 0

    @SerializedName("vipLevel")
    var vipLevel: Int? = 0

    @SerializedName("carInfo")
    var carInfo: ProfileApi.CarNetBean? = null

    @SerializedName("fansInfo")
    var fansInfo: CyvaLiaApi.WelviLioInfo? = null

    @SerializedName("anchorLv")
    var anchorLv: Int? = null

    @SerializedName("guardLv")
    var guardLv: Int? = null

    @SerializedName("singerTitleLv")
    var singerTitleLv: Int? = null

    @SerializedName("singerTitle")
    var singerTitle: String? = null

    @SerializedName("status")
    var status: Int? = 0

    @SerializedName("ap_url")
    var ap_url: String? = null

    @SerializedName("fansLv")
    var fansLv: Int? = 0

    @SerializedName("fansName")
    var fansName: String? = null

    @SerializedName("fansIcon")
    var fansIcon: String? = null

    @SerializedName("fansBgColor")
    var fansBgColor: String? = null

    @SerializedName("reg_region")
    var reg_region: String? = null
}
