/*
 * With both unit settings at 1, BaroRecentView shows 1013 as 29.91 inHg (about 0.02953 inHg per
 * hPa) and 100 as 328 ft (100 × 3.2808 ft per metre, rounded). A null pressure falls back to the
 * "--" placeholder.
 */
package com.dorvemex.gasdetector.ui.dashboard

import androidx.test.core.app.ApplicationProvider
import app.device2.DorveMexKvStore
import com.dorvemex.gasdetector.ui.widget.BaroRecentView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The barometer card's recent pane shows pressure and altitude in the units the user chose. */
@RunWith(RobolectricTestRunner::class)
class BarometerCardTest {

    @Test
    fun pressureAndAltitudeFollowTheUnitSettings() {
        DorveMexKvStore.baroUnit = 1
        DorveMexKvStore.altitudeUnit = 1
        val view = BaroRecentView(ApplicationProvider.getApplicationContext())
        view.setPressure(1013f)
        view.setAltitude(100)
        assertEquals("29.91", view.binding.tvPressure.text.toString())
        assertEquals("inHg", view.binding.tvPressureUnit.text.toString())
        assertEquals("328", view.binding.tvAltitude.text.toString())
        assertEquals("ft", view.binding.tvAltitudeUnit.text.toString())

        view.setPressure(null)
        assertEquals("--", view.binding.tvPressure.text.toString())
    }
}
