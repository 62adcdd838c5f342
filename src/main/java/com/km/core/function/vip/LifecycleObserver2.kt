/*
 * Clears BannerRepository state once the observed lifecycle owner, such as the VIP center
 * activity, is destroyed.
 */
package com.km.core.function.vip

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.BannerRepository

class LifecycleObserver2 : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        BannerRepository.reset()
    }
}
