/*
 * Serializable avatar image URL plus an optional pendant URL, rendered by UserHead.
 */
package app.userhead

import java.io.Serializable

data class UserHeadState @JvmOverloads constructor(val img: String?, val pendantUrl: String? = null) : Serializable
