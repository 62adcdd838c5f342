/*
 * Declares an open serializable base type with no members, which other classes can extend.
 */
package com.km.core.room.model

import java.io.Serializable

open class LiveDialogEvent : Serializable
