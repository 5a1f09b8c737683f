/*
 * Waits five seconds, then starts a scan through BleScanViewModel.startScan3.
 */
package app.device

import kotlinx.coroutines.delay

suspend fun BleScanViewModel.delayedRefreshJob() {
    delay(5000)
    BleScanViewModel.startScan3()
}
