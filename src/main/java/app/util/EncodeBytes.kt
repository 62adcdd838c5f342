package app.util

import android.util.Base64

/** The bytes as one line of Base64 (no line breaks), as the web pages take their extras. */
fun ByteArray.encodeBytes(): String = Base64.encodeToString(this, Base64.NO_WRAP)
