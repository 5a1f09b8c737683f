/*
 * Shows the splash screen. It draws edge to edge under a transparent navigation bar and inflates
 * the splash layout. If the background image view is missing, it stops with an error. It wraps the
 * root in a binding and loads the bundled welcome drawable and the stored splash URL into that
 * root. It then posts SplashRunnable to run after 3000 ms.
 */
package com.dorvemex.fabisense

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.device2.CustomKvStore
import app.ui.ViewUtils
import app.ui.compat.ViewHelper
import androidx.core.view.WindowCompat
import databinding.WheelOneDialogBinding
import splash.SplashRunnable
import windowcompat.WindowApi29

class SplashActivity : AppCompatActivity() {
    lateinit var activitySplashBinding: WheelOneDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The system bars are set up before super.onCreate, so they apply when the window is first
        // drawn.
        ViewHelper.setupSystemBars(window, this)
        super.onCreate(savedInstanceState)
        val window: Window = getWindow()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // WindowApi29 is only applied on API 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            WindowApi29.configure(window)
        }
        // 确保导航栏也是透明的
        window.setNavigationBarColor(0)
        // 加载布局
        val view: View = layoutInflater.inflate(com.dorvemex.modulebase.R.layout.activity_splash, null, false)
        val rootView: ConstraintLayout = view as ConstraintLayout
        // The view is looked up only to confirm that the layout contains it; a missing id throws
        // with the resource name, such as the package-qualified id/iv_splash_bg.
        val ivSplashBg = view.findViewById<View>(com.dorvemex.modulebase.R.id.iv_splash_bg) as ImageView?
        if (ivSplashBg == null) {
            val missingId = view.getResources().getResourceName(com.dorvemex.modulebase.R.id.iv_splash_bg)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The inflated root is passed as both the root and clRoot, so clRoot below is the same
        // ConstraintLayout that is set as the content view.
        activitySplashBinding = WheelOneDialogBinding(2, rootView, rootView, false)
        setContentView(rootView)
        val clRoot = activitySplashBinding.clRoot as ConstraintLayout
        val defaultBgResId = com.dorvemex.modulebase.R.drawable.welcome_page
        ViewUtils.loadImageIntoLayout(this, defaultBgResId, clRoot, CustomKvStore.appSplashBgUrl, 0xff)
        val runnable = SplashRunnable(this, 0)
        // The runnable is posted on the root view and runs on the main thread 3000 ms (three
        // seconds) later.
        clRoot.postDelayed(runnable, 3000)
    }
}
