/*
 * Wraps a list of CountryZone entries under one data field.
 */
package com.quavovo.solrivo.model

data class CountryList(val data: List<CountryZone>)
