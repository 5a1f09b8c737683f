package app.device.actions

import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.coroutine2.CoroutineLauncher
import app.coroutine2.IoDispatcher
import app.device.LoadOlderDataTask
import com.dorvemex.gasdetector.ui.device.AllDataActivity
import refresh.RefreshLayout

/** Activity 结果回调与加载更多回调 */
class AllDataLoadListener(private val activity: AllDataActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Only result code 2024 triggers a reload. Every other code, including RESULT_OK, is
        // ignored.
        if (result.resultCode == 2024) {
            activity.viewModel.reload()
        }
    }

    fun onLoadMore(refreshLayout: RefreshLayout) {
        Log.i("yesp", "OnLoadMore...")
        // The task runs on the IO dispatcher inside viewModelScope, so it is cancelled when the
        // view model is cleared.
        activity.viewModel.let { CoroutineLauncher.launch(it.viewModelScope, IoDispatcher.dispatcher, LoadOlderDataTask(it, null), 2) }
    }
}
