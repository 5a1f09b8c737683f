package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 延迟任务调度器
 *
 * 提供按 key 去重的延迟执行能力。
 * 新任务会自动取消同 key 的旧任务。
 */
class DelayedTaskScheduler(private val scope: CoroutineScope) {

    val pendingJobs = LinkedHashMap<String, Job>()

    /** The same map under the name the delayed-removal block uses. */
    val tasks: MutableMap<String, Job> get() = pendingJobs

    /**
     * Runs block now; a block still running under the same key is cancelled first.
     */
    fun submit(key: String, block: suspend () -> Unit) {
        pendingJobs[key]?.cancel()
        pendingJobs[key] = scope.launch { block() }
    }

    /**
     * 延迟执行代码块。
     * 相同 key 的旧任务会被取消后重新调度。
     *
     * @param key 任务标识
     * @param delayMs 延迟时间（毫秒）
     * @param block 到期后执行的代码块
     */
    fun schedule(key: String, delayMs: Long, block: () -> Unit) {
        pendingJobs[key]?.cancel()
        pendingJobs[key] = scope.launch {
            delay(delayMs)
            // Removed before block runs, so a schedule() call for the same key made inside block
            // keeps its new job in the map.
            pendingJobs.remove(key)
            block()
        }
    }
}
