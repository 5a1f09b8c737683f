/*
 * Suspends for the given delay, runs the completion callback, then drops the key's entry from the
 * scheduler's tasks map.
 */
package app.viewmodel

import kotlinx.coroutines.delay

private class DelayedRemoveBlock(
    private val `$delay`: Long,
    private val `$onComplete`: Function0<Unit>,
    private val `$this$startDelayedRemoval`: DelayedTaskScheduler,
    private val `$key`: String
) {
    suspend operator fun invoke() {
        delay(`$delay`);
        `$onComplete`.invoke();
        `$this$startDelayedRemoval`.tasks.remove(`$key`);
    }
}
