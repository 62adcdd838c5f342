/*
 * Pairs a coloured nickname image URL with its text colour.
 */
package com.km.core.model

data class ColorNickInfo(val url: String, val textColor: String)
