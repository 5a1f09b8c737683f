/*
 * Shows a text-entry dialog whose title, initial text, hint and length limit come from its
 * arguments. It passes the trimmed input to an OnBtnClickListener. Cancel dismisses before
 * notifying. Confirm leaves the dialog open and passes it to onConfirm, so the listener decides
 * when to close it.
 */
package com.dorvemex.gasdetector.ui.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.dorvemex.gasdetector.databinding.DialogEditBinding as RequestBuilder
import com.dorvemex.gasdetector.base.BaseDialogFragment

class EditDialog : BaseDialogFragment() {

    var binding: RequestBuilder? = null

    var listener: OnBtnClickListener? = null

    var title = ""
    var content: String? = null
    var contentHint: String? = null
    /**
     * 0 or less means no length filter is installed.
     */
    var limitLength = 0

    init {
        cancelableOutside = false
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): ConstraintLayout {
        // Attaches to the container only when one is given.
        val binding = RequestBuilder.inflate(inflater, container, container != null)
        this.binding = binding
        return binding.root
    }


    override fun initView() {
    }

    /**
     * The confirm handler reads the field at click time and trims spaces at both ends before
     * handing the text over.
     */
    override fun initListener() {
        // 给取消按钮设置点击监听器
        binding!!.cancelBtn.setOnClickListener {
            // 执行取消操作
            dismiss()
            listener?.onCancel()
        }

        // 给确定按钮设置点击监听器
        binding!!.confirmBtn.setOnClickListener {
            // 执行确认操作
            listener?.onConfirm(binding!!.etContent.text.toString().trim(), this@EditDialog)
        }
    }

    override fun setupWindow(savedInstanceState: Bundle?) {
        super.setupWindow(savedInstanceState)
        // 获取传递的参数
        val args = arguments
        args?.let {
            title = it.getString("title", "")
            content = it.getString("content", null)
            contentHint = it.getString("contentHint", null)
            limitLength = it.getInt("limitLength", 0)
        }
    }

    override fun initViews(view: View) {
        // Copied into locals because inside binding.apply the name title resolves to the binding's
        // title view, not this field.
        val s = title
        val s_Hint = contentHint
        binding!!.apply {
            title.text = s

            if (limitLength > 0) {
                // 设置输入长度限制
                this.etContent.filters = arrayOf(InputFilter.LengthFilter(limitLength))
            }

            // Existing content wins, and the hint is applied only when no content was passed.
            if (content != null) {
                this.etContent.setText(content)
            } else if (s_Hint != null) {
                this.etContent.hint = s_Hint
            }

        }
    }

    /**
     * 显示对话框
     */
    override fun showFragment(manager: FragmentManager, tag: String?) {
        super.showFragment(manager, tag)
    }

    /**
     * onCancel has an empty default body, so implementers need only onConfirm.
     */
    interface OnBtnClickListener {
        /**
         * 确定按钮
         */
        fun onConfirm(text: String, dialog: EditDialog)

        /**
         * 取消按钮
         */
        fun onCancel() {}
    }


}
