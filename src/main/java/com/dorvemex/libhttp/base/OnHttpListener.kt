/*
 * Callback contract that hands back a nullable result on success or on failure.
 */
package com.dorvemex.libhttp.base

interface OnHttpListener<T> {
    fun onSuccess(data: T?)
    fun onFailed(data: T?)
}
