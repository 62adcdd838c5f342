/*
 * Supplies the fully qualified view-model class name that FirstChargeViewModelKey returns as its
 * key.
 */
package com.km.core.composewidget.dialog.first_charge;

public final class FirstChargeViewModelNames {
    public static String className() {
        return "com.km.core.composewidget.dialog.first_charge.FirstChargeViewModel";
    }
}
