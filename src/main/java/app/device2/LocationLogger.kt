package app.device2

import android.location.Location
import android.util.Log

/**
 * Location result callback: logs the received coordinates, accuracy and altitude.
 */
object LocationLogger : (Location) -> Unit {

    /**
     * Only logs and keeps no state, so this single object can serve as any location callback.
     */
    override fun invoke(loc: Location) {
        Log.d(
            "GPS",
            "当前坐标: ${loc.latitude}, ${loc.longitude}, 精度=${loc.accuracy}m,  海拔=${loc.altitude}"
        )
    }
}
