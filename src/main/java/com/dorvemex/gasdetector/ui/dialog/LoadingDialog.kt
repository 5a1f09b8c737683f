/*
 * Shows a full-width, undimmed loading dialog with an optional message. It also queues message
 * 1001 on an OtaHandler bound to the main looper, to arrive after duration milliseconds. The
 * pending message is removed before each scheduling and again in onDismiss, so at most one is
 * queued and none is left once the dialog closes.
 */
package com.dorvemex.gasdetector.ui.dialog

import com.dorvemex.gasdetector.databinding.DialogLoadingBinding as WheelOneDialogBinding
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.ota.OtaHandler
import com.dorvemex.gasdetector.base.BaseDialogFragment

class LoadingDialog : BaseDialogFragment() {


    var binding: WheelOneDialogBinding? = null
    val handler = OtaHandler(this, Looper.getMainLooper(), 1)

    var content = ""
    /**
     * In milliseconds. 0 turns the delayed message off, and 5000 is also used when the argument is
     * missing.
     */
    var duration = 5000L

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): ConstraintLayout {
        val binding = WheelOneDialogBinding.inflate(inflater, container, container != null)
        this.binding = binding
        return binding.root
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun initView() {
        binding!!.contentText.text = content
        // Removing first keeps a second copy from being queued if the view is rebuilt.
        handler.removeMessages(1001)
        if (duration != 0L)
            handler.sendEmptyMessageDelayed(1001, duration)
    }

    override fun initListener() {

    }


    override fun setupWindow(savedInstanceState: Bundle?) {
        dimBackground = false  // 不设置背景变暗
        fullWidth = true
        // The window flags are set before super.setupWindow so that the base class applies them.
        super.setupWindow(savedInstanceState)
        // 获取传递的参数
        val args = arguments
        args?.let {
            content = it.getString("content", "")
            duration = it.getLong("duration", 5000L)
        }
    }

    override fun initViews(view: View) {
        this.content = content
        binding!!.contentText.text = content
        // An empty message hides the text view entirely instead of leaving a blank line.
        binding!!.contentText.visibility = if (content.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * 显示对话框
     */
    override fun showFragment(manager: FragmentManager, tag: String?) {
        super.showFragment(manager, tag)
    }

    override fun onDismiss(dialog: DialogInterface) {
        handler.removeMessages(1001)
        super.onDismiss(dialog)
    }
}
