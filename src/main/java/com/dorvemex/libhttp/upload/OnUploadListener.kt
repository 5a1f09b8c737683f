package com.dorvemex.libhttp.upload

/**
 * Told when an upload fails.
 */
interface OnUploadListener {
    fun onFailed()
}
