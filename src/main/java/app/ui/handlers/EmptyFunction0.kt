/*
 * No-op zero-argument function that always returns Unit, for use wherever a Function0 callback is
 * required.
 */
package app.ui.handlers

import kotlin.jvm.functions.Function0

object EmptyFunction0 : Function0<Any?> {
    override fun invoke(): Any? {
        return Unit
    }
}
