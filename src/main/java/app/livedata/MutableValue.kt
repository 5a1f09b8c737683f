package app.livedata

import androidx.lifecycle.MutableLiveData

/**
 * The app's settable LiveData: view models hold their state in these and post to them from any
 * thread.
 */
class MutableValue<T> : MutableLiveData<T>()
