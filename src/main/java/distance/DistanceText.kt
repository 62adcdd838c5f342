package distance

import android.content.res.Resources
import com.km.core.R

/** Distance labels of the map screens. */
object DistanceText {

    /**
     * [meter] as the map lists write it: whole metres below 1000 (R.string.s_m), else kilometres
     * with two decimals (R.string.s_km), e.g. 5789 gives "5.79 km". The two decimals keep the
     * label's width steady while the camera moves.
     */
    fun avoidReflow(meter: Int, resources: Resources): String =
        if (meter < 1000) resources.getString(R.string.s_m, meter.coerceAtLeast(0).toString())
        else resources.getString(R.string.s_km, String.format("%.2f", meter / 1000.0))
}
