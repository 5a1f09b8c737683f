/*
 * Base class for screens that share a top bar. attachBaseContext is final and applies the stored
 * language to every screen. onCreate makes the window edge to edge, then sets mContext and the
 * content view from getContentLayout. If the layout has top_bar_container, onCreate sets the left
 * icon, title, right icon and subtitle from the overridable hooks, where -1 means none. It also
 * adds the overlay and inset handling to cl_root. The subclass hooks then run in a fixed order:
 * initView, initData, initListener and afterInit.
 */
package com.dorvemex.gasdetector.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.device2.DorveMexKvStore as AppKvStore
import app.device2.ProductInfoLoader
import app.ui.compat.ViewHelper
import app.view.util.ViewUtils as LocaleUtils
import app.viewtree.ViewTreeUtils
import androidx.core.view.WindowCompat
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.device.AlarmLevelSettingActivity
import insets.InsetsListener
import app.ui.helpers.ActivityClickListener
import app.ui.helpers.ProviderLambda
import windowcompat.WindowApi29

abstract class BaseActivity : AppCompatActivity() {

    lateinit var mContext: BaseActivity

    /**
     * Defaults to left_r; return -1 to hide the left icon.
     */
    open fun getLeftIconRes(): Int = R.drawable.left_r

    /**
     * -1 keeps the right icon hidden; any other value shows it with a click listener.
     */
    open fun getRightIconRes(): Int = -1

    /**
     * -1 leaves the title text as the layout has it and makes pageTitle "".
     */
    abstract fun getTitleRes(): Int

    /**
     * Applied in sp to tv_title even when getTitleRes is -1.
     */
    open fun getTextSize(): Float = 20f

    /**
     * Computed once on first read, so later changes to getTitleRes are not seen.
     */
    val pageTitle: String by ViewHelper.createLazy {
        when (getTitleRes()) {
            -1 -> ""
            else -> getString(getTitleRes())
        }
    }

    /**
     * This is a non-open val set to true, so onCreate always shows the overlay on cl_root.
     */
    val useStatusBarPadding = true

    abstract fun getContentLayout(): ConstraintLayout

    abstract fun initView()

    open fun initListener() {}

    open fun initOther() {}

    open fun afterInit() {}

    // 是否隐藏蓝条中的子标题
    open fun shouldHideSubtitle(): Boolean {
        // The subtitle is visible only on AlarmLevelSettingActivity; every other screen returns
        // true and hides it.
        return this !is AlarmLevelSettingActivity
    }

    val activityContext: Context get() = mContext

    /** The screen's view model of type [T], created on first use. */
    inline fun <reified T : ViewModel> findOrCreate(): T = ViewModelProvider(this)[T::class.java]

    /** Loads the screen's data; runs after initView, before initListener. */
    open fun initData() {}

    /** The top bar's left icon: leaves the screen through saveAndExit. */
    open fun onBackClick() {
        saveAndExit()
    }

    /** The top bar's right icon. */
    open fun onRightIconClick() {}

    /** The device a device screen shows: the "deviceMac" extra, "" when none. */
    val deviceMac: String by lazy { ProviderLambda(this, 0).invoke() as String }

    /** Leaves the screen; screens that hand back a result override it. */
    open fun saveAndExit() {
        finish()
    }

    /**
     * Being final, no screen can skip applying the stored language, and it runs before super so
     * the attached context uses it.
     */
    final override fun attachBaseContext(newBase: Context?) {
        newBase?.let {
            LocaleUtils.setAppLocale(it, AppKvStore.languageId)
        }
        super.attachBaseContext(newBase)
    }

    open fun changeViewBottomPadding(viewRoot: View) {
        // Screens override this to change how cl_root reacts to window insets; the default
        // installs InsetsListener(8).
        ViewTreeUtils.setOnApplyWindowInsetsListener(viewRoot, InsetsListener(8))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ViewHelper.setupSystemBars(window, this)

        val window: Window = getWindow()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT >= 29) {
            WindowApi29.configure(window)
        }
        // 确保导航栏也是透明的
        window.setNavigationBarColor(0)

        // super.onCreate runs after the window setup, so restored fragments are created under the
        // edge-to-edge window.
        super.onCreate(savedInstanceState)
        // Set before setContentView so activityContext works in every hook; reading mContext
        // earlier throws.
        mContext = this
        setContentView(getContentLayout())
        val id = R.id.top_bar_container
        // Layouts without top_bar_container skip all top-bar setup, and icons outside the
        // container are never looked up.
        findViewById<ConstraintLayout>(id)?.let { container ->
            ViewTreeUtils.setOnApplyWindowInsetsListener(container, InsetsListener(9))
            container.findViewById<ImageView>(R.id.iv_left)?.let { iv ->
                if (getLeftIconRes() != -1) {
                    iv.setImageResource(getLeftIconRes())
                    // The listener holds the activity, so clicks dispatch back to this screen.
                    iv.setOnClickListener(ActivityClickListener(this, 0))
                } else {
                    iv.setVisibility(View.GONE)
                }
            }
            container.findViewById<TextView>(R.id.tv_title)?.let { tv ->
                if (getTitleRes() != -1) {
                    tv.setText(getTitleRes())
                }
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize())
            }
            container.findViewById<ImageView>(R.id.iv_right)?.let { iv ->
                if (getRightIconRes() != -1) {
                    iv.setImageResource(getRightIconRes())
                    iv.setVisibility(View.VISIBLE)
                    iv.setOnClickListener(ActivityClickListener(this, 1))
                } else {
                    iv.setVisibility(View.GONE)
                }
            }
            container.findViewById<TextView>(R.id.tv_subtitle)?.let { subtitle ->
                subtitle.visibility = if (shouldHideSubtitle()) View.GONE else View.VISIBLE
            }
        }

        val rootId = R.id.cl_root
        // Layouts without cl_root get neither the overlay nor the inset handling.
        findViewById<ConstraintLayout>(rootId)?.let { root ->
            if (useStatusBarPadding) {
                ProductInfoLoader.showOverlay(this, root)
            }
            // Runs regardless of useStatusBarPadding.
            changeViewBottomPadding(root)
        }

        // initView runs before initData, so data loading can rely on views already being set up.
        initView()

        initData()

        initListener()

        afterInit()
    }

}
