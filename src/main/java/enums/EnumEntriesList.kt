package enums

/** A read-only list of an enum's entries, in declaration order. */
class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>() {

    override val size: Int
        get() = entries.size

    override fun get(index: Int): T = entries[index]
}
