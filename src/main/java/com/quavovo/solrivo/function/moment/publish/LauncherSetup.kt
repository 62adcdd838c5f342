/*
 * Runs launcher registration each time the lifecycle reaches CREATED, suspending until the
 * activity is destroyed.
 */
package com.quavovo.solrivo.function.moment.publish

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class LauncherSetup(private val activity: CirclePublishActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            LauncherRegistration(activity).run()
        }
    }
}
