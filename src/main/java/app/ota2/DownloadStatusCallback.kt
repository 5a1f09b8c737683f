package app.ota2

import java.io.File

/**
 * The end of a package download: a good package's path goes to pendingState and the screen moves
 * to state 3 (start the BLE upgrade); a failed one moves it to state 4, and its file is deleted
 * unless [keepBadFile].
 */
class DownloadStatusCallback(
    private val viewModel: FirmwareUpgradeViewModel,
    private val filePath: String,
    private val keepBadFile: Boolean
) : (Boolean) -> Unit {

    override fun invoke(ok: Boolean) {
        if (ok) {
            viewModel.pendingState.postValue(filePath)
            viewModel.upgradeStatus.postValue(3)
        } else {
            if (!keepBadFile) File(filePath).delete()
            viewModel.upgradeStatus.postValue(4)
        }
    }
}
