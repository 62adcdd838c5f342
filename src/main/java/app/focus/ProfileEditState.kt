/*
 * Holds the screen state of a profile editing page as Compose snapshot state, so composables that
 * read a value through a getter recompose when a setter later changes it. Scalar values sit in
 * private state holders and are reached only through the get and set pairs. The two lists and the
 * privacy map are handed out as the live snapshot collections, so callers change them in place
 * instead of through setters. The enabled flag is fixed at construction, and every other value
 * starts empty, zero, false or a default label until a caller sets it.
 */
package app.focus

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.Color
import app.chat.nick.UserNickState
import app.exitdialog.FamilyPanel
import app.user.level.UserLevelState
import app.userhead.UserHeadState
import com.km.core.model.McnInfo
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import privacy.PrivacyRepository
import user.achievement.UserAchievementState

/**
 * The enabled argument is a plain constructor value, not snapshot state, so it cannot change for
 * the life of the instance and reading it never subscribes a composable to anything.
 */
class ProfileEditState(private val enabled: Boolean) {

    private val title = mutableStateOf<String?>(null)
    /**
     * The same list instance is returned by getDetailList, so adds, removes and index writes made
     * by a caller are seen by every composable that iterates or indexes it.
     */
    private var detailList = mutableStateListOf<DetailDataWrapper>()
    private val updateTime = mutableStateOf<Long?>(null)
    /**
     * Like detailList, this is exposed as the live list through getOptionList and is never
     * replaced by this class.
     */
    private var optionList = mutableStateListOf<OptionItem>()
    private val profileData = mutableStateOf<UserNickState?>(null)

    private val stepIndex = mutableIntStateOf(0)
    private val nickname = mutableStateOf<String?>(null)
    private val introduction = mutableStateOf<String?>(null)
    private val minHeight = mutableIntStateOf(0)
    private val favoriteCount = mutableIntStateOf(0)
    private val tabIndex = mutableIntStateOf(0)
    private val itemCount = mutableIntStateOf(0)
    /**
     * Starts at None, so a freshly built state reports None from getFocusState until setFocusState
     * is called.
     */
    private val focusState = mutableStateOf<FocusState>(FocusState.None)
    private val selectedTags = mutableStateOf<UserHeadState?>(null)
    private val selectedHeight = mutableIntStateOf(0)
    private val selectedWeight = mutableIntStateOf(0)

    /**
     * levelLabel and levelName both start with the same text, so a page that reads either one
     * before data arrives shows that placeholder rather than an empty string.
     */
    private val levelLabel = mutableStateOf("LV.0")
    private val ageMin = mutableIntStateOf(0)

    /**
     * mutableLongStateOf keeps the millisecond value as a primitive long, with no boxing; it stays
     * 0L until setLastUpdateMillis is called.
     */
    private val lastUpdateMillis = mutableLongStateOf(0L)
    private val saving = mutableStateOf(false)
    private val levelName = mutableStateOf("LV.0")

    private val rangeStart = mutableIntStateOf(0)
    private val rangeEnd = mutableIntStateOf(0)

    private val incomeLevel = mutableIntStateOf(0)
    private val educationLevel = mutableIntStateOf(0)
    private val occupationLevel = mutableIntStateOf(0)
    private val keyword = mutableStateOf("")

    private val verified = mutableStateOf(false)
    private val online = mutableStateOf(false)
    private val selectedFilter = mutableStateOf<UserLevelState?>(null)
    private val selectedImage = mutableStateOf<UserAchievementState?>(null)

    private val premium = mutableStateOf(false)
    private val subscribed = mutableStateOf(false)
    private val photoCount = mutableIntStateOf(0)
    private val zoomLevel = mutableFloatStateOf(0f)

    /**
     * Nullable rather than a zero default, so null means no age has been chosen, while 0 is a
     * stored value of its own.
     */
    private val selectedAge = mutableStateOf<Int?>(null)

    private val certification = mutableStateOf<Certification?>(null)

    private val basicData = mutableStateOf<UserBasicDataState?>(null)

    private val mcnInfo = mutableStateOf<McnInfo?>(null)

    private val inviteStatus = mutableStateOf<FamilyPanel.FamilyTagUiState?>(null)

    /**
     * A key that is absent from the map is different from a key mapped to false, so readers must
     * choose how to treat a missing PrivacyOption.
     */
    private val checkResults = mutableStateMapOf<PrivacyRepository.PrivacyOption, Boolean>()

    private val regionName = mutableStateOf<String?>(null)

    private val schoolName = mutableStateOf<String?>(null)

    private val featureEnabled = mutableStateOf(false)

    private val followVisible = mutableStateOf(false)

    /**
     * Requests running for the page; each one adds one when it starts and takes it back when it
     * ends.
     */
    var loadingCount by mutableIntStateOf(0)

    /**
     * Only values of this enum are stored in focusState; comparisons are by identity, and None is
     * the starting value.
     */
    enum class FocusState {
        Focus,
        None,
        BeFocused,
        EachFocus
    }
    /**
     * Because this is a data class and mutableStateOf compares values structurally by default,
     * setting a Certification equal field by field to the current one does not invalidate readers.
     */
    data class Certification(
        val iconUrl: String,
        val content: String,
        val backgroundColor: Color,
        val textColor: Color
    )

    /**
     * Data class equality means two wrappers with the same content are equal, so removing one by
     * value from detailList removes only the first match.
     */
    data class DetailDataWrapper(val content: String)
    /**
     * Every field has a default, so UserBasicDataState() is an empty profile with null strings and
     * empty persistent lists; to change one field, copy the current value and pass the result to
     * setBasicData.
     */
    data class UserBasicDataState(
        val home: String? = null,
        val birthday: String? = null,
        val loveStatus: String? = null,
        val outStatus: String? = null,
        val career: String? = null,
        val bodyType: String? = null,
        val feature: ImmutableList<String> = persistentListOf(),
        val hobbies: ImmutableList<String> = persistentListOf(),
        val targetType: ImmutableList<String> = persistentListOf(),
        val targetBody: ImmutableList<String> = persistentListOf(),
        val targetFeature: ImmutableList<String> = persistentListOf()
    )

    /**
     * Getters read the holder's value, which records the read in the active snapshot observer, so
     * a composable calling them recomposes when the value changes.
     */
    fun getPremium(): Boolean {
        return premium.value
    }

    fun getOnline(): Boolean {
        return online.value
    }

    fun getVerified(): Boolean {
        return verified.value
    }

    /**
     * Replaces the whole object at once; readers see either the old or the new instance, never a
     * partly updated one.
     */
    fun setBasicData(value: UserBasicDataState?) {
        basicData.value = value
    }

    fun setCertification(value: Certification?) {
        certification.value = value
    }

    fun setSelectedAge(value: Int?) {
        selectedAge.value = value
    }

    fun setTitle(value: String?) {
        title.value = value
    }

    /**
     * No range check is done here, so a negative value or one past the last step is stored as
     * given.
     */
    fun setStepIndex(value: Int) {
        stepIndex.intValue = value
    }

    fun setInviteStatus(value: FamilyPanel.FamilyTagUiState?) {
        inviteStatus.value = value
    }

    fun setMinHeight(value: Int) {
        minHeight.intValue = value
    }

    fun setFavoriteCount(value: Int) {
        favoriteCount.intValue = value
    }

    fun setFocusState(value: FocusState) {
        focusState.value = value
    }

    fun setKeyword(value: String) {
        keyword.value = value
    }

    fun setOccupationLevel(value: Int) {
        occupationLevel.intValue = value
    }

    fun setLevelLabel(value: String) {
        levelLabel.value = value
    }

    fun setRangeEnd(value: Int) {
        rangeEnd.intValue = value
    }

    fun setSubscribed(value: Boolean) {
        subscribed.value = value
    }

    /**
     * Passing null clears the time; getUpdateTime then returns null, not 0.
     */
    fun setUpdateTime(value: Long?) {
        updateTime.value = value
    }

    fun setPhotoCount(value: Int) {
        photoCount.intValue = value
    }

    fun setLevelName(value: String) {
        levelName.value = value
    }

    fun setRangeStart(value: Int) {
        rangeStart.intValue = value
    }

    fun setItemCount(value: Int) {
        itemCount.intValue = value
    }

    fun setNickname(value: String?) {
        nickname.value = value
    }

    fun setMcnInfo(value: McnInfo?) {
        mcnInfo.value = value
    }

    fun setIncomeLevel(value: Int) {
        incomeLevel.intValue = value
    }

    fun setSelectedImage(value: UserAchievementState?) {
        selectedImage.value = value
    }

    fun getBasicData(): UserBasicDataState? {
        return basicData.value
    }

    fun setEducationLevel(value: Int) {
        educationLevel.intValue = value
    }

    fun getCertification(): Certification? {
        return certification.value
    }

    fun setProfileData(value: UserNickState?) {
        profileData.value = value
    }

    fun getSelectedAge(): Int? {
        return selectedAge.value
    }

    fun setSelectedHeight(value: Int) {
        selectedHeight.intValue = value
    }

    fun getTitle(): String? {
        return title.value
    }

    /**
     * The float is stored without clamping, so any range limits must be applied before this call.
     */
    fun setZoomLevel(value: Float) {
        zoomLevel.floatValue = value
    }

    /**
     * Returns the backing list itself, not a copy, so a caller holding it sees later changes, and
     * its own changes affect all other readers.
     */
    fun getDetailList(): SnapshotStateList<DetailDataWrapper> {
        return detailList
    }

    fun setPremium(value: Boolean) {
        premium.value = value
    }

    fun getStepIndex(): Int {
        return stepIndex.intValue
    }

    fun setOnline(value: Boolean) {
        online.value = value
    }

    fun getInviteStatus(): FamilyPanel.FamilyTagUiState? {
        return inviteStatus.value
    }

    fun setVerified(value: Boolean) {
        verified.value = value
    }

    fun getMinHeight(): Int {
        return minHeight.intValue
    }

    fun setIntroduction(value: String?) {
        introduction.value = value
    }

    fun getFavoriteCount(): Int {
        return favoriteCount.intValue
    }

    fun setTabIndex(value: Int) {
        tabIndex.intValue = value
    }

    fun getFocusState(): FocusState {
        return focusState.value
    }

    fun setSelectedTags(value: UserHeadState?) {
        selectedTags.value = value
    }

    fun getUpdateTime(): Long? {
        return updateTime.value
    }

    fun setSelectedFilter(value: UserLevelState?) {
        selectedFilter.value = value
    }

    fun getPhotoCount(): Int {
        return photoCount.intValue
    }

    fun setSchoolName(value: String?) {
        schoolName.value = value
    }

    fun getItemCount(): Int {
        return itemCount.intValue
    }

    fun setRegionName(value: String?) {
        regionName.value = value
    }

    fun getNickname(): String? {
        return nickname.value
    }

    /**
     * Writes the flag straight into snapshot state; assigning the current value again does not
     * notify readers, since equal values are skipped.
     */
    fun setSaving(value: Boolean) {
        saving.value = value
    }

    fun getProfileData(): UserNickState? {
        return profileData.value
    }

    fun setAgeMin(value: Int) {
        ageMin.intValue = value
    }

    /**
     * Returns the live map, so entries put or removed by the caller are seen by all readers of
     * getCheckResults.
     */
    fun getCheckResults(): SnapshotStateMap<PrivacyRepository.PrivacyOption, Boolean> {
        return checkResults
    }

    fun setLastUpdateMillis(value: Long) {
        lastUpdateMillis.longValue = value
    }

    fun getIntroduction(): String? {
        return introduction.value
    }

    fun setSelectedWeight(value: Int) {
        selectedWeight.intValue = value
    }

    fun getTabIndex(): Int {
        return tabIndex.intValue
    }

    fun getSelectedTags(): UserHeadState? {
        return selectedTags.value
    }

    fun getSchoolName(): String? {
        return schoolName.value
    }

    fun getRegionName(): String? {
        return regionName.value
    }

    fun getOptionList(): SnapshotStateList<OptionItem> {
        return optionList
    }

    fun getAgeMin(): Int {
        return ageMin.intValue
    }

    fun getSelectedWeight(): Int {
        return selectedWeight.intValue
    }

    fun getSubscribed(): Boolean {
        return subscribed.value
    }

    /**
     * Returns the constructor argument, which no setter can replace.
     */
    fun getEnabled(): Boolean {
        return enabled
    }

    fun setFeatureEnabled(value: Boolean) {
        featureEnabled.value = value
    }

    /**
     * Like the other Boolean setters, this stores the value in snapshot state without any check.
     */
    fun setFollowVisible(value: Boolean) {
        followVisible.value = value
    }
}
