/*
 * Factory that builds a DelayedTaskScheduler on a new MainScope, so each invoke gives a scheduler
 * with its own main-thread coroutine scope.
 */
package app.ui.handlers

import app.viewmodel.DelayedTaskScheduler
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.MainScope

object CreateViewModelFunction : Function0<DelayedTaskScheduler> {
    override fun invoke(): DelayedTaskScheduler {
        return DelayedTaskScheduler(MainScope())
    }
}
