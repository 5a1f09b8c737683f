/*
 * Uses BoundDetector to open the device setting screens for a connected detector with cid 124.
 * Each test picks values in the wheel dialogs and then waits for the simulated detector to hold
 * the matching setting bytes or altitude. The altitude test also checks that leaving the screen
 * stores the calibration mode in Room, and that reopening the screen shows the calibrated value.
 */
package com.dorvemex.gasdetector.ui.device

import android.view.View
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.dialog.WheelTwoDialog
import com.dorvemex.libdatabase.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Alarm levels, altitude calibration and pressure tendency of a bound detector (cid 124). */
@RunWith(RobolectricTestRunner::class)
class BarometerAlarmSettingsTest {
    /**
     * JUnit makes a new instance for each test, so each test binds and connects its own detector;
     * `forget` then resets them.
     */
    private val bound = BoundDetector("C0:00:00:00:16:24", 124)

    @After
    fun forget() = forgetDetectors()

    @Test
    fun coThresholdsSetOnTheScreenAreTheDetectors() {
        // Tag 5 selects the threshold set this screen edits; the bytes sent land in setting 0x05.
        val activity = bound.open(AlarmLevelSettingActivity::class.java) { putExtra("ACTIVITY_TAG", 5) }
        bound.pick(activity, R.id.cl_high_alarm, "300")
        bound.pick(activity, R.id.cl_low_alarm, "35")
        // Two bytes per level, high byte first: low 35 as 0, 35 and high 300 as 1, 44 (1 × 256 +
        // 44).
        val sent = byteArrayOf(0, 35, 1, 44)
        bound.idleUntil { bound.detector.setting(0x05).contentEquals(sent) }
        assertArrayEquals(sent, bound.detector.setting(0x05))
    }

    @Test
    fun anAltitudeSetInAltitudeModeReachesTheDetectorAndTheModeIsStored() {
        val activity = bound.open(AltitudeSettingActivity::class.java)
        activity.binding.value.performClick()
        // The condition is never true, so this just runs one second for the wheel dialog to open.
        bound.idleUntil(1) { false }
        val wheel = activity.supportFragmentManager.fragments.filterIsInstance<WheelTwoDialog>().single()
        // The two wheels give 12 and 00, which together make an altitude of 1200.
        wheel.binding.firstWheel.scrollToText("12")
        wheel.binding.secondWheel.scrollToText("00")
        wheel.requireView().findViewById<View>(R.id.confirm_btn).performClick()
        // A 1-unit tolerance, because the detector's altitude is compared as a float.
        bound.idleUntil { Math.abs(bound.detector.altitude()!! - 1200f) < 1f }
        assertEquals(1200f, bound.detector.altitude()!!, 1f)

        // Leaving the screen is what stores the altitude mode in the device config.
        activity.onBackClick()
        bound.idleUntil { runBlocking { AppDatabase.deviceConfigDao.getDeviceConfigByMac(bound.mac) }?.altitudeCalibrationMode == 1 }
        assertEquals(1, runBlocking { AppDatabase.deviceConfigDao.getDeviceConfigByMac(bound.mac) }?.altitudeCalibrationMode)

        // opened again, the screen shows the calibrated altitude
        val reopened = bound.open(AltitudeSettingActivity::class.java)
        assertEquals("1200", reopened.binding.rightText.text.toString())
    }

    @Test
    fun theTendencyHoursReachTheDetector() {
        val activity = bound.open(HourlyPressureTendencySetActivity::class.java)
        // Picks 12 in the tendency wheel; the first byte of setting 0x25 should become 12 and the
        // hint should read "12 h".
        bound.pick(activity, R.id.tendency_view, "12")
        bound.idleUntil { bound.detector.setting(0x25)[0].toInt() == 12 }
        assertEquals(12, bound.detector.setting(0x25)[0].toInt())
        assertEquals("12 h", activity.binding.tendencyView.hint)
    }
}
