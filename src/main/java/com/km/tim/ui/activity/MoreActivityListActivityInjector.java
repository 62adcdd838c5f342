/*
 * Lets the Hilt component inject fields into a MoreActivityListActivity.
 */
package com.km.tim.ui.activity;

public interface MoreActivityListActivityInjector {
    void injectMoreActivityListActivity(MoreActivityListActivity activity);
}
