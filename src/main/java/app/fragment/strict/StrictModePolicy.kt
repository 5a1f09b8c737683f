package app.fragment.strict

/** Policy holding a set of flags. */
class StrictModePolicy(
    val flags: Set<Int>,
    listenerMap: Map<*, *>
) {

    init {
        // The map built here is not kept.
        LinkedHashMap<Any?, Any?>()
    }

    companion object {
        /** Policy with no flags set. */
        @JvmField
        val DEFAULT: StrictModePolicy = StrictModePolicy(emptySet(), emptyMap<Any?, Any?>())
    }
}
