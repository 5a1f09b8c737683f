/*
 * Shows one web page in a WebView, taking the URL and title from the intent. initView makes the
 * WebView transparent, and afterInit attaches WebPageClient and a default WebChromeClient.
 * initListener configures the settings and loads the page. onDestroy pauses and destroys the
 * WebView before the base class tears down.
 */
package com.dorvemex.gasdetector.ui

import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.handlers.WebPageClient
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.databinding.ActivityWebBinding
import app.ui.compat.ViewHelper
import app.ui.ViewUtils.Companion.logOther
import app.device2.DorveMexKvStore

class WebActivity : BaseActivity() {

    val bind by ViewHelper.createLazy {
        ActivityWebBinding.inflate(layoutInflater)
    }

    override fun getTitleRes(): Int = -1

    override fun getContentLayout(): ConstraintLayout = bind.root

    override fun initView() {
        // Color 0 is fully transparent, so the activity background shows until the page paints.
        bind.webView.setBackgroundColor(0)
    }

    override fun afterInit() {
        bind.webView.webViewClient = WebPageClient(this)
        bind.webView.webChromeClient = WebChromeClient()
    }

    override fun initListener() {
        val webSettings = bind.webView.settings
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.useWideViewPort = true
        webSettings.builtInZoomControls = false
        webSettings.setSupportZoom(true)
        webSettings.loadsImagesAutomatically = true
        // 支持文件读取
        webSettings.allowFileAccess = true
        // 允许js代码执行
        webSettings.javaScriptEnabled = true
        // 开启 DOM storage API 功能
        webSettings.domStorageEnabled = true
        // 使用默认缓存模式
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // 加载 http 和 https 混合的网页
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        val intent = this.intent
        if (intent != null) {
            var stringUrl = intent.getStringExtra("LOAD_URL")
            // A missing or empty LOAD_URL falls back to DorveMexKvStore.privacyUrl, and a missing
            // title falls back to the privacy policy string. An intent with no extras therefore
            // opens the privacy policy.
            if (stringUrl == null || stringUrl.isEmpty()) {
                logOther("WebActivity", "访问的URL为空")
                stringUrl = DorveMexKvStore.privacyUrl
            }
            var getExtraTitle = intent.getStringExtra("TITLE")
            if (getExtraTitle == null || getExtraTitle.isEmpty()) {
                getExtraTitle = getString(R.string.about_privacy_policy)
            }
            // JS_CODE defaults to 1 and is only stored in jsCode here.
            this.jsCode = intent.getIntExtra("JS_CODE", 1)
            (bind.titleBar.tvTitle as TextView).text = getExtraTitle
            if (stringUrl.startsWith("http")) {
                bind.webView.loadUrl(stringUrl)
            } else {
                bind.webView.loadUrl("http://$stringUrl")
            }
        }
    }

    override fun onDestroy() {
        val webView = bind.webView
        // The WebView is paused and destroyed before super.onDestroy runs.
        webView.onPause()
        webView.destroy()
        super.onDestroy()
    }

    var jsCode = 1

    companion object {
        const val defaultState = 0
    }
}
