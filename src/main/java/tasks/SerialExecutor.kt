package tasks

import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs its tasks one after another on [executor]; each task schedules the next when it ends (DispatchRunnable kind 4). */
class SerialExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.offer(app.dispatch.DispatchRunnable(this, command, 4))
        if (active == null) scheduleNext()
    }

    @Synchronized
    fun scheduleNext() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
