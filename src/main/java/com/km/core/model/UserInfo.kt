/*
 * Holds one user's profile as a serializable, cloneable entity, built mainly by parseFromJson from
 * a server JSON object and read by display helpers. Several profile fields are kept as raw JSON
 * text: single choices as a JSON object string and multi-choices as a JSON array string. Paired
 * get/update methods parse them back with org.json or write them with the shared Gson instance, so
 * each field's shape must match across the parser, the getters and the updaters. The medal setter
 * keeps a parsed integer list in step with a comma-separated string. updateBirthday keeps the
 * birthday text and its parsed Date together, and age and the formatted birthday read that Date.
 */
package com.km.core.model

import android.text.TextUtils
import app.config.GlobalConfig
import app.locale.DatePatternStyle
import app.locale.LocaleDateFormatCache
import app.ui.getGson
import app.navigation.ResourceUtils
import app.util.LocalizedStrings
import com.km.core.R
import com.km.core.storage.entity.IEntity
import session.UserSession
import com.google.gson.annotations.SerializedName
import privacy.PrivacyRepository
import app.photos.UserApi.ProfileSessionOption
import time.TimeFormatter
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Plain mutable holder: every field is public and nothing is validated on assignment, so display
 * helpers must cope with empty strings, zeros and nulls left by a partial parse.
 */
class UserInfo : IEntity(), Serializable, Cloneable {

    @JvmField
    var nick: String? = null
    @Deprecated("")
    @JvmField
    var sex: Int = 0
    var fid: Int = 0
    @JvmField
    var uid: Int = 0
    var rid: Int = 0
    var size: Int = 0
    var cover: String? = null
    @JvmField
    var winkNum: Int = 0
    @JvmField
    var isBanned: Int = 0
    @Deprecated("")
    @JvmField
    var nb_type: Int = 0
    @Deprecated("")
    var flower: Int = 0
    @Deprecated("")
    var coin: Int = 0
    var homePagePendant: String? = null
    var homePageBackgroundPendant: String? = null
    var privacySettingInteger: Int = 0
    @Deprecated("")
    @JvmField
    var recentMedals: IntArray? = null
    /**
     * Backing list for medalList; only the medal setter writes it, clearing it and refilling it
     * from the comma-separated string.
     */
    private val _medalList: ArrayList<Int> = ArrayList()
    /**
     * The same list object as _medalList, exposed only through the read-only List type, so it
     * reflects every later change made by the medal setter.
     */
    val medalList: List<Int> = _medalList
    @JvmField
    var headImg: String? = null
    @JvmField
    var lang: String? = null
    var langStr: String? = null
    @JvmField
    var mobile: String? = null
    @JvmField
    var sign: String? = null
    @JvmField
    var fansNum: Int = 0
    @JvmField
    var focusNum: Int = 0
    @JvmField
    var richLv: Int = 0
    var singerLv: Int = 0
    var singerExp: String? = null
    var singerTitle: String? = null
    var singerTitleLv: String? = null
    var charmValue: String? = null
    var wealthValue: String? = null
    var loginRegion: String? = null
    var regRegion: String? = null
    var loginTime: String? = null
    var regTime: Long = 0
    var activeSecs: Long? = null // 签到时间，距现在秒数
    var target: String? = null
    //征婚状态：json格式
    var coutStatus: String? = null
    @Deprecated("")
    @JvmField
    var zone: String? = null
    /**
     * birthday 字段一般格式 eg: "2010-11-04"
     */
    @JvmField
    var birthday: String? = null
    /**
     * Parsed form of birthday; it stays null when the text is missing or fails to parse, and age
     * and getFormatBirthdayString then fall back to 0 and "".
     */
    var birthdayDate: Date? = null
    var inviteCode: String? = null
    var homeCountry: String? = null
    var homeCity: String? = null
    var tag: String? = null
    var colorNickState: ColorNickInfo? = null
    data class Wallet(val balance: Int = 0) : Serializable
    /**
     * Defaults to a zero balance; parseFromJson replaces it only when the JSON has a "wallet"
     * object.
     */
    var wallet: Wallet = Wallet()
    var extInfo: UserInfoExtInfo? = null
    var familyAvatar = ""
    var familyName = ""
    /**
     * Setting "3,5,8" leaves medalList as [3, 5, 8], and setting "" leaves it empty. Every
     * comma-separated piece goes through Integer.parseInt, so a blank piece such as the one in
     * "3,,5", or any non-numeric piece, throws NumberFormatException.
     */
    var medal: String = ""
        set(value) {
            field = value
            _medalList.clear()
            if (value.isNotEmpty()) {
                _medalList.addAll(value.split(",").map { Integer.parseInt(it) })
            }
        }
    var mcnInfo: McnInfo? = null
    var fatype = 0 // 家族类型
    var fastatus = 0 // 家族状态
    var fatime: Long = 0 //用户加入家族时间

    /**
     * Appends the suffix without checking familyAvatar, so an empty avatar gives just "_small".
     */
    fun getFamilyAvatarSmall(): String = "${familyAvatar}_small"

    fun isNoble() = false

    data class CommonAttributeBean(
            @SerializedName("id") val id: Int,
            @SerializedName("name") val name: String): Serializable

    var height: String? = null
    var weight: String? = null


    var apUrl: String? = null
    @Deprecated("")
    fun isVip(): Boolean = false
    //vip到期时间戳 
    var vipEndTime: Long = 0


    var vip: Int = 0

    var vipSec: Long = 0

    var vipLevel: Int = 0
    
    var anchorLv: Int = 0    //主播等级
    
    var guardLv: Int = 0    //守护等级
    
    var medalNum: Int = 0    //勋章数量
    
    var giftNum: Int = 0    //礼物数量
    
    var giftImg: String? = null    //最新礼物

    var personFlag: Int = 0
    
    var attribute: String? = null    //  json 格式
    var marital: String? = null    //  json 格式
    var work: String? = null
    var hobbies: String? = null
    var targetBodyShades: String? = null
    var features: String? = null
    var bodyShade: String? = null
    var targetFeatures: String? = null

    var evaluationNum: Int = 0
    var evaluationScore: Float = 0.0f

    var tagImg: String? = null
    var tagFontColor: String? = null
    var tagBgColor: String? = null

    var encryptRoom: Boolean = false


    /**
     * An empty URL or one that GlobalConfig reports as third-party is returned unchanged. Any
     * other URL gets the "_small" suffix, so "a/b" becomes "a/b_small".
     */
    fun getSmallHeadImg(): String {
        return if (headImg == "" || GlobalConfig.isThirdPartyUrl(headImg)) (headImg ?: "") else "${headImg}_small"
    }

    /**
     * Same rule as getSmallHeadImg, but with the "_medium" suffix.
     */
    fun getMiddleHeadImg(): String {
        return if (headImg == "" || GlobalConfig.isThirdPartyUrl(headImg)) {
            headImg ?: ""
        } else {
            "${headImg}_medium"
        }
    }


    fun isBanned(): Boolean = isBanned == 1

    /**
     * Picks the largest unit under the next threshold and divides down with integer division. For
     * example, 7200 seconds fails the under-3600 test but passes the under-86400 test, so it shows
     * 7200/60/60 = 2 in the hour_ago pattern.
     */
    fun getActiveString(): String {
        // A missing value counts as exactly seven days. That falls past every branch into the
        // fixed "7" day text. Objects from parseFromJson always have a number here, because
        // optLong returns 0 for an absent key.
        val lastTime = if (activeSecs == null) 3600 * 24 * 7L else activeSecs!!
        val formatDayAgo = LocalizedStrings.getInstance().getString(R.string.day_ago)
        return when {
            lastTime < 60 ->
                return String.format(LocalizedStrings.getInstance().getString(R.string.sec_ago), "$lastTime")
            lastTime < 3600 ->
                return String.format(LocalizedStrings.getInstance().getString(R.string.min_ago), "${lastTime / 60}")
            lastTime < 3600 * 24 ->
                return String.format(LocalizedStrings.getInstance().getString(R.string.hour_ago), "${lastTime / 60 / 60}")
            // Covers 86400 up to 604799 seconds; for example, 200000 seconds gives 2 days.
            lastTime < 3600 * 24 * 7 ->
                return String.format(LocalizedStrings.getInstance().getString(R.string.day_ago), "${lastTime / 60 / 60 / 24}")
            else -> return String.format(formatDayAgo, "7")
        }
    }

    fun isRealPersonAvatar(): Boolean {
        return personFlag == 2
    }

    /**
     * A null birthday, or one with fewer than three dash-separated parts, gives capricornus.
     * Otherwise the second part selects the branch and the third part is compared to that branch's
     * last day. For example, parts 11 and 4 give 4 <= 21, so scorpio, while parts 1 and 25 give
     * aquarius.
     */
    fun getConstellationByBirthday(): String {
        if (null == this.birthday) {
            return LocalizedStrings.getInstance().getString(R.string.capricornus)
        }
        // Splits on every dash; the limit 0 keeps all pieces and drops trailing empty ones.
        val tmpInfos = ("-").toRegex().split(this.birthday!!, 0)
        if (tmpInfos.size < 3) {
            return LocalizedStrings.getInstance().getString(R.string.capricornus)
        }
        // Integer.parseInt is not guarded, so a non-numeric part throws NumberFormatException out
        // of this method.
        val yue = Integer.parseInt(tmpInfos[1])
        val ri = Integer.parseInt(tmpInfos[2])
        when (yue) {
            1 ->
                return if (ri <= 19) LocalizedStrings.getInstance().getString(R.string.capricornus) else LocalizedStrings.getInstance().getString(R.string.aquarius)
            2 ->
                return if (ri <= 18) LocalizedStrings.getInstance().getString(R.string.aquarius) else LocalizedStrings.getInstance().getString(R.string.pisces)
            3 ->
                return if (ri <= 20) LocalizedStrings.getInstance().getString(R.string.pisces) else LocalizedStrings.getInstance().getString(R.string.aries)
            4 ->
                return if (ri <= 19) LocalizedStrings.getInstance().getString(R.string.aries) else LocalizedStrings.getInstance().getString(R.string.taurus)
            5 ->
                return if (ri <= 20) LocalizedStrings.getInstance().getString(R.string.taurus) else LocalizedStrings.getInstance().getString(R.string.gemini)
            6 ->
                return if (ri <= 21) LocalizedStrings.getInstance().getString(R.string.gemini) else LocalizedStrings.getInstance().getString(R.string.cancer)
            7 ->
                return if (ri <= 22) LocalizedStrings.getInstance().getString(R.string.cancer) else LocalizedStrings.getInstance().getString(R.string.leo)
            8 ->
                return if (ri <= 22) LocalizedStrings.getInstance().getString(R.string.leo) else LocalizedStrings.getInstance().getString(R.string.virgo)
            9 ->
                return if (ri <= 22) LocalizedStrings.getInstance().getString(R.string.virgo) else LocalizedStrings.getInstance().getString(R.string.libra)
            10 ->
                return if (ri <= 23) LocalizedStrings.getInstance().getString(R.string.libra) else LocalizedStrings.getInstance().getString(R.string.scorpio)
            11 ->
                return if (ri <= 21) LocalizedStrings.getInstance().getString(R.string.scorpio) else LocalizedStrings.getInstance().getString(R.string.sagittarius)
            12 ->
                return if (ri <= 21) LocalizedStrings.getInstance().getString(R.string.sagittarius) else LocalizedStrings.getInstance().getString(R.string.capricornus)
            else ->
                return LocalizedStrings.getInstance().getString(R.string.capricornus)
        }
    }

    /**
     * Reads the single-choice JSON object string stored by parseFromJson or updateAttribute.
     * Missing id or name become 0 and "" through optInt and optString. Malformed text throws
     * JSONException, because this getter does not catch it.
     */
    fun getAttributeBean(): ProfileSessionOption? {
        val tempAttribute = attribute ?: return null
        val profileSessionOption = JSONObject(tempAttribute)
        return ProfileSessionOption(
                profileSessionOption.optInt("id"),
                profileSessionOption.optString("name"))
    }

    /**
     * Writes the option back as JSON text through the shared Gson instance. getAttributeBean reads
     * it back with JSONObject, so the result must stay an object with "id" and "name".
     */
    fun updateAttribute(option: ProfileSessionOption) {
        attribute = gson.toJson(option)
    }

    fun getMaritalBean(): ProfileSessionOption? {
        val tempMarital = marital ?: return null
        val maritalObj = JSONObject(tempMarital)
        return ProfileSessionOption(
                maritalObj.optInt("id"),
                maritalObj.optString("name")
        )
    }

    fun updateMarital(option: ProfileSessionOption) {
        marital = gson.toJson(option)
    }

    /**
     * Expects a JSON array string of objects, the form parseFromJson stores for "target". Each
     * element becomes an option with optInt("id") and optString("name"). A null field gives an
     * empty list.
     */
    fun getTargetList(): List<ProfileSessionOption> {
        val tempTarget = target ?: return emptyList()
        val list = ArrayList<ProfileSessionOption>()
        val targetArray = JSONArray(tempTarget)
        (0 until targetArray.length()).forEach {
            val targetObj = targetArray.optJSONObject(it)
            list.add(ProfileSessionOption(targetObj.optInt("id"), targetObj.optString("name")))
        }
        return list
    }

    fun updateTargetList(optionList: List<ProfileSessionOption>) {
        target = gson.toJson(optionList)
    }

    fun getHobbiesList(): List<ProfileSessionOption> {
        val tempHobbies = hobbies ?: return emptyList()
        val list = ArrayList<ProfileSessionOption>()
        val hobbiesArray = JSONArray(tempHobbies)
        (0 until hobbiesArray.length()).forEach {
            val hobbiesObj = hobbiesArray.optJSONObject(it)
            list.add(ProfileSessionOption(hobbiesObj.optInt("id"), hobbiesObj.optString("name")))
        }
        return list
    }

    fun updateHobbiesList(optionList: List<ProfileSessionOption>) {
        hobbies = gson.toJson(optionList)
    }

    /**
     * Formats birthdayDate, not the raw birthday text, with the cached date-only pattern for the
     * locale; it returns "" when no date was parsed.
     */
    fun getFormatBirthdayString(): String {
        return birthdayDate?.let {
            val format = LocaleDateFormatCache.getFormat(DatePatternStyle.DateOnly)
            return@let format.format(it)
        } ?: ""
    }

    /**
     * Stores the text first, so birthday changes even when parsing fails. In that case the
     * exception is swallowed and birthdayDate keeps its previous value.
     */
    fun updateBirthday(newBirthday: String) {
        birthday = newBirthday
        try {
            // Parses as year-month-day using the default locale. SimpleDateFormat is lenient by
            // default, so out-of-range parts roll over instead of failing.
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            birthdayDate = format.parse(newBirthday)
        } catch (e: Exception) {
        }

    }

    fun getFeatureList(): List<ProfileSessionOption> {
        val tempFeature = features ?: return emptyList()
        val list = ArrayList<ProfileSessionOption>()
        val featureArray = JSONArray(tempFeature)
        (0 until featureArray.length()).forEach {
            val featureObj = featureArray.optJSONObject(it)
            list.add(ProfileSessionOption(featureObj.optInt("id"), featureObj.optString("name")))
        }
        return list
    }

    fun updateFeatureList(optionList: List<ProfileSessionOption>) {
        features = gson.toJson(optionList)
    }

    fun getBodyShadeBean(): ProfileSessionOption? {
        val tempBodyShade = bodyShade ?: return null
        val maritalObj = JSONObject(tempBodyShade)
        return ProfileSessionOption(
                maritalObj.optInt("id"),
                maritalObj.optString("name")
        )
    }

    fun updateBodyShadeBean(option: ProfileSessionOption) {
        bodyShade = gson.toJson(option)
    }


    fun getCoutStatusBean(): ProfileSessionOption? {
        val tempCoutStatus = coutStatus ?: return null
        val coutObj = JSONObject(tempCoutStatus)
        return ProfileSessionOption(
                coutObj.optInt("id"),
                coutObj.optString("name")
        )
    }


    fun updateCoutStatus(option: ProfileSessionOption) {
        coutStatus = gson.toJson(option)
    }

    /**
     * Reads the same work field as getWorkBean, but through Gson into CommonAttributeBean. Any
     * parse failure is caught and turned into null instead of an exception.
     */
    fun getCareerBean(): CommonAttributeBean? {
        return try {
            work?.let {
                gson.fromJson(it, CommonAttributeBean::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    fun updateWorkBean(option: ProfileSessionOption) {
        work = gson.toJson(option)
    }

    /**
     * Uses org.json like the other single-choice getters, so malformed work text throws here,
     * while getCareerBean returns null for the same text.
     */
    fun getWorkBean(): ProfileSessionOption? {
        val tempWork = work ?: return null
        val workObj = JSONObject(tempWork)
        return ProfileSessionOption(
                workObj.optInt("id"),
                workObj.optString("name")
        )
    }

    fun getTargetBodyShadeList(): List<ProfileSessionOption> {
        val tempTargetSlim = targetBodyShades ?: return emptyList()
        val list = ArrayList<ProfileSessionOption>()
        val slimArray = JSONArray(tempTargetSlim)
        (0 until slimArray.length()).forEach {
            val slimObj = slimArray.optJSONObject(it)
            list.add(ProfileSessionOption(slimObj.optInt("id"), slimObj.optString("name")))
        }
        return list
    }

    fun updateTargetBodyShadeList(optionList: List<ProfileSessionOption>) {
        targetBodyShades = gson.toJson(optionList)
    }

    fun getTargetFeaturesList(): List<ProfileSessionOption> {
        val targetTag = targetFeatures ?: return emptyList()
        val list = ArrayList<ProfileSessionOption>()
        val targetArray = JSONArray(targetTag)
        (0 until targetArray.length()).forEach {
            val tagObj = targetArray.optJSONObject(it)
            list.add(ProfileSessionOption(tagObj.optInt("id"), tagObj.optString("name")))
        }
        return list
    }

    fun updateTargetFeaturesList(optionList: List<ProfileSessionOption>) {
        targetFeatures = gson.toJson(optionList)
    }

    /**
     * Expects the JSON object text that parseFromJson stores from "homeCountry". Gson errors are
     * caught and give null.
     */
    fun getHomeCountryBean(): CommonAttributeBean? {
        return try {
            homeCountry?.let {
                gson.fromJson(it, CommonAttributeBean::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    fun updateHomeCountryBean(bean: CommonAttributeBean) {
        homeCountry = gson.toJson(bean)
    }

    fun getHomeCityBean(): CommonAttributeBean? {
        return try {
            homeCity?.let {
                gson.fromJson(it, CommonAttributeBean::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    fun updateHomeCityBean(bean: CommonAttributeBean) {
        homeCity = gson.toJson(bean)
    }

    /**
     * Null and empty text both count as 0. Any other non-numeric text, such as "170.5", throws
     * NumberFormatException. getHeightInt below uses the same rule.
     */
    fun getWeightInt() = (weight ?: "").let { Integer.parseInt(if (it.isEmpty()) "0" else it) }

    fun getHeightInt() = (height ?: "").let { Integer.parseInt(if (it.isEmpty()) "0" else it) }


    /**
     * Builds "age/height/weight" with "-" for each value that is not positive, then appends the
     * attribute name after a space. For example, age 25, height 170, weight 0 and attribute "A"
     * give "25/170/- A".
     */
    fun simpleInfo(): String {
        val sb = StringBuilder()
        var hasContent = false
        val userAge = age
        if (userAge > 0) {
            sb.append(age)
            hasContent = true
        } else sb.append("-")

        if (getHeightInt() > 0) {
            sb.append("/${getHeightInt()}")
            hasContent = true
        } else sb.append("/-")

        if (getWeightInt() > 0) {
            sb.append("/${getWeightInt()}")
            hasContent = true
        } else {
            sb.append("/-")
        }
        // The builder always holds at least "-/-/-" by this point, so a found attribute name is
        // always preceded by a space.
        getAttributeBean()?.name?.run {
            if (sb.isNotEmpty()) sb.append(" ")
            sb.append(this)
        } ?: let {
            // Returns "" only when age, height and weight are all non-positive and there is no
            // attribute name. Content without an attribute gives text such as "25/-/-".
            if (!hasContent) return ""
        }
        return sb.toString()
    }

    /**
     * Builds "height cm/weight kg/attribute" and then a distance, for example "170cm/60kg/-  1km".
     * Each missing part shows as "-". The whole slash part is dropped when none of height, weight
     * or attribute is present.
     */
    fun shareInfo(): String {
        val sb = StringBuilder()
        var hasContent = false
        if (getHeightInt() > 0) {
            sb.append("${getHeightInt()}cm")
            hasContent = true
        } else {
            sb.append("-")
        }
        if (getWeightInt() > 0) {
            sb.append("/${getWeightInt()}kg")
            hasContent = true
        } else {
            sb.append("/-")
        }
        val attributeName = getAttributeBean()?.name ?: ""
        if (!TextUtils.isEmpty(attributeName)) {
            sb.append("/${getAttributeBean()?.name}")
        } else {
            sb.append("/-")
            // Clearing happens only on the no-attribute branch when height and weight were also
            // absent, so the result never starts with a bare "-/-/-".
            if (!hasContent) sb.clear()
        }
        // The two spaces separate the body-data text from the distance, and are skipped when that
        // text was cleared.
        if (sb.isNotEmpty()) sb.append("  ")
        // For the logged-in user's own profile the distance is always shown as zero, and extInfo
        // is not read.
        if (uid == UserSession.getUid()) {
            sb.append("0.00km")
        } else {
            extInfo?.let {
                var distance: Int? = it.distance
                // If the user's privacy settings report HideDistance, the distance is dropped even
                // when extInfo has one.
                if (getPrivacySettingByType(PrivacyRepository.PrivacyOption.HideDistance)) {
                    distance = null
                }
                if (distance != null) {
                    sb.append(TimeFormatter.formatDistance(distance.toInt()))
                }
            }

        }
        return sb.toString()
    }

    /**
     * Computed on each read from birthdayDate and the current time. It is 0 when there is no date
     * or the date lies in the future.
     */
    val age: Int
        get() {
            val birth: Date = birthdayDate ?: return 0
            val now: Calendar = Calendar.getInstance()
            val born: Calendar = Calendar.getInstance()
            born.time = birth
            // This guard keeps a birthday later than now from giving a negative age.
            if (now.before(born)) return 0
            val age:Int = now.get(Calendar.YEAR) - born.get(Calendar.YEAR)
            val nowMonth:Int = now.get(Calendar.MONTH)
            val nowDay:Int = now.get(Calendar.DAY_OF_MONTH)
            val borrowMonth:Int = born.get(Calendar.MONTH)
            val borrowDay:Int = born.get(Calendar.DAY_OF_MONTH)
            // Takes one year off when this year's birthday has not come yet. For example, 2024
            // minus 2010 gives 14; if Calendar.MONTH is 5 now and 10 at birth, the result is 13.
            if (nowMonth < borrowMonth || (nowMonth == borrowMonth && nowDay < borrowDay)) {
                return age - 1
            }
            return age
        }

    /**
     * Returns the result of super.clone cast to UserInfo. If CloneNotSupportedException is thrown,
     * userInfo stays null and the !! turns that into a NullPointerException.
     */
    public override fun clone(): Any {
        var userInfo: UserInfo? = null
        try {
            userInfo = super.clone() as UserInfo
        } catch (e: CloneNotSupportedException) {
        }
        return userInfo!!
    }

    companion object {
        /**
         * Fixed serialization id, so serialized copies written with it keep loading while it stays
         * unchanged.
         */
        private const val serialVersionUID = -8115706523509391462L
        /**
         * One shared Gson from getGson, used by every update method and the Gson-based getters.
         */
        private val gson = getGson()

        @JvmStatic
        fun getRichLvResIdXL(richLv: Int): Int {
            return if (richLv <= 0) {
                R.drawable.treasure_xl
            } else ResourceUtils.getDrawableId("treasure_xl_", richLv - 1)

        }

        @JvmStatic
        fun getRichLvResIdM(richLv: Int): Int {
            return if (richLv <= 0) {
                R.drawable.treasure_m
            } else ResourceUtils.getDrawableId("treasure_m_", richLv - 1)
        }

        @JvmStatic
        fun getRichLvResIdS(richLv: Int): Int {
            // Unlike the XL and M sizes, a non-positive level gives 0 rather than a default
            // drawable.
            return if (richLv <= 0) {
                0
            } else ResourceUtils.getDrawableId("treasure_s_", richLv - 1)
        }

        @JvmStatic
        fun parseExtInfo(json: JSONObject): UserInfoExtInfo {
            // A distance of -1 marks an absent key, unlike a present distance of 0. Because -1 is
            // not null, shareInfo still formats it.
            val distance = if (json.has("distance")) json.optInt("distance") else -1
            val ipCountry = json.optString("ipCountry")
            val allowWink = json.optInt("allowWink") == 1
            val isLiving = json.optBoolean("isLiving")
            val isMic = json.optInt("isMic")
            val isLiveConnector = json.optInt("isLiveConnector")
            return UserInfoExtInfo(distance, ipCountry, allowWink, isLiving, isMic, isLiveConnector)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseFromJson(json: JSONObject?): UserInfo {
            if (json == null) return UserInfo()
            val uid = json.optInt("uid")
            val userInfo = UserInfo()
            json.optJSONObject("wallet")?.run {
                userInfo.wallet = Wallet(optInt("balance"))
            }
            userInfo.uid = uid
            userInfo.loginTime = json.optString("logintime")
            userInfo.height = json.optString("height")
            userInfo.weight = json.optString("weight")
            userInfo.size = json.optInt("size")
            // Single-choice fields keep only the first object of the server array as JSON object
            // text, which is the shape their getters parse with JSONObject. An empty array or a
            // missing key leaves null.
            userInfo.attribute = json.optJSONArray("attribute")?.let {
                it.optJSONObject(0)?.toString()
            }
            userInfo.marital = json.optJSONArray("marital")?.let {
                it.optJSONObject(0)?.toString()
            }
            userInfo.work = json.optJSONArray("work")?.let {
                it.optJSONObject(0)?.toString()
            }
            userInfo.bodyShade = json.optJSONArray("bodyShade")?.let {
                it.optJSONObject(0)?.toString()
            }
            // Multi-choice fields keep the whole array as text, matching the JSONArray-based list
            // getters.
            userInfo.targetBodyShades = json.optJSONArray("targetBodyShades")?.toString()
            userInfo.features = json.optJSONArray("features")?.toString()
            userInfo.targetFeatures = json.optJSONArray("targetFeatures")?.toString()

            userInfo.coutStatus = json.optJSONArray("coutStatus")?.let {
                it.optJSONObject(0)?.toString()
            }
            userInfo.hobbies = json.optJSONArray("hobbies")?.toString()
            userInfo.target = json.optJSONArray("target")?.toString()
            userInfo.homeCountry = json.optJSONObject("homeCountry")?.toString()
            userInfo.homeCity = json.optJSONObject("homeCity")?.toString()
            userInfo.inviteCode = json.optString("inviteCode")
            userInfo.mobile = json.optString("mobile")
            userInfo.regTime = json.optLong("regtime")
            userInfo.nick = json.optString("nick")
            userInfo.sign = json.optString("sign")
            // A missing key gives "", which fails to parse, so birthdayDate stays null and age is
            // 0.
            val birthday = json.optString("birthday")
            userInfo.updateBirthday(birthday)
            userInfo.birthday = birthday
            userInfo.lang = json.optString("lang")
            userInfo.langStr = json.optString("langStr")
            userInfo.regRegion = json.optString("reg_region")
            userInfo.loginRegion = json.optString("login_region")
            userInfo.headImg = json.optString("headImg")
            userInfo.fansNum = json.optInt("fansNum")
            userInfo.focusNum = json.optInt("focusNum")
            userInfo.rid = json.optInt("rid")
            // Only the value 1 counts as an encrypted room; any other number, or an absent key,
            // gives false.
            userInfo.encryptRoom = json.optInt("is_encrypt_room") == 1

            userInfo.isBanned = json.optInt("isBanned")

            userInfo.richLv = json.optInt("richLv")
            userInfo.singerLv = json.optInt("singerLv")
            userInfo.singerExp = json.optString("singerExp")
            userInfo.singerTitle = json.optString("singerTitle")
            // Stored as text of the integer, so an absent key becomes "0" rather than null.
            userInfo.singerTitleLv = json.optInt("singerTitleLv").toString()
            userInfo.charmValue = json.optString("charmValue")
            userInfo.wealthValue = json.optString("wealthValue")
            userInfo.flower = json.optInt("flower")
            userInfo.coin = json.optInt("coin")
            userInfo.winkNum = json.optInt("winkNum")
            // optLong gives 0 for an absent key, so parsed users never reach the null branch of
            // getActiveString and show 0 seconds instead.
            userInfo.activeSecs = json.optLong("activeSecs")
            userInfo.cover = json.optString("cover")
            userInfo.anchorLv = json.optInt("anchorLv")
            userInfo.guardLv = json.optInt("guardLv")
            userInfo.medalNum = json.optInt("medalNum")
            userInfo.giftNum = json.optInt("giftNum")
            userInfo.giftImg = json.optString("giftImg")
            userInfo.evaluationNum = json.optInt("evaluationNum")
            userInfo.evaluationScore = json.optDouble("evaluationScore").toFloat()
            userInfo.vip = json.optInt("vip")
            userInfo.vipEndTime = json.optLong("vipEndTime")
            userInfo.vipSec = json.optLong("vipSec")
            userInfo.vipLevel = json.optInt("vipLevel")
            userInfo.apUrl = json.optString("ap_url")
            userInfo.privacySettingInteger = json.optInt("settings")
            userInfo.personFlag = json.optInt("person_flag")
            if (json.has("tag")) {
                userInfo.tag = json.getString("tag")
            }
            // Color nick info is set only when both keys are present; a single key leaves
            // colorNickState null.
            if (json.has("cn_url") && json.has("cn_color")) {
                userInfo.colorNickState = ColorNickInfo(json.getString("cn_url"), json.getString("cn_color"))
            }

            if (json.has("hp_url")) {
                userInfo.homePagePendant = json.getString("hp_url")
            }

            if (json.has("hb_url")) {
                userInfo.homePageBackgroundPendant = json.getString("hb_url")
            }

            if (json.has("tag_img")) {
                userInfo.tagImg = json.getString("tag_img")
            }

            if (json.has("tag_font_color")) {
                userInfo.tagFontColor = json.getString("tag_font_color")
            }

            if (json.has("tag_bg_color")) {
                userInfo.tagBgColor = json.getString("tag_bg_color")
            }

            userInfo.fid = json.optInt("fid")
            userInfo.familyAvatar = json.optString("familyAvatar")
            userInfo.familyName = json.optString("familyName")

            userInfo.fatype = json.optInt("fatype");
            userInfo.fastatus = json.optInt("fastatus");
            userInfo.fatime = json.optLong("fatime");
            // Joins the medal ids with commas and assigns them through the medal setter, which
            // refills medalList. optInt gives 0 for non-numeric entries. Without a "medals" array,
            // medal stays "".
            val medalsJson = json.optJSONArray("medals")
            if (null != medalsJson) {
                val medals = ArrayList<Int>()
                val medalsLength = medalsJson.length()
                for (i in 0 until medalsLength) {
                    medals.add(medalsJson.optInt(i))
                }
                //用逗号拼接字符串
                val medalStr = medals.joinToString(","){ it.toString() }
                userInfo.medal = medalStr
            }

            if (json.has("mcnInfo")) {
                val mcnJson = json.getJSONObject("mcnInfo")
                // Both logo and name must be non-empty; if either is empty, mcnInfo stays null,
                // the same as when the key is missing.
                if (mcnJson.optString("logo").isEmpty() or mcnJson.optString("name").isEmpty()) {
                    userInfo.mcnInfo = null
                } else {
                    userInfo.mcnInfo = McnInfo(mcnJson.optString("logo"), mcnJson.optString("name"))
                }
            }else{
                userInfo.mcnInfo = null
            }

            return userInfo
        }

        @JvmStatic
        fun parseFromMap(map: Map<Any, Any>): UserInfo {
            return try {
                parseFromJson(JSONObject(map))
            } catch (ignore: Exception) {
                /**
                 * 这里不需要抛出此异常
                 */
                UserInfo()
            }
        }
    }
}
