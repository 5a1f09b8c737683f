package com.dorvemex.gasdetector.ui.device

import app.devices.adapter.DeviceRecordAdapter
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.M_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.color.ColorResolver
import com.google.android.material.appbar.AppBarLayout
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.ui.dialog.DataMenuDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import databinding.AllDataBinding
import app.util.ResultUtils
import app.view.util.ViewUtils
import app.device2.DorveMexKvStore as KvStore
import viewmodel.DeviceViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 全量数据列表
 */
class AllDataActivity : BaseActivity() {

    private val binding by lazy { AllDataBinding.inflate(layoutInflater) }

    private val formatter by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    }

    private val layoutManager by lazy { LinearLayoutManager(getActivityContext()) }

    override val rightIconRes: Int
        get() = 2131231082
    override val titleRes: Int
        get() = 2131886285

    override val contentLayout: ConstraintLayout
        get() = binding.root

    /**
     * 按已保存的语言获取当前语言环境
     */
    private val localeCache = ViewUtils.localeForId(KvStore.languageId).locale

    private val viewModel: DeviceViewModel by viewModels()

    private var recordAdapter: DeviceRecordAdapter? = null

    // 分页加载（当前最早时间戳）
    private var startTime = System.currentTimeMillis()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun initView() {
        // Dates use the saved app language, not the system locale.
        binding.tvDate.text = ResultUtils.formatTime(System.currentTimeMillis(), localeCache)
        val tvToolbar = binding.includeToolbar.tvTitle as TextView
        tvToolbar.text =
            ResultUtils.formatTime(System.currentTimeMillis(), localeCache)
        tvToolbar.setTextColor(ColorResolver.getColor(getActivityContext(), 2131099713))
        // 添加标题栏联动事件
        binding.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val range = appBarLayout.totalScrollRange
                // verticalOffset runs from 0 (expanded) to -range (collapsed), so the title fades
                // in as the bar collapses. For example, range 200 and offset -50 give alpha 0.25.
                // A zero range would otherwise divide by zero.
                tvToolbar.alpha = if (range == 0) 0f else -verticalOffset.toFloat() / range
            }
        )
    }

    override fun onRightIconClick() {
        menuDialogLazy.value.showDialog(supportFragmentManager)
    }

    override fun afterInit() {
        binding.tvDate.setOnClickListener {
            // Tapping the date resets paging to now and expands the header before loading.
            startTime = System.currentTimeMillis()
            binding.appBar.setExpanded(true, true)
            viewModel.getMore()
        }
        // 事件回调监听
        viewModel.historyLiveData.observe(this, ::updateUI)
        viewModel.alarmLiveData.observe(this, ::updateUI)
        viewModel.summaryLiveData.observe(this, ::updateUI)
        viewModel.connectionLiveData.observe(this, ::updateUI)
    }

    private fun clearList() {
        val adapter = binding.rvData.adapter as? DeviceRecordAdapter ?: return
        // The adapter's own list is cleared in place. size is read first because clear() makes it
        // 0, and the removed range must be reported.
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
    private val menuDialogLazy = lazy { DataMenuDialog() }

    /**
     * 结束刷新或加载状态
     */
    private fun finishRefreshing() {
        // Only one of refreshing or loading is active at a time. Both end after a 100 ms delay.
        if (binding.refreshLayout.state == RefreshState.Refreshing) {
            binding.refreshLayout.finishRefresh(100)
        }
        if (binding.refreshLayout.state == RefreshState.Loading) {
            binding.refreshLayout.finishLoadMore(100)
        }
    }

    // 定义导出启动器
    private lateinit var exportLauncher: ActivityResultLauncher<*>

    // 记录最后刷新时间
    private var lastRefreshTime: Long = 0
    // 记录上次加载时间
    private var lastLoadTime: Long = 0

    /**
     * 监听刷新回调
     */
    private val refreshListener = object : OnRefreshLoadMoreListener {

        /**
         * 顶部刷新
         */
        override fun onRefresh(refreshLayout: RefreshLayout) {
            // Order matters: clear the old rows and reset the paging time before asking for fresh
            // data.
            lastRefreshTime = System.currentTimeMillis()
            clearList()
            startTime = System.currentTimeMillis()
            viewModel.refresh()
        }

        /**
         * 滚动到底部加载更多
         */
        override fun onLoadMore(refreshLayout: RefreshLayout) {
            lastLoadTime = System.currentTimeMillis()
            viewModel.getMore()
        }
    }

    override fun initListener() {
        // 注册权限请求
        exportLauncher =
            registerForActivityResult(M_2(3)) {
                // Runs whatever the permission result was.
                viewModel.exportTableLog()
            }
        // Initial data load when the page opens.
        viewModel.refresh()
    }

    /**
     * Dispatches by payload type. A list updates the records, and false from any source ends a
     * pending refresh or load. Other types are ignored.
     */
    private fun updateUI(data: Any?) {
        if (!isFinishing) {
            when (data) {
                is List<*> -> {
                    // The adapter is created once, on the first list, and reused after that.
                    if (recordAdapter == null) {
                        recordAdapter = DeviceRecordAdapter()
                        binding.rvData.layoutManager = layoutManager
                        binding.rvData.adapter = recordAdapter
                    }
                    recordAdapter?.notifyDataSetChanged()
                    // An empty list shows the empty layout and hides the list.
                    setEmptyState(data.isNotEmpty())
                    finishRefreshing()
                }

                is Boolean -> if (!data) finishRefreshing()
            }
        }
    }

    private fun setEmptyState(hasData: Boolean) {
        if (hasData) {
            binding.layoutEmpty.visibility = View.GONE
            binding.rvData.visibility = View.VISIBLE
        } else {
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.rvData.visibility = View.GONE
        }
    }
}
