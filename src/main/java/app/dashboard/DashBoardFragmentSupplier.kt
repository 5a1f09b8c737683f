package app.dashboard

import com.dorvemex.gasdetector.ui.dashboard.GasDetailFragment
import kotlin.jvm.internal.Lambda

class DashBoardFragmentSupplier(
    val fragment: GasDetailFragment,
    val supplierIndex: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // Indexes above 2 build a DeviceAdapterStub from fragment.O() each time.
        return when (supplierIndex) {
            0 -> fragment.N().d()
            1 -> fragment.N().b()
            2 -> fragment.N().e()
            else -> {
                DeviceAdapterStub(fragment.O())
            }
        }
    }
}
