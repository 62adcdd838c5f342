/*
 * Extension checks classify the level as zero or as positive.
 */
package app.welvilio.ui

fun FocusButtonAndWelviLioState.isLevelZero() = level == 0

fun FocusButtonAndWelviLioState.isLevelPositive() = level > 0
