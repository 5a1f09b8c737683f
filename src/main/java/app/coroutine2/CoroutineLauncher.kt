package app.coroutine2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts the coroutines of the app's listeners, and holds the completion marker that
 * ViewUtils.invokeCoroutine reads from ScopeCoroutine.makeCompleting.
 */
object CoroutineLauncher {

    /** Returned by makeCompleting while the coroutine still waits for work it started. */
    @JvmField
    val PENDING = Any()

    /**
     * Launches [block] in [scope]. Bit 1 of [defaults] means no context was given, so the block
     * runs in the scope's own context; otherwise [context] is added to it (e.g. the IO dispatcher).
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int
    ): Job {
        val ctx = if (defaults and 1 != 0) EmptyCoroutineContext else context!!
        return scope.launch(ctx, block = block)
    }

    /** The same as [launch], under the name some callers use. */
    @JvmStatic
    fun `launch$default`(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int
    ): Job = launch(scope, context, block, defaults)

    /** The result a final state stands for. States are kept unboxed, so it is the state itself. */
    @JvmStatic
    fun unwrap(state: Any?): Any? = state
}
