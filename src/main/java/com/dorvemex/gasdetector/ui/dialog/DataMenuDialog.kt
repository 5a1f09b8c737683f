/*
 * Bottom sheet menu with bulk delete, export and cancel entries. createView builds the binding
 * from three required text views and fails with the resource name of the first missing one, and
 * initViews starts a background image load through ProductInfoLoader with a WheelPickerCallback.
 * Each entry calls the matching listener method and then dismisses the dialog, so setListener must
 * run before any entry is tapped.
 */
package com.dorvemex.gasdetector.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.device2.ProductInfoLoader
import app.ui.listener.WheelPickerCallback
import com.dorvemex.gasdetector.base.BaseDialogFragment
import com.dorvemex.gasdetector.databinding.DialogDataMenuBinding as TitleBarBinding

/**
 * 底部弹窗
 */
class DataMenuDialog : BaseDialogFragment() {

    /**
     * lateinit: a tap before setListener throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnDialogItemListener
    private var binding: TitleBarBinding? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): ConstraintLayout {
        val view = inflater.inflate(2131558467, container, false)
        if (container != null) {
            container.addView(view)
        }
        // 逐个检查必需的子视图，缺失时报告对应的 ID
        var missingId = 2131362435
        val firstText = view.findViewById<View>(2131362435) as TextView?
        if (firstText != null) {
            missingId = 2131362437
            val secondText = view.findViewById<View>(2131362437) as TextView?
            if (secondText != null) {
                missingId = 2131362462
                val thirdText = view.findViewById<View>(2131362462) as TextView?
                if (thirdText != null) {
                    // All three text views were found, so the root is wrapped with them in the
                    // binding and returned.
                    val root = view as ConstraintLayout
                    binding = TitleBarBinding(root, firstText, secondText, thirdText, 0)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun setListener(l: OnDialogItemListener) {
        this.listener = l
    }

    override fun initViews(view: View) {
        // context is null when the fragment is not attached, and the image load is then skipped.
        context?.let { ctx ->
            ProductInfoLoader.loadBackgroundImage(ctx, WheelPickerCallback(ctx, this, 0))
        }
    }

    override fun initView() {

    }

    override fun setupWindow(savedInstanceState: Bundle?) {
        // The flags are set before super.setupWindow so the base class can apply bottom gravity
        // and full width to the window.
        this.gravityBottom = true
        this.widthRatio = 1.0f
        super.setupWindow(savedInstanceState)
    }

    override fun initListener() {
        binding!!.secondText.setOnClickListener {
            // Each handler calls the listener first and then dismisses, so the menu closes after
            // every choice.
            listener.onBulkDelete()
            dismiss()
        }
        binding!!.thirdText.setOnClickListener {
            listener.onExport()
            dismiss()
        }
        binding!!.firstText.setOnClickListener {
            listener.onCancel()
            dismiss()
        }
    }

    interface OnDialogItemListener {
        fun onBulkDelete()

        fun onExport()

        fun onCancel()
    }
}
