/*
 * Returns the fully qualified ViewModel class name used as its key.
 */
package com.km.tim.ui.activity;

public final class MoreActivityListViewModelName {
    public static String getClassName() {
        return "com.km.tim.ui.activity.MoreActivityListViewModel";
    }
}
