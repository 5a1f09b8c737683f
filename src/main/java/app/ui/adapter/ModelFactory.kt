package app.ui.adapter

import app.coroutine2.JobFactory
import app.viewmodel.DelayedTaskScheduler

object ModelFactory : () -> DelayedTaskScheduler {
    /**
     * Each call builds a new scheduler around a JobFactory.create() result.
     */
    override fun invoke() = DelayedTaskScheduler(JobFactory.create())
}
