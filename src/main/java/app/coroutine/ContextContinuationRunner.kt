package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

// Same as ContinuationBlockRunner, but the created coroutine carries the given context.
fun <R, T> (suspend R.() -> T).ContextContinuationRunner(
    receiver: R,
    context: CoroutineContext,
    completion: Continuation<T>,
): Continuation<Unit> {
    // The wrapper gives the coroutine its context and passes every result to completion unchanged.
    return createCoroutineUnintercepted(receiver, Continuation(context) { completion.resumeWith(it) })
}
