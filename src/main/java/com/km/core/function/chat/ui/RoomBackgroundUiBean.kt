/*
 * Immutable pair of a room background's id and its image url.
 */
package com.km.core.function.chat.ui

data class RoomBackgroundUiBean(val id: String, val url: String)
