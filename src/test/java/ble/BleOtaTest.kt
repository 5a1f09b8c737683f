/*
 * Runs an OTA upgrade of a 1000-byte image into a simulated detector and checks both what the
 * listener reports and the bytes the detector ends up holding. The manager gets a MAC that is not
 * yet connected, so it connects before sending. One simulated second of main-looper time covers
 * the whole exchange.
 */
package ble

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ota.FabisenseOtaManager
import app.ota.OtaConfig
import com.dorvemex.gasdetector.ota.listener.OnOtaBleListener
import com.pingwang.bluetoothlib.AILinkBleManager
import com.pingwang.bluetoothlib.SimulatedDetectors
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A firmware image goes to a simulated detector part by part (FabisenseOtaManager, FrameBuilder, A5DataParser). */
@RunWith(RobolectricTestRunner::class)
class BleOtaTest {

    @After
    fun forgetDetectors() {
        SimulatedDetectors.reset()
    }

    @Test
    fun firmwareReachesTheDetector() {
        val detector = SimulatedDetectors.add("C0:00:00:00:01:24", "Neptune", 124, 1, 1).setUpgradeVersion("1.0.4")
        AILinkBleManager.getInstance().init(ApplicationProvider.getApplicationContext<Context>(), null)
        // Each byte is its index times 7, truncated to a byte, so a part that was dropped or
        // written to the wrong place shows up in the final compare.
        val firmware = ByteArray(1000) { (it * 7).toByte() }
        val heard = ArrayList<String>()
        val listener = object : OnOtaBleListener {
            // Only currentCount and maxCount are recorded; the progress float is left out.
            override fun onOtaProgress(progress: Float, currentCount: Int, maxCount: Int) {
                heard += "part $currentCount/$maxCount"
            }

            override fun onOtaSuccess() {
                heard += "success"
            }

            override fun onOtaFailure(cmd: Int, err: String?) {
                heard += "failure $cmd $err"
            }
        }

        // not connected yet: the manager connects first; each part must fit in the agreed MTU, or the detector never answers
        FabisenseOtaManager(OtaConfig(detector.mac, firmware, listener)).startOta()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The 1000 bytes arrive as five parts, each reported before the single success, and no
        // failure is reported.
        assertEquals(listOf("part 1/5", "part 2/5", "part 3/5", "part 4/5", "part 5/5", "success"), heard)
        // The detector's stored image must match the sent bytes exactly, not just in length.
        assertArrayEquals(firmware, detector.firmware())
    }
}
