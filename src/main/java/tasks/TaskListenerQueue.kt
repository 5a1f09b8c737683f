package tasks

/**
 * Listeners waiting for a task; [flush] tells each of them once, in order.
 */
class TaskListenerQueue {
    private val listeners = ArrayDeque<(Task) -> Unit>()

    fun add(listener: (Task) -> Unit) {
        synchronized(listeners) { listeners.addLast(listener) }
    }

    fun flush(task: Task) {
        while (true) {
            val listener = synchronized(listeners) { listeners.removeFirstOrNull() } ?: return
            listener(task)
        }
    }
}
