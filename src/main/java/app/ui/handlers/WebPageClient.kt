/*
 * WebView client for WebActivity that pushes the app language into each page through JavaScript
 * once the page finishes loading, depending on the activity's jsCode. jsCode 1 also passes the app
 * name, the company names and the email from string resources, then injects a style. jsCode 2 sets
 * only the language, and any other value does nothing. Link clicks on anchors load in the same
 * WebView.
 */
package app.ui.handlers

import android.graphics.Bitmap
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import app.device2.DorveMexKvStore as AppKvStore
import app.ui.ViewUtils as LogUtil
import app.view.util.ViewUtils
import com.dorvemex.gasdetector.ui.WebActivity

class WebPageClient(
    private val activity: WebActivity,
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        val a2 = activity
        // The stored language id is read on every page finish, so a language change takes effect
        // on the next load.
        val value = ViewUtils.localeForId(AppKvStore.languageId).webCode
        val jsCode = a2.jsCode
        if (jsCode != 1) {
            if (jsCode != 2) return
            val format = String.format("javascript:setLanguage('%1\$s')", value)
            try {
                a2.bind.webView.evaluateJavascript(
                    format,
                    JsResultCallback(1) as ValueCallback<String?>?
                )
                return
            } catch (e: Exception) {
                LogUtil.logMessage("WebActivity", "JS\u8c03\u7528\u5f02\u5e38", 1, false)
                return
            }
        }
        // Five positional placeholders are filled in order: the language code, then four string
        // resources, one for each JS setter in the order the setters are called.
        val format2 = String.format(
            "javascript:setLanguage('%1\$s'),setAppName('%2\$s'),setCompanyAll('%3\$s'),setCompanySimple('%4\$s'),setEmail('%5\$s')",
            value,
            a2.getString(2131886294),
            a2.getString(2131886334),
            a2.getString(2131886336),
            a2.getString(2131886335)
        )
        try {
            a2.bind.webView.evaluateJavascript(
                format2,
                JsResultCallback(0) as ValueCallback<String?>?
            )
            // 组装JS内容
            val stringBuilder: StringBuilder = StringBuilder()
            stringBuilder.append("(function() {\n") // JS代码起始
            stringBuilder.append("    var style = document.createElement('style');\n")
            stringBuilder.append("    style.type = 'text/css';\n")
            // The injected stylesheet forces every element to white text on a transparent
            // background, and !important overrides the page's own styles.
            stringBuilder.append("    style.innerHTML = '* { color: white !important; background: transparent !important; }';\n")
            stringBuilder.append("    document.head.appendChild(style);\n")
            stringBuilder.append("})();")
            // This runs inside the same try block, so if the first evaluation throws, the style is
            // never injected and only the log line is written.
            a2.bind.webView.evaluateJavascript(stringBuilder.toString(), null)
        } catch (e: Exception) {
            LogUtil.logMessage("WebActivity", "JS\u8c03\u7528\u5f02\u5e38", 1, false)
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val hitTestResult = view.getHitTestResult()
        // Returning false lets the WebView load unknown-type hits and other non-anchor hits
        // itself; anchor hits are loaded explicitly and reported as handled.
        return if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
            false
        } else if (hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            view.loadUrl(url)
            true
        } else {
            false
        }
    }
}
