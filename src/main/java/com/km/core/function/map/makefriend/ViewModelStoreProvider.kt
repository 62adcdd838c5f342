/*
 * Returns the activity's ViewModelStore on every call, which ties ViewModels created through it to
 * that activity's store.
 */
package com.km.core.function.map.makefriend

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : Function0<ViewModelStore> {

    /**
     * 视图模型存储商店提供者
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
