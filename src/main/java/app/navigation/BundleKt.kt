/*
 * Builds an Android Bundle from key/value pairs by checking each value's runtime type and calling
 * the matching typed put method. Object arrays are placed by their element type. Any type with no
 * matching branch throws IllegalArgumentException naming the key and the value's class.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

@Deprecated("")
fun toBundle(vararg params: Pair<String, Any?>): Bundle {
    val bundle = Bundle()
    params.forEach {
        // Branches are tried top to bottom and the first match wins, so a value that is both
        // Serializable and Parcelable is stored with putSerializable.
        when (val value = it.second) {
            // A null value is still written, through putSerializable, so the key exists in the
            // bundle and reads back as null.
            null -> bundle.putSerializable(it.first, null)
            // Scalars
            is Int -> bundle.putInt(it.first, value)
            is Long -> bundle.putLong(it.first, value)
            is CharSequence -> bundle.putCharSequence(it.first, value)
            is String -> bundle.putString(it.first, value)
            is Float -> bundle.putFloat(it.first, value)
            is Double -> bundle.putDouble(it.first, value)
            is Char -> bundle.putChar(it.first, value)
            is Short -> bundle.putShort(it.first, value)
            is Boolean -> bundle.putBoolean(it.first, value)
            // References
            is Serializable -> bundle.putSerializable(it.first, value)
            is Parcelable -> bundle.putParcelable(it.first, value)

            // Scalar arrays
            is IntArray -> bundle.putIntArray(it.first, value)
            is LongArray -> bundle.putLongArray(it.first, value)
            is FloatArray -> bundle.putFloatArray(it.first, value)
            is DoubleArray -> bundle.putDoubleArray(it.first, value)
            is CharArray -> bundle.putCharArray(it.first, value)
            is ShortArray -> bundle.putShortArray(it.first, value)
            is BooleanArray -> bundle.putBooleanArray(it.first, value)

            // References arrays
            is Array<*> -> {
                // isArrayOf checks the array's component type at runtime, not the elements it
                // currently holds.
                when {
                    // Array<<subtype>>
                    value.isArrayOf<CharSequence>() ->
                        bundle.putCharSequenceArray(it.first, value as Array<out CharSequence>)
                    value.isArrayOf<String>() ->
                        bundle.putStringArray(it.first, value as Array<out String?>)
                    value.isArrayOf<Parcelable>() ->
                        bundle.putParcelableArray(it.first, value as Array<out Parcelable?>)
                    else -> throw IllegalArgumentException("extra ${it.first} has wrong type ${value.javaClass.name}")
                }
            }
            else -> throw IllegalArgumentException(" extra ${it.first} has wrong type ${value.javaClass.name}")
        }
    }
    // The keys are stored in the order they were passed, and a repeated key keeps the value
    // written last.
    return bundle
}
