/*
 * Immutable icon-and-name pair; implements Serializable so whole instances can be serialized.
 */
package com.km.core.model

import java.io.Serializable

data class McnInfo(
    val icon: String,
    val name: String,
) : Serializable
