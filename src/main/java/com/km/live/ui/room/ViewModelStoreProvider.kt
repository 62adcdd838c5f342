/*
 * Supplies the view model store held by the shared ViewStoreOwner instance.
 */
package com.km.live.ui.room

import androidx.lifecycle.ViewModelStore
import viewmodel.ViewStoreOwner

object ViewModelStoreProvider : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ViewStoreOwner.getInstance().viewModelStore
}
