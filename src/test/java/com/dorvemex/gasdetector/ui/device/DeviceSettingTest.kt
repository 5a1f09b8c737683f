/*
 * Checks the settings screen of a bound detector with cid 127, which has CO and CO2 but no
 * pressure. Each test opens DeviceSettingActivity through the shared BoundDetector and changes a
 * row, a switch or the detector's range. It then polls until the simulated detector holds the
 * expected first byte under a setting key before asserting. forgetDetectors runs after every test.
 */
package com.dorvemex.gasdetector.ui.device

import android.view.View
import com.dorvemex.gasdetector.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The device settings screen of a bound, connected detector (cid 127: CO, CO2, no pressure). */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingTest {
    private val bound = BoundDetector("C0:00:00:00:15:27", 127)

    @After
    fun forget() = forgetDetectors()

    @Test
    fun aPickedRecordIntervalReachesTheDetectorAndShows() {
        val activity = bound.open(DeviceSettingActivity::class.java)
        // bound.pick chooses "30min" for the row's wheel. The first byte of setting 0x09 then
        // reads 30, the number of minutes.
        bound.pick(activity, R.id.offline_record_interval, "30min")
        bound.idleUntil { bound.detector.setting(0x09)[0].toInt() == 30 }
        assertEquals(30, bound.detector.setting(0x09)[0].toInt())
        assertEquals("30min", activity.binding.offlineRecordInterval.hint)
    }

    @Test
    fun theCoSoundSwitchReachesTheDetector() {
        val activity = bound.open(DeviceSettingActivity::class.java)
        // One tap on the CO sound switch writes 1 to setting 0x0E and leaves the switch unchecked.
        activity.binding.slCoSound.switchView.performClick()
        bound.idleUntil { bound.detector.setting(0x0E)[0].toInt() == 1 }
        assertEquals(1, bound.detector.setting(0x0E)[0].toInt())
        assertFalse(activity.binding.slCoSound.isSwitchChecked())
    }

    @Test
    fun theCo2FunctionSwitchTurnsOffAndStaysToTurnItBackOn() {
        val activity = bound.open(DeviceSettingActivity::class.java)
        // Turning CO2 off writes 1 to setting 0x04 and hides the alarm row. The switch stays
        // visible so CO2 can be turned back on, which writes 0 and brings the row back.
        activity.binding.slCo2FuncSwitch.switchView.performClick()
        bound.idleUntil { bound.detector.setting(0x04)[0].toInt() == 1 }
        assertEquals(1, bound.detector.setting(0x04)[0].toInt())
        assertEquals(View.GONE, activity.binding.setCo2Alarm.visibility)
        assertEquals(View.VISIBLE, activity.binding.slCo2FuncSwitch.visibility)
        activity.binding.slCo2FuncSwitch.switchView.performClick()
        bound.idleUntil { bound.detector.setting(0x04)[0].toInt() == 0 }
        assertEquals(0, bound.detector.setting(0x04)[0].toInt())
        assertEquals(View.VISIBLE, activity.binding.setCo2Alarm.visibility)
    }

    @Test
    fun onlyTheProductsRowsShowAndTheyLeadToTheirScreens() {
        val activity = bound.open(DeviceSettingActivity::class.java)
        // This product has no pressure, so the pressure tendency row is hidden while the CO2 alarm
        // row shows.
        assertEquals(View.GONE, activity.binding.hourlyPressureTendencyView.visibility)
        assertEquals(View.VISIBLE, activity.binding.setCo2Alarm.visibility)
        activity.binding.setCo2Alarm.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AlarmLevelSettingActivity::class.java.name, next.component?.className)
        // The alarm screen is started with ACTIVITY_TAG 2 for the CO2 row.
        assertEquals(2, next.getIntExtra("ACTIVITY_TAG", 0))
    }

    @Test
    fun rowsRefuseWhileTheDetectorIsGoneAndWorkOnceItIsBack() {
        val activity = bound.open(DeviceSettingActivity::class.java)
        bound.detector.setInRange(false)
        // Out of range, the view model loses its device info. Until it returns, row taps only show
        // the not-detected toast.
        bound.idleUntil { !activity.viewModel.hasDeviceInfo() }
        activity.binding.offlineRecordInterval.performClick()
        assertEquals(activity.getString(R.string.device_not_detected), ShadowToast.getTextOfLatestToast())

        bound.detector.setInRange(true)
        // Reconnecting can take longer, so this wait is 40 instead of the default.
        bound.idleUntil(40) { activity.viewModel.hasDeviceInfo() }
        bound.pick(activity, R.id.offline_record_interval, "5min")
        bound.idleUntil { bound.detector.setting(0x09)[0].toInt() == 5 }
        assertEquals(5, bound.detector.setting(0x09)[0].toInt())
    }
}
