package app.viewmodel

/**
 * Coroutine block that runs the given suspend block.
 */
private class ThrottledBlockRunner(
    private val `$block`: suspend () -> Unit
) {
    /**
     * Runs the block once, directly. Any exception it throws propagates to the caller.
     */
    suspend operator fun invoke() {
        `$block`()
    }
}
