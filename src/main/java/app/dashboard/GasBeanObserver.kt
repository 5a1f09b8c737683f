/*
 * A one-argument callback whose index picks its job. Index 0 redraws a gas detail page with a new
 * GasBean, taking the gas type from a Ref so the latest assigned value is used. Index 1 removes a
 * pending Runnable from a Handler whenever it fires, whatever its argument.
 */
package app.dashboard

import com.dorvemex.gasdetector.bean.GasBean
import com.dorvemex.gasdetector.ui.dashboard.GasDetailFragment
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.gas.GasType

class GasBeanObserver(
    val item: Any?,
    val closure: Any?,
    val index: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                val value = p1 as GasBean
                // The Ref must hold a GasType by the time a value arrives, or this cast fails.
                val gasType = (closure as Ref.ObjectRef<*>).element as GasType
                val fragment = item as GasDetailFragment
                GasDetailFragment.updateGasUi(fragment, value, gasType)
            }
            1 -> {
                val csManager = item as android.os.Handler
                val context = closure as Runnable
                // Removes context from the callbacks held by csManager.
                csManager.removeCallbacks(context)
            }
            else -> {
                // Any item other than Unit ends in a NullPointerException.
                if (item !== Unit) {
                    val request = closure
                    throw NullPointerException()
                }
            }
        }
    }
}
