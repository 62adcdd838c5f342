/*
 * Non-null activity fields built by ActivityInfo.toUiItem; as a plain class it compares by
 * identity.
 */
package com.km.tim.ui.activity

class ActivityUiItem(
    val buttonDesc: String,
    val id: String,
    val image: String,
    val jumpType: String,
    val position: String,
    val sourceType: Int,
    val type: String,
    val url: String,
    val status: Int,
    val startTime: Long,
    val endTime: Long
)
