/*
 * Turns a Places result or a framework Address into one comma-joined display string.
 */
package app.places

import android.location.Address
import com.google.android.libraries.places.api.model.Place

fun Place.formatPlaceAddress(): String {
	return buildString {
		append(formattedAddress ?: "")
		// The comma goes in only when both parts are non-empty: "A" and "B" give "A,B", while a
		// missing name gives just "A".
		if (!formattedAddress.isNullOrEmpty() && !displayName.isNullOrEmpty())
			append(",")
		append(displayName ?: "")
	}
}

/** 取得「街道、市、郡、國家...」等資訊 */
fun Address.formatAddressLines(): String {
	if (maxAddressLineIndex == -1) return ""

	val cityName = ArrayList<String>()
	for (i in 0..maxAddressLineIndex) {
		if (getAddressLine(i).isNotEmpty())
			cityName.add(getAddressLine(i))
	}
	return cityName.joinToString(",")
}
