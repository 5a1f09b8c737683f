/*
 * Reacts to two callbacks for AllDataActivity. An activity result with code 2024 reloads the view
 * model's data, and a load-more request from the refresh layout starts a LoadOlderDataTask for
 * older records.
 */
package app.device.actions

import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import app.device.LoadOlderDataTask
import com.dorvemex.gasdetector.ui.device.AllDataActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout

/** Activity 结果回调与加载更多回调 */
class AllDataLoadListener(private val activity: AllDataActivity) : ActivityResultCallback<ActivityResult>, OnLoadMoreListener {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == 2024) {
            activity.viewModel.refresh()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        Log.i("yesp", "OnLoadMore...")
        // The task runs on the IO dispatcher inside viewModelScope, so it is cancelled when the
        // view model is cleared.
        activity.viewModel.let { it.viewModelScope.launch(Dispatchers.IO) { LoadOlderDataTask(it).run() } }
    }
}
