/*
 * A zero-argument supplier that scopes fragment ViewModels to the host activity. Its index selects
 * the activity's store, its creation extras or its factory.
 */
package app.dashboard

import com.dorvemex.gasdetector.ui.dashboard.DashBoardFragment
import kotlin.jvm.internal.Lambda

class DashBoardFragmentLambda(
    val fragment: DashBoardFragment,
    val index: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        // Any index other than 0 or 1 falls through to the factory.
        return when (index) {
            // requireActivity throws if the fragment is not attached.
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
