/*
 * Indexes 0 to 2 return the host activity's ViewModel store, creation extras and factory, so
 * ViewModels are scoped to the activity. Any other index produces a UviLevelAdapter bound to the
 * fragment's context.
 */
package app.dashboard

import com.dorvemex.gasdetector.ui.dashboard.GasDetailFragment
import app.adapter.UviLevelAdapter
import kotlin.jvm.internal.Lambda

class DashBoardFragmentSupplier(
    val fragment: GasDetailFragment,
    val supplierIndex: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // Indexes above 2 build a UviLevelAdapter from fragment.requireContext() each time.
        return when (supplierIndex) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> {
                // requireContext throws IllegalStateException while the fragment is detached.
                UviLevelAdapter(fragment.requireContext())
            }
        }
    }
}
