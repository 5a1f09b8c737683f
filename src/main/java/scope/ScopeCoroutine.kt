package scope

/**
 * The job a scoped block runs in. It completes once, with the block's result or with the
 * coroutine.GasListAdapter that wraps what the block threw.
 */
open class ScopeCoroutine {

    private var completed = false

    /** The final state, once completed. */
    var state: Any? = null
        private set

    /** Completes with [proposedUpdate] and returns the final state. Completing twice throws. */
    fun makeCompleting(proposedUpdate: Any?): Any? {
        check(!completed) { "Job $this is already complete or completing" }
        completed = true
        state = proposedUpdate
        return proposedUpdate
    }
}
