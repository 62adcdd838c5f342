/*
 * Three activity states, each paired with integer code 0, 1 or 2.
 */
package com.km.tim.ui.activity

enum class ActivityState(val code: Int) {
    COMING_SOON(0),
    ON_GOING(1),
    END(2),
}
