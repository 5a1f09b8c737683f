package com.dorvemex.gasdetector.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of the three-text dialogs, built by the dialogs themselves after they look up the
 * views: layout dialog_data_menu (kind 0: cancel, bulk delete, export) and layout
 * dialog_privacy_agreement (kind 1: left button, right button, message).
 */
class DialogDataMenuBinding(
    val root: ConstraintLayout,
    val firstText: TextView,
    val secondText: TextView,
    val thirdText: TextView,
    val kind: Int,
)
