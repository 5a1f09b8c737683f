package app.widget

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

object CoroutineStarter {
    /**
     * Resumes the (intercepted) continuation with [value], so it runs on its dispatcher;
     * [onCancellation] is not used.
     */
    @JvmStatic
    fun <T> resumeCancellable(continuation: Continuation<T>, value: T, onCancellation: ((Throwable) -> Unit)?) {
        continuation.resume(value)
    }
}
