/*
 * Carries the single integer status of an anti-harassment settings response.
 */
package com.quavovo.solrivo.model.antiharassment

data class ResponseSettings(val status: Int)
