/*
 * Base class for dialogs. onCreateDialog builds a Dialog with a fixed theme, turns off back-key
 * cancelling and sets touch-outside cancelling from isCanceledOnTouchOutside. onViewCreated sizes
 * and styles the window from the public fields, then runs initViews, initView and initListener.
 * showFragment uses isShowing and isStateSaved to avoid a second show or a show after state is
 * saved, and onDismiss clears isShowing. The fields must be set before the dialog is shown.
 */
package com.dorvemex.gasdetector.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.helpers.DialogKeyListener

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Set true only after show succeeds and cleared in onDismiss; while it is true, further
     * showFragment calls do nothing.
     */
    var isShowing: Boolean = false
    var gravityBottom: Boolean = false
    var cancelableOutside: Boolean = true
    var dimBackground: Boolean = true
    /**
     * Fraction of the screen width in pixels; a 1080 px wide screen at 0.8 gives (1080 *
     * 0.8).toInt() = 864 px.
     */
    var widthRatio: Float = 0.8f // 默认80%屏幕宽度
    /**
     * When true, setupWindow skips setLayout, so the width is left to the theme.
     */
    var fullWidth: Boolean = false // 是否铺满宽度

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        return createView(inflater, container)
    }

    final override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        setupWindow(savedInstanceState)
        initViews(view)
        initView()
        initListener()
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), 2131952357).apply {
            setCancelable(false)  // 禁止返回键关闭
            // The value is read once, when the dialog is built.
            setCanceledOnTouchOutside(isCanceledOnTouchOutside())
            setOnKeyListener(DialogKeyListener(this@BaseDialogFragment))
        }
    }

    open fun isCanceledOnTouchOutside(): Boolean {
        return cancelableOutside
    }

    abstract fun createView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?): ConstraintLayout?

    abstract fun initViews(view: android.view.View)

    abstract fun initView()

    abstract fun initListener()

    open fun setupWindow(savedInstanceState: Bundle?) {
        // Does nothing when there is no dialog yet, and returns early when the dialog has no
        // window.
        dialog?.apply {
            val metrics = context?.resources?.displayMetrics
            val window = this.window ?: return
            if (!fullWidth && metrics != null) {
                val width = (metrics.widthPixels * widthRatio).toInt()
                window.setLayout(width, android.view.WindowManager.LayoutParams.WRAP_CONTENT)
            }
            // A transparent window background lets the layout's own background and corners show.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            if (dimBackground) {
                // 0.5 dims the content behind the dialog; 0 leaves it undimmed.
                params.dimAmount = 0.5f
            } else {
                params.dimAmount = 0f
            }
            // When gravityBottom is false, gravity is not touched and the theme's default stays.
            if (gravityBottom) params.gravity = android.view.Gravity.BOTTOM
            window.attributes = params
        }
    }

    fun showDialog(fm: FragmentManager) {
        // The class name is the tag, so each dialog type shares one tag in the FragmentManager.
        this.showFragment(fm, javaClass.name)
    }

    open fun showFragment(fm: FragmentManager, tag: String?) {
        try {
            if (!isShowing) {
                // Showing after onSaveInstanceState throws IllegalStateException, so the call is
                // skipped and isShowing stays false.
                if (!isStateSaved) {
                    show(fm, tag)
                    isShowing = true
                }
            }
        } catch (e: Exception) {
            // Any exception from show is printed and swallowed, and isShowing stays false.
            e.printStackTrace()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
    }

}
