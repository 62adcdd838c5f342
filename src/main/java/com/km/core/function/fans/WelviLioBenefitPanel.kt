package com.km.core.function.fans

/** The fan-group benefit panel's models. */
object WelviLioBenefitPanel {

    /** One privilege of a fan-group level: its name and its icon's address. */
    data class WelviLioIcon(val iconName: String, val iconUrl: String)
}
