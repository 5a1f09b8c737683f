package tasks

/**
 * The result of an asynchronous piece of work; completed once, under [lock].
 */
class Task {
    @JvmField
    val lock = Any()

    @JvmField
    var complete = false

    @JvmField
    var result: Any? = null

    /** Told once the task completes. */
    @JvmField
    val listenerQueue = TaskListenerQueue()

    fun checkNotComplete() {
        check(!complete) { "Task is already complete" }
    }
}
