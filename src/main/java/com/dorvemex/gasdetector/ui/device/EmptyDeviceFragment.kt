/*
 * Shows the empty-device screen. When the required permissions or Bluetooth are missing, it turns
 * the prompt text into two underlined, tappable phrases. initView builds the prompt with text that
 * depends on the Android version. It links the permission phrase and the network phrase to
 * LinkClickSpan handlers 0 and 1. requestPermissions first requests missing permissions. Only when
 * they are held does it go on to the Bluetooth step through a fresh BluetoothPermissionHelper.
 * Both paths report back to EmptyDevicePermissionListener.
 */
package com.dorvemex.gasdetector.ui.device

import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.device.actions.EmptyDevicePermissionListener
import app.device.actions.LinkClickSpan
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseBindingFragment
import com.dorvemex.gasdetector.databinding.FragmentEmptyDeviceBinding as EmptyDeviceBinding
import app.listeners.ClickDispatcher
import app.permission.BluetoothPermissionHelper
import app.permission.PermissionUtils
import app.ui.color.ColorResolver
import app.device.DeviceDataViewModel
import app.ui.helpers.ProviderLambda

class EmptyDeviceFragment :
    BaseBindingFragment<EmptyDeviceBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): EmptyDeviceBinding = EmptyDeviceBinding.inflate(inflater, container, false)


    /**
     * Holds the Lazy object itself rather than delegating to it. The view model is created on the
     * first read of value.
     */
    val deviceListLazyHolder = lazy { ProviderLambda(this, 9).invoke() as DeviceDataViewModel }

    val permissionHelper by lazy {
        BluetoothPermissionHelper()
    }

    override fun initView() {
        // The image and the prompt are hidden only when both the permissions and Bluetooth checks
        // pass.
        if (PermissionUtils.hasRequiredPermissions(requireContext()) && PermissionUtils.isBluetoothEnabled(requireContext())) {
            binding!!.permissionImage.visibility = View.GONE
            binding!!.bluetoothPermissionsPrompt.visibility = View.GONE
        } else {
            context?.let { ctx ->
                val permissionsText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ctx.getString(R.string.request_permissions_prompt_v12)
                } else {
                    ctx.getString(R.string.request_permissions_prompt)
                }
                val manageBluetoothPermissions = ctx.getString(R.string.permissions_prompt)
                val configureNetwork =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ctx.getString(R.string.tap_to_configure_network) else ctx.getString(
                        R.string.tap_to_configure_network_under_v12
                    )
                val ss = SpannableStringBuilder(permissionsText)
                val manageBluetoothPermissionsStart =
                    permissionsText.indexOf(manageBluetoothPermissions)
                val configureNetworkStart = permissionsText.indexOf(configureNetwork)
                // The phrases are found by text search. If a translation's prompt lacks either
                // phrase, indexOf returns -1 and the prompt keeps its layout text with no links.
                if (manageBluetoothPermissionsStart == -1 || configureNetworkStart == -1) {
                    return
                }
                val linkColor = ColorResolver.getColor(ctx, R.color.C_2A7FFF)
                val underlineSpan = UnderlineSpan()
                // Every span ends at start plus the phrase length. For example, a phrase of 10
                // characters found at 25 covers 25 to 35. Exclusive bounds keep text typed at the
                // edges out of the span.
                ss.setSpan(
                    underlineSpan,
                    manageBluetoothPermissionsStart,
                    manageBluetoothPermissionsStart + manageBluetoothPermissions.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ss.setSpan(
                    UnderlineSpan(),
                    configureNetworkStart,
                    configureNetworkStart + configureNetwork.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ss.setSpan(
                    LinkClickSpan(this, linkColor, 0),
                    manageBluetoothPermissionsStart,
                    manageBluetoothPermissionsStart + manageBluetoothPermissions.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ss.setSpan(
                    LinkClickSpan(this, linkColor, 1),
                    configureNetworkStart,
                    configureNetworkStart + configureNetwork.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The movement method makes the text view pass taps to the clickable spans.
                binding!!.bluetoothPermissionsPrompt.movementMethod = LinkMovementMethod.getInstance()
                binding!!.bluetoothPermissionsPrompt.text = ss
            }
        }
    }

    override fun initListener() {
        // The detail button is handled by ClickDispatcher with code 4.
        binding!!.showDetailBt.setOnClickListener(ClickDispatcher(this, 4))
    }

    fun requestPermissions() {
        // With no context nothing happens. When permissions are held and Bluetooth is on, neither
        // branch runs.
        context?.let {
            if (!PermissionUtils.hasRequiredPermissions(it)) {
                PermissionUtils.requestPermissions(it, childFragmentManager, EmptyDevicePermissionListener(this))
            } else if (!PermissionUtils.isBluetoothEnabled(it)) {
                // A new helper is built and set up with the context and childFragmentManager
                // before each request. The permissionHelper field is not used here.
                val helper = BluetoothPermissionHelper()
                helper.context = requireContext()
                helper.setUp(requireContext(), childFragmentManager)
                BluetoothPermissionHelper.requestPermission(helper, EmptyDevicePermissionListener(this))
            }
        }

    }

    override fun initData() {
    }
}
