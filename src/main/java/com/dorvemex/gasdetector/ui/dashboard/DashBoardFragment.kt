/*
 * Shows a swipeable pager of per-device pages with a dot indicator that follows the selected page.
 * Selecting a page sets the title to the name of the device whose MAC matches that page's
 * deviceMac in the activity-scoped view model's device list. Four DeviceListObserver instances,
 * each given its own index, watch that view model. The right title icon opens settings for the
 * current page's device.
 */
package com.dorvemex.gasdetector.ui.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.FeaturePagerAdapter
import app.dashboard.DeviceListObserver
import app.device.DeviceDataViewModel
import app.device2.CustomKvStore
import app.ui.ViewUtils
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseTitleBindingFragment
import com.dorvemex.gasdetector.databinding.FeatureFragmentBinding as WeatherSyncer
import com.dorvemex.gasdetector.interfaces.IDeviceJump

class DashBoardFragment : BaseTitleBindingFragment<WeatherSyncer>() {
    private val viewModel: DeviceDataViewModel by activityViewModels()
    lateinit var adapter: FeaturePagerAdapter

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The view is inflated with attachToRoot false, so the returned binding's root is not yet
     * added to parent.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): WeatherSyncer {
        val b0 = inflater.inflate(R.layout.feature_fragment, parent, false)
        return WeatherSyncer.bind(b0)
    }

    override fun initView() {
        adapter = FeaturePagerAdapter(this, arrayListOf())
        binding.pager.adapter = adapter
        // The list holds at most four devices (loadDevices): every page is created, so each page's session connects its detector
        binding.pager.offscreenPageLimit = 3

        binding.indicator.apply {
            selectedColor = ContextCompat.getColor(context, R.color.colorSecondary)
            normalColor = ContextCompat.getColor(context, R.color.colorDivider)
            createBitmaps(shapeType)
            invalidate()
        }

        binding.pager.registerOnPageChangeCallback(PageChangeCallback(this))

        // The pager's inner RecyclerView: no add/remove animations
        val f = binding.pager.getChildAt(0)
        if (f is RecyclerView) {
            // If itemAnimator is null, nothing changes. Zero durations make added or removed pages
            // appear at once.
            f.itemAnimator?.apply {
                addDuration = 0
                removeDuration = 0
            }
        }
    }

    class PageChangeCallback(val fragment: DashBoardFragment) :
        ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            fragment.updateDeviceName(position)
            fragment.binding?.indicator?.setPosition(position)
        }
    }

    /**
     * This assumes every pager item is a DashBoardDeviceFragment, and any other type throws
     * ClassCastException. If the list has no value yet or no device matches, the title stays
     * unchanged. If several devices match, the last one wins.
     */
    fun updateDeviceName(selectedPosition: Int) {
        val currentFragment = adapter.items[selectedPosition] as DashBoardDeviceFragment
        val mac = currentFragment.deviceMac
        viewModel.getDeviceListLiveData().value?.forEach { device ->
            if (mac == device.macAddress) binding.titleBar.tvTitle.text = device.name
        }
    }

    override fun initListener() {
        // These observers follow the fragment's own lifecycle, not the view's, so they are removed
        // only when the fragment is destroyed.
        viewModel.getDeviceListLiveData().observe(this, DeviceListObserver(this, 0))

        viewModel.stringLazy.value.observe(this, DeviceListObserver(this, 1))

        viewModel.configLazy.value.observe(this, DeviceListObserver(this, 2))

        viewModel.showDeviceEvent.observe(this, DeviceListObserver(this, 3))
    }

    override fun initData() {}

    override fun lazyLoad() {
        // The left icon only shows the brand image and is disabled so taps do nothing.
        binding.titleBar.ivLeft.isEnabled = false
        ViewUtils.loadImage(
            requireContext(),
            0,
            binding.titleBar.ivLeft,
            CustomKvStore.brandImgUrl
        )
    }

    override fun getTitleRes() = R.string.device_list

    override fun getLeftIconRes() = 0

    override fun getRightIconRes() = R.drawable.ic_device_setting

    /**
     * If the activity does not implement IDeviceJump, nothing happens. The cast rule is the same
     * as in updateDeviceName.
     */
    override fun onOtherAction() {
        val selectedPosition = binding.pager.currentItem
        val currentFragment =
            adapter.items[selectedPosition] as DashBoardDeviceFragment
        val deviceMac = currentFragment.deviceMac
        (requireActivity() as? IDeviceJump)?.jumpToDeviceSetting(deviceMac)
    }
}
