/*
 * Pairs an integer result code with a message that may be null.
 */
package com.quavovo.solrivo.model

data class SelectCountryResult(val code: Int, val msg: String?) {
}
