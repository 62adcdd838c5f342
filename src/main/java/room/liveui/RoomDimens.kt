/*
 * Small and large room sizes, 95 and 169, rounded to pixels.
 */
package room.liveui

import app.navigation.toRoundedPx

val smallSize = 95.toRoundedPx()
val largeSize = 169.toRoundedPx()
