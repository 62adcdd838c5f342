/*
 * Adds helpers on UserInfo that turn its raw fields into display text, family status, a family
 * role, privacy flags and a language. JvmName makes Java callers see the class as UserInfoKt.
 */
@file:JvmName("UserInfoKt")

package com.km.core.model

import app.exitdialog.FamilyPanel
import app.locale.LanguageManager
import privacy.PrivacyRepository

/**
 * Zero values are skipped, so age 25, height 0, weight 60 and no attribute give "25/60"; if
 * nothing is set, the result is an empty string.
 */
fun UserInfo.basicInfoString(): String {
    val infoList = mutableListOf<String>()
    if (age != 0) infoList.add("$age")
    if (getHeightInt() != 0) infoList.add("${getHeightInt()}")
    if (getWeightInt() != 0) infoList.add("${getWeightInt()}")
    getAttributeBean()?.let { infoList.add(it.name) }
    return infoList.joinToString("/")
}

fun UserInfo.isInFamily(): Boolean {
    return this.fid != 0 && this.fastatus == 1
}

fun UserInfo.isApplyingFamily(): Boolean {
    return this.fid != 0 && this.fastatus == 0
}

fun UserInfo.getFamilyRoleType(): FamilyPanel.Role {
    return when (this.fatype) {
        1 -> FamilyPanel.Role.DeputyPatriarch
        2 -> FamilyPanel.Role.Patriarch
        else -> FamilyPanel.Role.RegularMember
    }
}

fun UserInfo.getPrivacySettingByType(type: PrivacyRepository.PrivacyOption): Boolean {
    // Each option is one bit at its ordinal position: with the value 5 (binary 101), ordinal 2
    // gives true and ordinal 1 gives false.
    return (privacySettingInteger shr type.ordinal) and 1 == 1
}


fun UserInfo.getRegRegion(): LanguageManager.AppLanguage {
    return when (regRegion) {
        "002" -> LanguageManager.AppLanguage.VIETNAM
        "001" -> LanguageManager.AppLanguage.TAIWAN
        else -> LanguageManager.AppLanguage.ENGLISH
    }
}
