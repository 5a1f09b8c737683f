package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

// Wraps a suspend function with a receiver into a coroutine that calls it once on its first resume
// and hands its result to the completion.
fun <R, T> (suspend R.() -> T).ContinuationBlockRunner(
    receiver: R,
    completion: Continuation<T>,
): Continuation<Unit> {
    // Nothing runs until the result is resumed with Unit, and no dispatcher is applied.
    return createCoroutineUnintercepted(receiver, completion)
}
