/*
 * Supplies a fresh NewInstanceFactory on each call, which builds view models through their
 * no-argument constructors.
 */
package com.km.live.ui.room

import androidx.lifecycle.ViewModelProvider

object ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelProvider.NewInstanceFactory()
}
