/*
 * Starts GPS tracking and reports one altitude once fixes have stayed good for a while.
 * startLocation creates a shared LocationSession on first use, requests GPS fixes and registers a
 * GNSS status callback whose satellite count feeds the listener's quality check. When the position
 * is judged stable, the session is stopped and the altitude, rounded to two decimals, is passed to
 * each Consumer in listeners.
 */
package app.device2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.GnssStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.os.ExecutorCompat
import app.ui.ViewUtils
import java.util.function.Consumer
import java.util.HashSet
import kotlin.math.pow
import kotlin.math.roundToInt

object SmartLocationHelper {
    /**
     * Created by the first startLocation call and reused afterwards, so it keeps that call's
     * context.
     */
    var locationSession: LocationSession? = null
    /**
     * Receivers of the stable altitude; as a set, a Consumer added twice is called once.
     */
    val listeners = HashSet<Consumer<Float>>()
    var started = false

    fun startLocation(context: Context) {
        // Stopping the session also clears isRunning, so a later startLocation can start again.
        // Rounding example: 123.456 becomes 12345.6, rounds to 12346, then 123.46. Listeners are
        // copied first so one can remove itself while being called.
        val onStableLocation: (Location) -> Unit = { loc ->
            Log.d(
                "GPS",
                "✅ 稳定定位: ${loc.latitude}, ${loc.longitude}, ${
                    "%.2f".format(loc.altitude)
                }m, 精度=${loc.accuracy}m"
            )
            locationSession?.stop() // 只保留一次
            // Altitude rounded to two decimals
            val factor = 10.0.pow(2).toFloat()
            val altitude = (loc.altitude.toFloat() * factor).roundToInt() / factor

            listeners.toList().forEach { it.accept(altitude) }
        }

        val onGpsStatus: (Int, Boolean) -> Unit = { count, ok ->
            Log.d("GPS", "卫星数=$count，是否稳定=$ok")
        }

        if (locationSession == null) {
            locationSession =
                LocationSession(context, LocationLogger, onStableLocation, onGpsStatus)
        }
        // This return leaves startLocation itself, so a call during an active run does nothing.
        locationSession?.let { s ->
            if (s.isRunning) return
            s.isStable = false
            ViewUtils.logOther("SmartLocationHelper", "startSystemLocation...")
            if (ActivityCompat.checkSelfPermission(
                    s.context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                s.locationManager =
                    s.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                s.locationListener = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        s.locationCallback(location)
                        Log.i(
                            "SmartLocationHelper",
                            "processLocation, location = $location"
                        )

                        // A fix is good only with a reported accuracy of 15 m or better while the
                        // GNSS callback last counted at least 8 satellites used in the fix.
                        val accuracyOk = location.hasAccuracy() && location.accuracy <= 15f
                        val satellitesOk = s.satelliteCount >= 8

                        Log.i(
                            "SmartLocationHelper",
                            "processLocation, accuracyOk = $accuracyOk = ${location.accuracy}, satellitesOk = $satellitesOk"
                        )

                        if (accuracyOk && satellitesOk) {
                            // Marks the first good fix of the current streak; later good fixes do
                            // not move it.
                            if (s.stableSince == 0L) {
                                s.stableSince = System.currentTimeMillis()
                            }

                            s.lastGoodLocations.add(location)
                            if (s.lastGoodLocations.size > 4) {
                                s.lastGoodLocations.removeAt(0)
                            }

                            val timeOk = System.currentTimeMillis() - s.stableSince >= 5000

                            val msg =
                                "processLocation, timeOk = $timeOk, isStable = ${s.isStable}, lastGoodLocations.size= ${s.lastGoodLocations.size}, altitude = ${location.altitude}"
                            if (ViewUtils.debugEnabled) {
                                ViewUtils.logMessage("TagOther", msg, 0, true)
                            }
                            // Stability needs four good fixes in a row and 5 s since the streak
                            // began. With 2 s updates, good fixes at 0, 2, 4 and 6 s qualify at 6
                            // s; isStable blocks a second report.
                            if (s.lastGoodLocations.size == 4 && timeOk && !s.isStable) {
                                s.isStable = true
                                s.stableCallback(location)
                            }
                        } else {
                            // Any poor fix restarts the streak, so buffer, start time and flag
                            // reset together.
                            s.lastGoodLocations.clear()
                            s.stableSince = 0
                            s.isStable = false
                        }
                    }

                    override fun onStatusChanged(
                        provider: String?,
                        status: Int,
                        extras: Bundle?
                    ) {
                    }

                    override fun onProviderEnabled(provider: String) {}
                    override fun onProviderDisabled(provider: String) {}
                }

                // GPS provider only, with a 2000 ms minimum interval and 1 m minimum distance
                // between updates.
                s.locationManager?.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    2000L,
                    1f,
                    s.locationListener!!
                )
                Log.i("SmartLocationHelper", "locationManager, requestLocationUpdates...")
                // Set only after updates were requested; without permission nothing registers and
                // a later call tries again.
                s.isRunning = true
            }
            if (ActivityCompat.checkSelfPermission(
                    s.context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                s.locationManager =
                    s.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

                s.gnssCallback = object : GnssStatus.Callback() {
                    override fun onSatelliteStatusChanged(status: GnssStatus) {
                        // Counts only satellites used in the current fix, not all visible ones.
                        val count = (0 until status.satelliteCount).count {
                            status.usedInFix(
                                it
                            )
                        }
                        s.satelliteCount = count
                        val stable = count >= 8
                        s.onGpsStatusChanged(count, stable)
                    }
                }

                // The executor overload is used from Android R on, the Handler overload before;
                // both deliver status on the main thread.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val executor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        s.context.mainExecutor
                    } else {
                        ExecutorCompat.create(Handler(s.context.mainLooper))
                    }
                    s.locationManager?.registerGnssStatusCallback(executor, s.gnssCallback!!)
                } else {
                    s.locationManager?.registerGnssStatusCallback(
                        s.gnssCallback!!,
                        Handler(Looper.getMainLooper())
                    )
                }
            }
        }
    }
}
