/*
 * Looks up Throwable's public addSuppressed(Throwable) method by reflection once, when the object
 * is first used, and keeps it in a static field that is null if no such method is found.
 */
package app.reflect

import java.lang.reflect.Method

object ThrowableMethods {

    @JvmField
    val addSuppressedMethod: Method?

    init {
        val throwableMethods = Throwable::class.java.methods
        addSuppressedMethod = throwableMethods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }
        // getSuppressed is looked up but not kept
        throwableMethods.firstOrNull { it.name == "getSuppressed" }
    }
}
