/*
 * Lets the user reorder the device list and then stores the new order. The binding, the adapter
 * and the view model are all created lazily through EditDeviceSortFactory. initListener attaches
 * EditDeviceSortResultHandler observers for the sorted list and for update results, then starts
 * loading. The back key and the title's back icon both run saveSortOrder. It writes each device's
 * list position as its sortOrder and saves the devices in the view model's scope.
 */
package com.dorvemex.gasdetector.ui.device

import app.devices.adapter.DeviceListAdapter
import app.devices.adapter.ItemSwipeCallback
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.libdatabase.entity.Device
import com.dorvemex.gasdetector.databinding.ActivityEditDeviceSortBinding as EditDeviceSortBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.device.actions.EditDeviceSortFactory
import app.device.actions.EditDeviceSortResultHandler
import app.device.updateDevices
import kotlinx.coroutines.launch
import java.util.ArrayList
import app.device.EditDeviceSortViewModel

class EditDeviceSortActivity : BaseActivity() {

    val titleId: Int = R.string.sort

    /**
     * The factory's result is cast unchecked to the binding type, so a wrong type fails only when
     * the lambda's result is used.
     */
    val binding by lazy(EditDeviceSortFactory(this, 0) as () -> EditDeviceSortBinding)

    val deviceAdapter by lazy(EditDeviceSortFactory(this, 1) as () -> DeviceListAdapter)

    fun getAdapter(): DeviceListAdapter {
        return deviceAdapter
    }

    val viewModel by lazy(EditDeviceSortFactory(this, 2) as () -> EditDeviceSortViewModel)


    override fun getTitleRes(): Int {
        return titleId
    }

    override fun getContentLayout(): ConstraintLayout = binding.root

    override fun initListener() {
        // Handler 0 receives the loaded, sorted devices and handler 1 the update result. The
        // observers are attached before loading starts.
        viewModel.sortedDevices.observe(this, Observer(EditDeviceSortResultHandler(this, 0)::invoke))
        viewModel.devicesUpdated.observe(this, Observer(EditDeviceSortResultHandler(this, 1)::invoke))

        viewModel.loadAndSortDevices()

    }

    override fun initView() {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = getAdapter()
        // The touch callback works on the same adapter instance that saveSortOrder later reads
        // from.
        val mItemTouchCallback = ItemSwipeCallback(getAdapter())
        val mItemTouchHelper = ItemTouchHelper(mItemTouchCallback)
        mItemTouchHelper.attachToRecyclerView(recyclerView)
    }


    /**
     * sortOrder is the adapter position. Entries without a device are skipped but still use an
     * index, so positions 0, 1, 2 with no device at 1 store orders 0 and 2. An empty list writes
     * nothing and closes the screen at once.
     */
    fun saveSortOrder() {
        if (getAdapter().devices.isEmpty()) return finish()
        val updatedDevices: ArrayList<Device> = ArrayList()
        for (i in 0..<getAdapter().devices.size) {
            val device = getAdapter().devices[i].device
            if (device != null) {
                device.sortOrder = i
                updatedDevices.add(device)
            }
        }
        // Runs in the view model's scope, so the write is not cancelled when the activity itself
        // goes away.
        viewModel.viewModelScope.launch { viewModel.updateDevices(updatedDevices) }
    }

    /** The title's back icon stores the order as the back key does; the screen closes once it is stored. */
    override fun saveAndExit() {
        saveSortOrder()
    }

    override fun onKeyDown(keycode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keycode) {
            saveSortOrder()
            // Consuming the back key keeps the activity from finishing before the order is stored.
            return true
        }
        return super.onKeyDown(keycode, event)
    }


}
