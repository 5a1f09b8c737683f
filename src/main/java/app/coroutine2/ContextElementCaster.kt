/*
 * Works as a function that casts a coroutine context element to a thread context element, giving
 * null for any other element.
 */
package app.coroutine2

import kotlin.coroutines.CoroutineContext

private typealias ContextElement = kotlinx.coroutines.ThreadContextElement<*>

internal object ContextElementCaster : Function1<CoroutineContext.Element, ContextElement?> {
    override fun invoke(element: CoroutineContext.Element): ContextElement? {
        return element as? ContextElement
    }
}
