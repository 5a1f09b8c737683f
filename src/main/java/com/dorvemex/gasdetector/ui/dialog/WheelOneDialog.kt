/*
 * Shows a full-width bottom dialog with one wheel picker over a list of SettingItemBean, each
 * captioned by its showContent. newInstance packs the title, title size, list, extra text and
 * selected value into the arguments, and setupWindow unpacks them into fields. initView fills the
 * title bar and the wheel, and initViews colours the wheel and starts ProductInfoLoader with a
 * WheelPickerCallback. Cancel, confirm, wheel init and scroll events go to the WheelOne listener
 * classes, each built with this dialog, and binding, selectValue, dataList, index and listener are
 * public so such code can reach them.
 */
package com.dorvemex.gasdetector.ui.dialog

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.databinding.DialogTitleBarBinding as TitleBarBinding
import com.dorvemex.gasdetector.databinding.DialogWheelOneBinding as WheelOneDialogBinding
import app.ui.color.ColorResolver
import app.device2.ProductInfoLoader
import app.ui.listener.WheelOneClickListener
import app.ui.listener.WheelOneInitListener
import app.ui.listener.WheelOneScrollListener
import app.ui.listener.WheelPickerCallback
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseDialogFragment
import com.dorvemex.gasdetector.bean.SettingItemBean

/**
 * 单项滚轮选择弹窗
 */
class WheelOneDialog : BaseDialogFragment() {

    lateinit var binding: WheelOneDialogBinding
    private var titleBinding: TitleBarBinding? = null

    private var title: String? = ""
    private var titleSize: Float = 20f
    private var extraStr: String? = ""
    var selectValue: String? = ""
    var dataList: ArrayList<SettingItemBean>? = null
    @JvmField
    var index: Int = 0

    var listener: OnBtnClickListener? = null

    init {
        cancelableOutside = false
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ConstraintLayout {
        binding = WheelOneDialogBinding.inflate(inflater, container, container != null)
        // The title bar views are looked up inside the wheel layout's root, so that layout must
        // contain them.
        titleBinding = TitleBarBinding.bind(binding.root)
        return binding.root
    }

    override fun initView() {
        titleBinding?.let {
            it.title.apply {
                text = title
                // titleSize is applied in dp, matching the titleSizeDp key, so 20 gives 20dp text.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize)
            }
        }

        binding.wheel.apply {
            setLine(5)
            setText(extraStr)
            setTextSize(16f)
            setTextPadding(3f)

            dataList?.let {
                // Each wheel entry pairs an item's position in dataList with its showContent, so
                // the third item becomes 2 paired with its text. When dataList is null the wheel
                // gets no list.
                val list = buildList {
                    for (idx in it.indices) {
                        add(idx to it[idx].showContent)
                    }
                }
                setList(list)
            }
        }
    }

    override fun initListener() {
        titleBinding?.apply {
            cancelBtn.setOnClickListener(WheelOneClickListener(this@WheelOneDialog, 0))
            confirmBtn.setOnClickListener(WheelOneClickListener(this@WheelOneDialog, 1))
        }
        binding.wheel.setOnInitListener(WheelOneInitListener(this))
        binding.wheel.setOnScrollListener(WheelOneScrollListener(this))
    }

    override fun setupWindow(savedInstanceState: Bundle?) {
        // These are set before the super call, so they already hold when the base setupWindow
        // runs.
        gravityBottom = true
        widthRatio = 1f
        super.setupWindow(savedInstanceState)
        arguments?.let { bundle ->
            title = bundle.getString("title", "")
            titleSize = bundle.getFloat("titleSizeDp", 20f)
            // From API 33 the list is read with its class. Older versions use the deprecated
            // untyped getParcelableArrayList under the "dataList" key.
            dataList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArrayList("dataList", SettingItemBean::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelableArrayList("dataList")
            }
            extraStr = bundle.getString("extraStr", "")
            selectValue = bundle.getString("selectValue", "")
        }
    }

    override fun initViews(contentView: View) {
        context?.let { ctx ->
            val callback = WheelPickerCallback(ctx, this, 3)
            ProductInfoLoader.loadBackgroundImage(ctx, callback)

            val binding = binding
            // The centre line colour is used as the font colour of the centre row, and the wheel's
            // own line drawing is turned off.
            ColorResolver.getColor(ctx, R.color.color_wheel_center_line).also {
                binding.wheel.apply {
                    setCenterColorFont(it)
                    setTextColor(ColorResolver.getColor(ctx, R.color.color_wheel_text))
                    setDrawLine(false)
                }
            }
        }
    }

    interface OnBtnClickListener {
        fun onCancel() {}
        fun onConfirm(item: SettingItemBean)
    }

    companion object {
        /**
         * Builds the dialog with the same arguments the screens put in its bundle.
         */
        fun newInstance(
            title: String?,
            titleSizeDp: Float,
            dataList: ArrayList<SettingItemBean>?,
            extraStr: String?,
            selectValue: String?,
            listener: OnBtnClickListener?
        ): WheelOneDialog = WheelOneDialog().also {
            // The listener is assigned to the instance rather than stored in the bundle, and the
            // bundle carries only the five values that setupWindow reads back.
            it.arguments = Bundle().apply {
                putString("title", title)
                putFloat("titleSizeDp", titleSizeDp)
                putParcelableArrayList("dataList", dataList)
                putString("extraStr", extraStr)
                putString("selectValue", selectValue)
            }
            it.listener = listener
        }
    }
}
