/*
 * Lists every OptionItem entry as a language choice in a vertical list with a thin coloured
 * divider. Taps on a row go to LanguageSelectCallback through the adapter's extra. On leaving, the
 * stored language id is compared with the one captured when the activity was created. MainActivity
 * is restarted in a fresh task only if the two differ. Both the toolbar back action and the
 * hardware back key go through onExit.
 */
package com.dorvemex.gasdetector.ui.more

import app.devices.adapter.DeviceAdapter as SimpleAdapter
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.DispatchConsumer as LanguageSelectCallback
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.ui.MainActivity
import language.OptionItem
import app.ui.color.ColorResolver
import com.dorvemex.gasdetector.databinding.ActivityLanguageBinding as LanguageBinding
import androidx.recyclerview.widget.DividerItemDecoration as DividerDecoration
import app.connection.ConnectionViewModel
import app.more.LanguageViewProvider
import app.device2.DorveMexKvStore as LanguageStore
import android.util.TypedValue
import android.content.res.Resources

class LanguageActivity : BaseActivity() {

    val binding by lazy { LanguageBinding.inflate(layoutInflater) }
    val lazyList by lazy { ArrayList<OptionItem>() }
    val connectionViewModel by lazy { LanguageViewProvider(this, 1).invoke() as ConnectionViewModel }
    /**
     * Read when the instance is constructed, before any selection, so onExit can tell whether the
     * language changed.
     */
    val initLocaleId = LanguageStore.languageId

    override fun getContentLayout(): ConstraintLayout {
        return binding.root
    }

    override fun getTitleRes(): Int {
        return R.string.language_setting
    }

    override fun initView() {
        // Language setting does not require logic processing
        // 语言设置无需逻辑处理
    }

    override fun initData() {
        val context = activityContext
        // The options follow the declaration order of OptionItem.
        val options = OptionItem.entries.toTypedArray()
        val adapter = SimpleAdapter(3).apply {
            this.context = context
            items = options
        }
        binding.rvLanguage.layoutManager = LinearLayoutManager(activityContext)
        // w is the divider colour, resolved from a raw resource id.
        val w = ColorResolver.getColor(activityContext, 2131099710)
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        // The divider is as wide as the list and TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics) high, truncated to Int.
        drawable.setSize(binding.rvLanguage.width, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics).toInt())
        drawable.setColor(w)
        // A VERTICAL DividerItemDecoration draws the drawable below each item at its intrinsic
        // height, which setSize above fixes.
        val divider = DividerDecoration(activityContext, DividerDecoration.VERTICAL).apply { setDrawable(drawable) }
        binding.rvLanguage.addItemDecoration(divider)
        binding.rvLanguage.adapter = adapter
        adapter.extra = LanguageSelectCallback(this, 16)
    }

    private fun onExit() {
        // A changed language clears the whole task and starts MainActivity fresh, so no activity
        // keeps the old language. An unchanged language just finishes.
        if (initLocaleId != LanguageStore.languageId) {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or  // Clear the existing task // 清除已有任务
                        Intent.FLAG_ACTIVITY_NEW_TASK     // Create a new task // 创建新任务
            startActivity(intent)
            finish()
        }else{
            finish()
        }
    }

    override fun onBackClick() {
        onExit()
    }

    /**
     * The back key is consumed with true, so the default handling does not also finish the
     * activity alongside onExit.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
