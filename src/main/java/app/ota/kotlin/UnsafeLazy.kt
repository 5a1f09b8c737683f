/*
 * Caches a value computed on first access without any locking, so concurrent first reads may each
 * run the initializer.
 */
package app.ota.kotlin

import java.io.Serializable

import kotlin.Lazy

class UnsafeLazy<T> : Lazy<T>, Serializable {
    /**
     * Starts null and must be assigned before value is first read, or the !! throws
     * NullPointerException.
     */
    @JvmField var initializer: (() -> T)? = null
    @JvmField var cachedValue: Any? = UNINITIALIZED_VALUE

    override val value: T
        get() {
            if (cachedValue === UNINITIALIZED_VALUE) {
                cachedValue = initializer!!()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return cachedValue as T
        }

    override fun isInitialized(): Boolean = cachedValue !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
