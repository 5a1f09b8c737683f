/*
 * Refreshes a gas detail page when the observed selected index equals the one this page was built
 * for. It uses the fragment view model's current GasBean and the gas type held in the Ref.
 */
package app.dashboard

import com.dorvemex.gasdetector.bean.GasBean
import com.dorvemex.gasdetector.ui.dashboard.GasDetailFragment
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.gas.GasType

class SelectedIndexObserver(
    val selectedIndex: Int,
    val fragment: GasDetailFragment,
    val ref: Ref.ObjectRef<*>
) : Lambda<Unit>(1), Function1<Int?, Unit> {

    override fun invoke(value: Int?) {
        // A null index, or another page's index, is ignored, so other pages skip the update.
        if (value != null && selectedIndex == value) {
            val gasBean = fragment.getViewModel().featureLiveData.value
            // A matching index with no GasBean yet throws NullPointerException here.
            gasBean!!
            GasDetailFragment.updateGasUi(
                fragment,
                gasBean as GasBean,
                ref.element as GasType
            )
        }
    }
}
