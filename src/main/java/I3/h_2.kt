package I3

// A set builder, as in the Kotlin standard library's internal kotlin.collections.builders.SetBuilder,
// with the members ViewHelper.resolveIfIdle uses: a is the map builder that backs it, and b is the
// shared empty set, already built.
class h_2(@JvmField val a: e_2) {
    companion object {
        @JvmField
        val b: h_2 = h_2(e_2().also { it.b() })
    }
}
