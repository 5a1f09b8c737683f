/*
 * Lists the saved devices with their latest readings in a RecyclerView inside a title-bar
 * fragment. createBinding inflates the layout and binds its three required children by hand.
 * initListener observes six view-model streams, each handled by a DeviceListUpdateAction selector,
 * plus a click event. initData builds the adapter over an ArrayList that removeData and itemNum
 * then edit or count. Public helpers let the host reload, scroll, rescan BLE or drop a row by MAC.
 */
package com.dorvemex.gasdetector.ui.device

import app.device.actions.DeviceJumpAction
import app.device.actions.DeviceListUpdateAction
import app.devices.adapter.DeviceAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorvemex.gasdetector.databinding.IncludeTitleBarBinding as TitleBarBinding
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseTitleBindingFragment
import com.dorvemex.gasdetector.interfaces.IDeviceJump
import com.dorvemex.gasdetector.databinding.FragmentDeviceBinding as DeviceListBinding
import app.ui.adapter.ItemSpacingDecoration
import app.ui.listeners.MultiTypeListener
import androidx.lifecycle.Observer
import app.device2.DorveMexKvStore as AppKvStore
import app.device.DeviceDataViewModel
import app.device.loadDevices
import androidx.lifecycle.viewModelScope
import com.dorvemex.gasdetector.bean.DeviceAndDataBean
import kotlinx.coroutines.launch
import android.view.View
import android.util.TypedValue
import android.content.res.Resources
import ble.gasdetector.BleConnectManager

class DeviceFragment : BaseTitleBindingFragment<DeviceListBinding>() {

    /**
     * The view model comes lazily from DeviceJumpAction selector 1.
     */
    private val viewModel: DeviceDataViewModel by lazy(DeviceJumpAction(this, 1) as () -> DeviceDataViewModel)
    var adapter: DeviceAdapter? = null
    /**
     * This raw id is returned as the right icon resource.
     */
    private val layoutId = 2131231080
    /**
     * Temperature unit captured at creation; onResume compares against it.
     */
    private var lastThemeMode = AppKvStore.tempUnit

    override fun getTitleRes() = R.string.device_manager_cur_sort

    override fun getRightIconRes() = layoutId

    /**
     * missingId follows the lookup in progress, so the exception names the first absent view. For
     * example, if the header is found but the list is not, it holds the list's id when thrown.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DeviceListBinding {
        val view = inflater.inflate(2131558478, container, false)
        // Id of the first required child that could not be found
        var missingId = 2131361921
        val headerViewHolder = view.findViewById<View>(2131361921)
        if (headerViewHolder != null) {
            val headerBinding = TitleBarBinding.bind(headerViewHolder)
            missingId = 2131362295
            val recyclerView = view.findViewById<View>(2131362295) as RecyclerView?
            if (recyclerView != null) {
                missingId = 2131362568
                val swipeRefreshLayout = view.findViewById<View>(2131362568) as FragmentContainerView?
                if (swipeRefreshLayout != null) {
                    return DeviceListBinding(view as ConstraintLayout, headerBinding, recyclerView, swipeRefreshLayout)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * A host that does not implement IDeviceJump makes this a no-op.
     */
    override fun onOtherAction() {
        (activity as? IDeviceJump)?.jumpToEditDeviceSort()
    }

    override fun onResume() {
        super.onResume()
        // If the unit changed while the fragment was away, every row's displayed value is
        // affected. That is why the whole data set is redrawn rather than single items.
        if (lastThemeMode != AppKvStore.tempUnit) {
            lastThemeMode = AppKvStore.tempUnit
            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun initView() {}

    override fun initListener() {
        // Update selectors 0 to 5 each handle one stream. Several streams are Lazy, and .value
        // creates them here.
        viewModel.getDeviceListLiveData().observe(this, Observer(DeviceListUpdateAction(this, 0)))
        viewModel.latestDataLiveData.value.observe(this, Observer(DeviceListUpdateAction(this, 1)))
        viewModel.main.observe(this, Observer(DeviceListUpdateAction(this, 2)))
        viewModel.configLazy.value.observe(this, Observer(DeviceListUpdateAction(this, 3)))
        viewModel.status.observe(this, Observer(DeviceListUpdateAction(this, 4)))
        viewModel.liveDataLazy.value.observe(this, Observer(DeviceListUpdateAction(this, 5)))
        viewModel.clickEvent.value.observe(this) { DeviceJumpAction(this, 0)() }
    }

    override fun initData() {
        val ctx = requireContext()
        // The adapter starts with an empty ArrayList. itemNum and removeData rely on items staying
        // an ArrayList, and otherwise report 0 or do nothing.
        this.adapter = DeviceAdapter(0).apply {
            this.context = ctx
            items = ArrayList<com.dorvemex.gasdetector.bean.DeviceAndDataBean>()
        }
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The spacing values of 12, 12 and 8 dp are converted to pixels with the system display
        // metrics.
        binding!!.recyclerView.addItemDecoration(
            ItemSpacingDecoration(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
            )
        )
        binding!!.recyclerView.setAdapter(adapter)
        (binding!!.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        this.adapter?.extra = MultiTypeListener(this, 5)
    }

    override fun lazyLoad() {}

    /** Number of device rows shown (the add header is not counted). */
    val itemNum: Int
        get() = (adapter?.items as? ArrayList<*>)?.size ?: 0

    /** Drops the row of a deleted device. */
    fun removeData(deviceMac: String) {
        val list = adapter?.items as? ArrayList<DeviceAndDataBean> ?: return
        // indexOfFirst returns -1 when no row matches, so nothing changes. Only the first matching
        // row is removed. notifyItemRemoved follows the removal so the adapter's positions match
        // the list.
        val index = list.indexOfFirst { it.device.macAddress == deviceMac }
        if (index >= 0) {
            list.removeAt(index)
            adapter?.notifyItemRemoved(index)
        }
    }

    /** Reloads the device list from the database, in the stored order. */
    fun refreshDeviceList() {
        // The load runs in viewModelScope, so it is cancelled only when the view model is cleared,
        // not when the fragment's view goes away.
        viewModel.viewModelScope.launch { viewModel.loadDevices() }
    }

    fun scrollToTop() {
        // binding is null-safe here, so the call does nothing when the view has been destroyed.
        binding?.recyclerView?.scrollToPosition(0)
    }

    /** Enables or disables the container below the list (the binding's third child). */
    fun setSwipeRefLayoutEnable(enable: Boolean) {
        binding?.fragmentContainer?.isEnabled = enable
    }

    /** Starts a BLE scan; BleConnectManager starts one only with Bluetooth on and permissions granted. */
    fun scanDevicesIfReady() {
        BleConnectManager.startScan2()
    }

    /** Reloads the latest reading of every listed device. */
    fun loadDevices() {
        viewModel.loadDeviceData()
    }

}
