/*
 * Checks whether Google Play services is usable on the device and ties location updates to a
 * lifecycle.
 */
package app.places

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

fun Context.isAvailable(): Boolean {
	val googleAvailability = GoogleApiAvailability.getInstance()
	val resultCode = googleAvailability.isGooglePlayServicesAvailable(this)
	return resultCode == ConnectionResult.SUCCESS
}

/**
 * Updates start on each resume and stop on each pause, so they run only while the owner is
 * resumed.
 */
fun Lifecycle.observeLifecycle() {
	this.addObserver(object : DefaultLifecycleObserver {
		override fun onResume(owner: LifecycleOwner) {
			LocationHelper.startLocationUpdates()
		}

		override fun onPause(owner: LifecycleOwner) {
			LocationHelper.stopLocationUpdates()
		}
	})
}
