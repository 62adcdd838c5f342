package com.km.core.composewidget.dialog.first_charge;

import zu.b_2;

/**
 * The key is derived from the view model's class name through b_2.c.
 */
public final class FirstChargeViewModelKey implements tv.a_2 {
    public static String key() {
        return b_2.c(FirstChargeViewModelNames.className());
    }
}
