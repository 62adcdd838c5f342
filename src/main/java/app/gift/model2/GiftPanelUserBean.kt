/*
 * Serializable user record; uid defaults to 0 and headUrl to an empty string.
 */
package app.gift.model2

import java.io.Serializable

data class GiftPanelUserBean(
    var uid: Int = 0,
    var headUrl: String = ""
) : Serializable
