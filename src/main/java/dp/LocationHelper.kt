package dp

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The device's position for the legacy nearby list, from the platform's location providers (GPS or
 * network), handed to every registered callback. Without the location permission it waits: the
 * screen asks for it and starts again. Error 1: no provider is on (location service off); 0: the
 * request failed.
 */
class LocationHelper private constructor(context: Context) {

    interface LocationCallback {
        fun onLocationChanged(location: Location?, silentFailure: Boolean)
        fun onLocationError(errorCode: Int)
    }

    private val appContext = context.applicationContext
    private val callbacks = CopyOnWriteArrayList<LocationCallback>()
    private val listener = LocationListener { location -> callbacks.forEach { it.onLocationChanged(location, false) } }
    private var started = false

    fun addCallback(callback: LocationCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun removeCallback(callback: LocationCallback) {
        callbacks.remove(callback)
    }

    @SuppressLint("MissingPermission")
    fun startLocation() {
        if (started || ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) return
        val manager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).filter { manager.isProviderEnabled(it) }
        if (providers.isEmpty()) {
            callbacks.forEach { it.onLocationError(1) }
            return
        }
        try {
            providers.forEach { manager.requestLocationUpdates(it, 0L, 0f, listener, Looper.getMainLooper()) }
            started = true
            providers.firstNotNullOfOrNull { manager.getLastKnownLocation(it) }?.let { listener.onLocationChanged(it) }
        } catch (e: RuntimeException) {
            callbacks.forEach { it.onLocationError(0) }
        }
    }

    fun stopLocation() {
        if (!started) return
        started = false
        (appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(listener)
    }

    companion object {
        @Volatile
        private var instance: LocationHelper? = null

        @JvmStatic
        fun getInstance(context: Context): LocationHelper =
            instance ?: synchronized(this) { instance ?: LocationHelper(context).also { instance = it } }
    }
}
