/*
 * Builds view models by passing the stored deviceMac to creator. modelClass is ignored, and the
 * result is cast without a check.
 */
package app.ui.helpers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MacViewModelFactory(val deviceMac: String, val creator: (String) -> ViewModel) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = creator.invoke(deviceMac)
        return viewModel as T
    }
}
