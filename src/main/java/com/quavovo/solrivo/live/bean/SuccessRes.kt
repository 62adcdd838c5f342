/*
 * Immutable wrapper around a single Boolean success flag.
 */
package com.quavovo.solrivo.live.bean

data class SuccessRes(val success: Boolean)
