@file:JvmName("ChatSettingResultKt")

package com.km.core.model

import privacy.PrivacyRepository.PrivacyOption

// Each privacy option is one bit of the settings mask, indexed by the option's ordinal.
fun ChatSettingResult.getPrivacySettingByType(type: PrivacyOption): Boolean = (settings ushr type.ordinal) and 1 == 1
