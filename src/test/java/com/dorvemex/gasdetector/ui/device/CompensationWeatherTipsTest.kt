/*
 * Checks that the compensation screen and the weather tip settings screen of a bound detector with
 * cid 124 write the user's choices to that detector and show them. Each test opens its activity
 * through the shared BoundDetector and acts on views or dialogs. It then polls with idleUntil
 * until the simulated detector reports the new value, and only then asserts. forgetDetectors runs
 * after every test.
 */
package com.dorvemex.gasdetector.ui.device

import android.view.View
import android.widget.TextView
import app.device2.DorveMexKvStore as KvStore
import app.devices.adapter.CompensationViewHolder
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.dialog.TipDialog
import com.dorvemex.gasdetector.ui.dialog.WheelTwoDialog
import com.dorvemex.gasdetector.ui.widget.StepBar
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Compensation, weather alerts and help pages of a bound detector (cid 124). */
@RunWith(RobolectricTestRunner::class)
class CompensationWeatherTipsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own BoundDetector.
     */
    private val bound = BoundDetector("C0:00:00:00:17:24", 124)

    @After
    fun forget() = forgetDetectors()

    @Test
    fun aZonesChosenOffsetIsTheDetectorsAndResetRestoresTheDefaults() {
        val activity = bound.open(TempHumCompensationActivity::class.java)
        assertEquals(activity.getString(R.string.device_menu_temp_hum_compensation), (activity.binding.titleBar.tvTitle as TextView).text.toString())
        // the zone wheel: 0..5 °C is the third zone, stored for the device and its row shown
        bound.pick(activity, R.id.tips_zero, "0℃ ~5 ℃")
        assertEquals(3, KvStore.getCompensationZone(bound.mac))
        // Row 0 is the row of the chosen zone, so its range text follows the wheel's pick.
        val row = activity.binding.compensationRv.findViewHolderForAdapterPosition(0) as CompensationViewHolder
        assertEquals("Range 0~5 ℃", (row.binding.rangeText as TextView).text.toString())
        // a step two above the middle of -3..3 °C
        (row.binding.temperatureBar as StepBar).selectChangeListener!!.onSelectIndex(5, "2")
        // The step reaches the detector asynchronously, so the test polls before it asserts. Index
        // 5 maps to 2 because the steps -3..3 sit at indices 0..6.
        bound.idleUntil { bound.detector.tempCompensation(3) == 2 }
        assertEquals(2, bound.detector.tempCompensation(3))

        activity.binding.tipsBottom.performClick()
        // The condition never holds, so the looper simply runs for the whole wait and the
        // TipDialog can attach.
        bound.idleUntil(1) { false }
        val tip = activity.supportFragmentManager.fragments.filterIsInstance<TipDialog>().single()
        // Confirming the reset tip sets zone 3 back to 0 on the detector. It also moves the
        // adapter's item back to index 3, the middle step, which is 0.
        tip.requireView().findViewById<View>(R.id.right_btn).performClick()
        bound.idleUntil { bound.detector.tempCompensation(3) == 0 }
        assertEquals(0, bound.detector.tempCompensation(3))
        assertEquals(3, activity.compensationAdapter.items[0].tempIndex)
    }

    @Test
    fun anEditedPressureChangeThresholdIsTheDetectors() {
        val activity = bound.open(WeatherTipSettingsActivity::class.java)
        activity.binding.iconDurationRainHelp.performClick()
        bound.idleUntil(1) { false }
        val wheel = activity.supportFragmentManager.fragments.filterIsInstance<WheelTwoDialog>().single()
        // The picked value and the written bytes are checked together: the detector's setting 0x23
        // must hold 3, 0, 50 and the hint must read "< 5.0 hPa".
        wheel.binding.firstWheel.scrollToText("5")
        wheel.requireView().findViewById<View>(R.id.confirm_btn).performClick()
        bound.idleUntil { bound.detector.setting(0x23).contentEquals(byteArrayOf(3, 0, 50)) }
        assertArrayEquals(byteArrayOf(3, 0, 50), bound.detector.setting(0x23))
        assertEquals("< 5.0 hPa", activity.binding.iconDurationRainHelp.hint.toString())
    }

    @Test
    fun aHelpIconShowsItsText() {
        val activity = bound.open(WeatherTipSettingsActivity::class.java)
        activity.binding.iconPressureHelp.performClick()
        // Robolectric only records the started intent, so the help screen is built from that
        // intent to read its text.
        val help = Robolectric.buildActivity(TipsContentActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(activity.getString(R.string.weather_2), help.findViewById<TextView>(R.id.tv_content).text.toString())
    }
}
