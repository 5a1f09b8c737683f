package coroutine

/** The final state of a coroutine whose block threw: [cause] is what it threw. */
class GasListAdapter(@JvmField val cause: Throwable, @JvmField val handled: Boolean)
