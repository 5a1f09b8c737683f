package app.callback

/**
 * Receives a result of any type; implementers cast it to the type they expect.
 */
interface ResultListener {
    fun onResult(result: Any?)
}
