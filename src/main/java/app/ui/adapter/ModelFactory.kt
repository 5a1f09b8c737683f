package app.ui.adapter

import kotlinx.coroutines.MainScope
import app.viewmodel.DelayedTaskScheduler

object ModelFactory : () -> DelayedTaskScheduler {
    /**
     * Each call builds a new scheduler around a new MainScope().
     */
    override fun invoke() = DelayedTaskScheduler(MainScope())
}
