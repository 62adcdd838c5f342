/*
 * Gson maps a room user's profile, family and decoration fields into this record, which adds two
 * derived views. The age property parses birthday each time it is read and counts whole years
 * elapsed. buildSummary reads age, height and weight and joins the positive ones into one string.
 */
package app.room

import com.google.gson.annotations.SerializedName
import com.km.core.R
import session.UserSession
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Room user information as received from the server.
 * Contains all user profile fields needed for rendering.
 */
data class RoomUserInfoNetBean(
    @SerializedName("uid")
    val uid: Int,

    @SerializedName("role")
    val role: Int,

    @SerializedName("status")
    val status: Int,

    @SerializedName("nick")
    val nick: String,

    @SerializedName("headImg")
    val headImg: String,

    @SerializedName("birthday")
    val birthday: String,

    @SerializedName("weight")
    val weight: Int,

    @SerializedName("height")
    val height: Int,

    @SerializedName("singerTitleLv")
    val singerTitleLv: Int,

    @SerializedName("singerTitle")
    val singerTitle: String,

    @SerializedName("anchorLv")
    val anchorLv: Int,

    @SerializedName("guardLv")
    val guardLv: Int,

    @SerializedName("vipLevel")
    val vipLevel: Int,

    @SerializedName("ap_url")
    val apUrl: String,

    @SerializedName("settings")
    val settings: Int,

    @SerializedName("reg_region")
    val regRegion: String,

    @SerializedName("cn_url")
    val cnUrl: String?,

    @SerializedName("cn_color")
    val cnColor: String?,

    @SerializedName("cp_url")
    val cpUrl: String?,

    @SerializedName("cb_url")
    val cbUrl: String?,

    @SerializedName("familyName")
    val familyName: String?,

    @SerializedName("fatype")
    val fatype: Int,

    @SerializedName("fid")
    val fid: String?,

    @SerializedName("fastatus")
    val fastatus: Int,

    @SerializedName("medals")
    val medals: List<Int>?
) {
    /** Calculate age from birthday string. Returns 0 if birthday is empty or in the future. */
    val age: Int
        get() {
            if (birthday.isEmpty()) return 0
            // The birthday must follow the yyyy-MM-dd pattern, or parse throws instead of
            // returning null.
            val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val birthDate = fmt.parse(birthday) ?: return 0
            val now = Calendar.getInstance()
            val birth = Calendar.getInstance().apply { time = birthDate }
            // A birthday later than now yields 0 rather than a negative age.
            if (now.before(birth)) return 0
            val yearDiff = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
            // The year gap drops by one when this year's birthday has not yet come. For example, a
            // birth in August and a current month of May turn a gap of 24 into 23.
            if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) ||
                (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) &&
                    now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
                return yearDiff - 1
            }
            return yearDiff
        }

    /** Build display string from age, height and weight joined by a middle dot. */
    fun buildSummary(): String {
        val parts = mutableListOf<String>()
        // Reading age reruns the date parsing. R.string.s_age is used as a format pattern that
        // takes the age.
        if (age > 0) parts.add(String.format(UserSession.getString(R.string.s_age), age))
        if (height > 0) parts.add("${height}cm")
        if (weight > 0) parts.add("${weight}kg")
        // Zero or negative values are skipped, so a record with none set gives an empty string.
        // For example, age 25, height 170 and weight 0 give the formatted age, a middle dot, then
        // 170cm.
        return parts.joinToString("·")
    }
}
