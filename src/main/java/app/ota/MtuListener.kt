package app.ota

import com.pingwang.bluetoothlib.listener.OnBleMtuListener

/**
 * The MTU agreed with the detector sets the size of the firmware parts: a write carries MTU - 3 bytes, and a part
 * frame takes 11 of them besides the data (FrameBuilder.otaData).
 */
class MtuListener(private val manager: FabisenseOtaManager) : OnBleMtuListener {
    override fun OnMtu(mtu: Int) {
        manager.mtuSize = mtu
        manager.chunkSize = mtu - 3 - 11
    }
}
