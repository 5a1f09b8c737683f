package app.capability

import com.dorvemex.gasdetector.product.BasicGasDetector
import com.dorvemex.gasdetector.product.DefaultGasDetector
import com.dorvemex.gasdetector.product.HeatIndexGasDetector
import com.dorvemex.gasdetector.product.IGasDetector
import com.dorvemex.gasdetector.product.UviBarometricGasDetector
import com.dorvemex.gasdetector.product.UviGasDetector

/** What each detector model can do, looked up by the cid the detector reports. */
object DeviceCapabilities {

    private val detectors: Map<Int, IGasDetector> = listOf(
        BasicGasDetector.INSTANCE,
        HeatIndexGasDetector.INSTANCE,
        UviGasDetector.INSTANCE,
        UviBarometricGasDetector.INSTANCE,
    ).associateBy { it.getCid() }

    /** The cids of the models the app supports; a scan lists only these. */
    @JvmStatic
    val supportedCids: Set<Int> get() = detectors.keys

    /** The model with this [cid]; an unknown cid gets DefaultGasDetector, which has no features. */
    @JvmStatic
    fun forCid(cid: Int): IGasDetector = detectors[cid] ?: DefaultGasDetector.INSTANCE
}
