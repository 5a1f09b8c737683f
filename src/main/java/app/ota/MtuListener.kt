package app.ota

import com.pingwang.bluetoothlib.listener.OnBleMtuListener

/** The MTU agreed with the detector sets the size of the firmware parts (MTU - 3 - 8). */
class MtuListener(private val manager: FabisenseOtaManager) : OnBleMtuListener {
    override fun OnMtu(mtu: Int) {
        manager.mtuSize = mtu
        manager.chunkSize = mtu - 3 - 8
    }
}
