package I3

// The map builder behind a set builder, as in the Kotlin standard library's internal
// kotlin.collections.builders.MapBuilder, with the members ViewHelper.resolveIfIdle uses: h is the
// number of entries, and b() ends the building, after which the builder is read-only.
class e_2 {
    @JvmField
    var h: Int = 0

    var isReadOnly: Boolean = false
        private set

    fun b() {
        isReadOnly = true
    }
}
