package tasks

/**
 * Completes [task] from the side that does the work.
 */
class TaskSource {
    @JvmField
    val task = Task()
}
