package app.factory

import androidx.lifecycle.ViewModel

// The view model InstanceFactory builds when nothing more specific is asked for; it holds no state.
class DefaultViewModel : ViewModel()
