/*
 * Waits 500 ms, then posts true to the view model's humidityLiveData.
 */
package app.viewmodel

import kotlinx.coroutines.delay

suspend fun DeviceViewModel.postTrueAfterDelay() {
    delay(500)
    humidityLiveData.postValue(true)
}
