/*
 * Callback for package download progress, completion, or a failure message.
 */
package com.dorvemex.libhttp.ota

interface OnDownListener {
    fun onSuccess()

    fun onFail(content: String)

    fun onDowning(progress: Int);
}
