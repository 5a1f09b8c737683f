package com.dorvemex.gasdetector.permission

interface OnPermissionListener {
    /**
     * Permission request successful
     */
    fun onPermissionsSuccess(permissions: Array<String>)

    /**
     * Permission request failed
     */
    fun onPermissionsFailure(): Boolean {
        // Default is false, so implementers need not handle failure.
        return false
    }
}
