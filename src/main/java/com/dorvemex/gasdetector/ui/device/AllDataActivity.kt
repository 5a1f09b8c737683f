/*
 * Shows a device's stored records as a paged list with pull-to-refresh and load-more. initListener
 * registers the export launcher and requests the first load; afterInit observes the view model's
 * streams. connectionLiveData drives updateUI, which creates the adapter on the first list,
 * switches between list and empty tip, and ends any running refresh or load. refreshListener's
 * onRefresh stamps lastRefreshTime, empties the list, resets startTime to now and reloads. Its
 * onLoadMore stamps lastLoadTime and delegates to AllDataLoadListener. updateLoadingState compares
 * the two stamps to enable or disable load-more.
 */
package com.dorvemex.gasdetector.ui.device

import app.devices.adapter.DataRowAdapter as DeviceRecordAdapter
import android.view.View
import android.widget.TextView
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.device.actions.AllDataLoadListener
import app.device.actions.AllDataUpdateHandler
import app.listeners.ClickDispatcher
import androidx.lifecycle.Observer
import app.device.actions.AllDataMenuFactory
import app.device.actions.AllDataViewFactory
import app.device.actions.AppBarOffsetListener
import app.device.actions.FiftyThreeDpProvider
import app.devices.adapter.ColumnHeaderAdapter as GasTypeAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.color.ColorResolver
import com.google.android.material.appbar.AppBarLayout
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.ui.dialog.DataMenuDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.dorvemex.gasdetector.databinding.ActivityAllDataBinding as AllDataBinding
import app.util.ResultUtils
import app.view.util.ViewUtils
import app.device2.DorveMexKvStore as KvStore
import app.device.DeviceDetailViewModel2
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 全量数据列表
 */
class AllDataActivity : BaseActivity() {

    /**
     * Inflated on first access and shared by getContentLayout and all view code.
     */
    val binding by lazy(AllDataViewFactory(this, 0) as () -> AllDataBinding)

    /**
     * Second-resolution date-time pattern, built on first use with the device's default locale.
     */
    private val formatter by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    }

    /**
     * Attached to the list only once, when updateUI first creates the adapter.
     */
    private val layoutManager by lazy { LinearLayoutManager(activityContext) }

    override fun getRightIconRes(): Int = 2131231082
    override fun getTitleRes(): Int = 2131886285

    override fun getContentLayout(): ConstraintLayout = binding.root

    /**
     * 按已保存的语言获取当前语言环境
     */
    val localeCache = ViewUtils.localeForId(KvStore.languageId).locale

    /**
     * The factory comes from invoking the factory object and casting the result, and is called
     * only on first access.
     */
    val viewModel: DeviceDetailViewModel2 by viewModels { AllDataViewFactory(this, 4)() as ViewModelProvider.Factory }

    /**
     * Stays null until the first List reaches updateUI.
     */
    var recordAdapter: DeviceRecordAdapter? = null

    /**
     * The gas-type column header above the records.
     */
    val statusLazy = lazy(AllDataViewFactory(this, 3) as () -> GasTypeAdapter)

    /**
     * 53 dp in pixels: the app-bar offset past which the toolbar date shows.
     */
    val formatterLazy = lazy(FiftyThreeDpProvider)

    // 分页加载（当前最早时间戳）
    var startTime = System.currentTimeMillis()

    /**
     * Holds the load-more switch logic as a static helper over an activity instance.
     */
    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Load-more stays on while days older than the loaded ones still hold data.
         */
        fun updateLoadingState(activity: AllDataActivity) {
            // Both stamps start at 0, so load-more begins disabled. Refresh at 1000 then load at
            // 2000 gives 2000 > 1000, which enables it. A later refresh at 3000 gives 2000 > 3000,
            // which disables it.
            activity.binding.refreshLayout.setEnableLoadMore(activity.lastLoadTime > activity.lastRefreshTime)
        }
    }

    override fun initView() {
        // The date label and the toolbar title both show the current time, formatted with the
        // stored-language locale.
        binding.tvDate.text = ResultUtils.formatTime(System.currentTimeMillis(), localeCache)
        val tvToolbar = binding.titleBar.tvTitle as TextView
        tvToolbar.text =
            ResultUtils.formatTime(System.currentTimeMillis(), localeCache)
        tvToolbar.setTextColor(ColorResolver.getColor(activityContext, 2131099713))
        // 添加标题栏联动事件
        // The toolbar date shows once the bar has collapsed past 53 dp.
        binding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(tvToolbar, this))
    }

    /**
     * The menu dialog is built on the first tap, and later taps show that same instance.
     */
    override fun onRightIconClick() {
        menuDialogLazy.value.showDialog(supportFragmentManager)
    }

    /**
     * Runs after initListener, so the first refresh is already requested when these observers
     * attach.
     */
    override fun afterInit() {
        // Tapping the date opens the day picker.
        binding.tvDate.setOnClickListener(ClickDispatcher(this, 2))
        // 事件回调监听
        viewModel.historyFeatureLiveData.observe(this, Observer(AllDataUpdateHandler(this, 0)::invoke))
        viewModel.alarmLiveData.observe(this, Observer(AllDataUpdateHandler(this, 1)::invoke))
        viewModel.summaryLiveData.observe(this, Observer(AllDataUpdateHandler(this, 2)::invoke))
        // historyLiveData is read through .value, so the observer attaches to the inner LiveData
        // it holds.
        viewModel.historyLiveData.value.observe(this, Observer(AllDataUpdateHandler(this, 3)::invoke))
        // connectionLiveData can carry either a List or a Boolean, and updateUI branches on which.
        viewModel.connectionLiveData.observe(this, ::updateUI)
    }

    /**
     * The safe cast returns when no record adapter is attached. Rows are removed from the
     * adapter's own list in place, so 30 rows become one notifyItemRangeRemoved(0, 30), and an
     * empty list sends no notification.
     */
    private fun clearList() {
        val adapter = binding.rvData.adapter as? DeviceRecordAdapter ?: return
        adapter.dataList.apply { // 直接操作原集合
            val size = size
            if (size > 0) {
                clear()
                adapter.notifyItemRangeRemoved(0, size)
            }
        }
    }

    /**
     * 右上角菜单弹窗
     */
    private val menuDialogLazy = lazy(AllDataMenuFactory(this) as () -> DataMenuDialog)

    /**
     * 结束刷新或加载状态
     */
    fun finishRefreshing() {
        // Each check ends only the matching indicator after a 100 ms delay; the layout is in one
        // state at a time, so at most one matches.
        if (binding.refreshLayout.state == RefreshState.Refreshing) {
            binding.refreshLayout.finishRefresh(100)
        }
        if (binding.refreshLayout.state == RefreshState.Loading) {
            binding.refreshLayout.finishLoadMore(100)
        }
    }

    // 定义导出启动器
    var exportLauncher: ActivityResultLauncher<Intent>? = null

    // 记录最后刷新时间
    var lastRefreshTime: Long = 0
    // 记录上次加载时间
    @JvmField
    var lastLoadTime: Long = 0

    /**
     * 监听刷新回调
     */
    private val refreshListener = object : OnRefreshLoadMoreListener {

        /**
         * 顶部刷新
         */
        override fun onRefresh(refreshLayout: RefreshLayout) {
            // The refresh stamp is taken first so updateLoadingState compares against this
            // refresh. Clearing before the reload keeps new rows from joining old ones, and
            // startTime restarts the paging point at the current time.
            lastRefreshTime = System.currentTimeMillis()
            clearList()
            startTime = System.currentTimeMillis()
            viewModel.refresh()
        }

        /**
         * 滚动到底部加载更多
         */
        override fun onLoadMore(refreshLayout: RefreshLayout) {
            // A new AllDataLoadListener is created for each load-more and handed the layout.
            lastLoadTime = System.currentTimeMillis()
            AllDataLoadListener(this@AllDataActivity).onLoadMore(refreshLayout)
        }
    }

    /**
     * Registration must happen before the activity reaches STARTED. The initial refresh here
     * leaves lastRefreshTime at 0.
     */
    override fun initListener() {
        // 注册权限请求
        // A bulk delete (result 2024) reloads the records.
        exportLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AllDataLoadListener(this))
        viewModel.refresh()
    }

    /**
     * Nothing is done once the activity is finishing.
     */
    private fun updateUI(data: Any?) {
        if (!isFinishing) {
            when (data) {
                is List<*> -> {
                    // The adapter is created with two new empty lists rather than with data, and
                    // is attached together with the layout manager only once.
                    if (recordAdapter == null) {
                        recordAdapter = DeviceRecordAdapter(this, ArrayList(), ArrayList())
                        binding.rvData.layoutManager = layoutManager
                        binding.rvData.adapter = recordAdapter
                    }
                    // Whether the empty tip shows is decided by the list that arrived, not by the
                    // adapter's contents.
                    recordAdapter?.notifyDataSetChanged()
                    setEmptyState(data.isNotEmpty())
                    finishRefreshing()
                }

                is Boolean -> if (!data) finishRefreshing()
            }
        }
    }

    /**
     * Exactly one of the tip and the list is visible after each call.
     */
    fun setEmptyState(hasData: Boolean) {
        if (hasData) {
            binding.tvEmptyTip.visibility = View.GONE
            binding.rvData.visibility = View.VISIBLE
        } else {
            binding.tvEmptyTip.visibility = View.VISIBLE
            binding.rvData.visibility = View.GONE
        }
    }
}
