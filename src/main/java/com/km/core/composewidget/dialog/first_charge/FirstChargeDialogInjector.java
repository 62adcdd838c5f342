/*
 * Injection entry point that the Hilt component implements to fill a FirstChargeDialogFragment.
 */
package com.km.core.composewidget.dialog.first_charge;

public interface FirstChargeDialogInjector {
    void injectFirstChargeDialogFragment(FirstChargeDialogFragment fragment);
}
