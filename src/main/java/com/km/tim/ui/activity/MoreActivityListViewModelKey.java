package com.km.tim.ui.activity;

import tv.a_2;

import zu.b_2;

/**
 * Holds no state; the key is recomputed from the class name on every call.
 */
public final class MoreActivityListViewModelKey implements a_2 {
    public static String getKey() {
        return b_2.c(MoreActivityListViewModelName.getClassName());
    }
}
