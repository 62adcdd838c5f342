/*
 * Gson-mapped optional head and tail icon strings; either may be null.
 */
package app.barrage2

import com.google.gson.annotations.SerializedName

data class GlobalNoticeImBeanExtra(
    @SerializedName("headIcon")
    val headIcon: String?,
    @SerializedName("tailIcon")
    val tailIcon: String?,
)
