/*
 * Receives the value produced by a JavaScript evaluation in a WebView and casts it to String, so a
 * null or non-string value throws; both kinds handle the value in the same way.
 */
package app.ui.handlers

import android.webkit.ValueCallback

class JsResultCallback(
    private val kind: Int,
) : ValueCallback<Any?> {
    override fun onReceiveValue(value: Any?) {
        val value2 = value as String
        when (kind) {
            0 -> {
                "\u6b64\u5904\u4e3a js \u8fd4\u56de\u7684\u7ed3\u679c:$value2"
            }
            else -> {
                "\u6b64\u5904\u4e3a js \u8fd4\u56de\u7684\u7ed3\u679c:$value2"
            }
        }
    }
}
