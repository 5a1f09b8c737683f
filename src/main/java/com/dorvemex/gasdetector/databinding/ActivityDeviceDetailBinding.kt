/*
 * Binds the device-detail layout's title bar, device image, six key-value rows, connect button and
 * tip text. Both inflate overloads end in bind. bind first requires cl_device_info, then casts the
 * root and looks up the rest in constructor order.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.KeyValueView

/** View binding of layout activity_device_detail: one device's icon, versions and rows. */
class ActivityDeviceDetailBinding(
    val root: ConstraintLayout,
    val titleBar: IncludeTitleBarBinding,
    val ivDevice: ImageView,
    val kvBleVersion: KeyValueView,
    val kvMcuVersion: KeyValueView,
    val kvDeviceName: KeyValueView,
    val exportItem: KeyValueView,
    val bulkDeleteItem: KeyValueView,
    val kvBuy: KeyValueView,
    val connectButton: TextView,
    val tvDeviceTip: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDeviceDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityDeviceDetailBinding {
            // attachToRoot stays false so that bind receives the inflated root. The parent, when
            // given, only shapes layout params until the add below.
            val root = inflater.inflate(R.layout.activity_device_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityDeviceDetailBinding {
            // Each call returns the typed view or throws NullPointerException naming the missing
            // id.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // cl_device_info is required but dropped. Its lookup runs before the root cast, so a
            // layout without it fails with NullPointerException even when the root has the wrong
            // class.
            need<ConstraintLayout>(R.id.cl_device_info)
            return ActivityDeviceDetailBinding(root as ConstraintLayout, IncludeTitleBarBinding.bind(need<View>(R.id.title_bar)),
                need(R.id.iv_device),
                need(R.id.kv_ble_version),
                need(R.id.kv_mcu_version),
                need(R.id.kv_device_name),
                need(R.id.export_item),
                need(R.id.bulk_delete_item),
                need(R.id.kv_buy),
                need(R.id.connect_button),
                need(R.id.tv_device_tip))
        }
    }
}
