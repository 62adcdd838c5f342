/*
 * Integer codes for each gift bag kind, compared against the gift info's type.
 */
package com.km.core.composewidget.dialog.first_charge

enum class FirstChargeType(val code: Int) {

    FIRST(1),
    TODAY(2),
    WEEK(3),
    MONTH(4),
}
