package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.maps.model.LatLng

/** Hands a map point to an installed map app, which offers directions to it. */
object MapNavigator {
    fun navigate(context: Context, latLng: LatLng) {
        val point = "${latLng.latitude},${latLng.longitude}"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$point?q=$point"))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // No map app installed: nothing to hand the point to.
        runCatching { context.startActivity(intent) }
    }
}
