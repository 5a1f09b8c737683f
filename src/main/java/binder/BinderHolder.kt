package binder

import android.os.IBinder

/**
 * A remote service reached through [transactable], whose calls start with [interfaceToken].
 */
interface BinderHolder {
    val interfaceToken: String
    val transactable: IBinder
}
