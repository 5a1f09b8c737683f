/*
 * Binds the firmware-upgrade layout's title bar, icon, state and version texts, progress container
 * and bar, the row and text2 views, notes text and button. The constructor is private, so bind,
 * which both inflate overloads call, is the only way in. Every id bind names must exist in the
 * layout.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout activity_firmware_upgrade: device icon, state and versions, progress, release notes, button. */
class ActivityFirmwareUpgradeBinding private constructor(
    val root: ConstraintLayout,
    val titleBar: IncludeTitleBarBinding,
    val ivIcon: ImageView,
    val tvUpgradeDisp: TextView,
    val tvCurVersion: TextView,
    val progressContainer: FrameLayout,
    val progressBar: ProgressBar,
    val row: View,
    val tvNewVersion: TextView,
    val text2: TextView,
    val tvUpgradeContent: TextView,
    val btnUpgrade: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityFirmwareUpgradeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityFirmwareUpgradeBinding {
            // Inflating without attaching makes inflate return the root, not the parent. The add
            // happens next, and only when attachToParent is true and parent is non-null.
            val root = inflater.inflate(R.layout.activity_firmware_upgrade, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityFirmwareUpgradeBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments fill the constructor by position, eleven views after the root, so the
            // lookup order must follow the property order. The root cast runs before any of them.
            return ActivityFirmwareUpgradeBinding(root as ConstraintLayout, IncludeTitleBarBinding.bind(need(R.id.title_bar)),
                need(R.id.iv_icon), need(R.id.tv_upgrade_disp), need(R.id.tv_cur_version), need(R.id.progress_container),
                need(R.id.progress_bar), need(R.id.row), need(R.id.tv_new_version), need(R.id.text2),
                need(R.id.tv_upgrade_content), need(R.id.btn_upgrade))
        }
    }
}
