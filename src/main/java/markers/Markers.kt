/*
 * Declares an empty class whose only constructor takes a nullable DefaultConstructorMarker that it
 * ignores.
 */
package markers

import kotlin.jvm.internal.DefaultConstructorMarker

class Markers(@Suppress("UNUSED_PARAMETER") marker: DefaultConstructorMarker?)
