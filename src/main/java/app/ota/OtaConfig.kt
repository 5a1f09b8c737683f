package app.ota

import com.dorvemex.gasdetector.ota.listener.OnOtaBleListener

/** One BLE upgrade: the detector, the firmware image, and who hears of progress and the result. */
class OtaConfig(
    val deviceAddress: String,
    val savedState: ByteArray,
    val listener: OnOtaBleListener?
)
