/*
 * Holds the state of one GPS tracking run: the location manager, listener and GNSS callback
 * registered for it, plus the fix buffer and stability flags those callbacks update.
 */
package app.device2

import android.content.Context
import android.location.GnssStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager

class LocationSession(
    val context: Context,
    val locationCallback: (Location) -> Unit,
    val stableCallback: (Location) -> Unit,
    val onGpsStatusChanged: (Int, Boolean) -> Unit
) {

    var locationManager: LocationManager? = null
    var locationListener: LocationListener? = null
    var satelliteCount = 0
    var gnssCallback: GnssStatus.Callback? = null
    /**
     * Recent good fixes; the listener keeps at most four and clears the list on any poor fix.
     */
    val lastGoodLocations = arrayListOf<Location>()

    var isStable = false
    var isRunning = false
    var stableSince: Long = 0L

    /**
     * Unregisters both the listener and the GNSS callback and clears isRunning, so a later start
     * can register again.
     */
    fun stop() {
        locationListener?.let { locationManager?.removeUpdates(it) }
        gnssCallback?.let { locationManager?.unregisterGnssStatusCallback(it) }
        isRunning = false
    }
}
