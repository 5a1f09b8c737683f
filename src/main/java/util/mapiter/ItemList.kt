package util.mapiter

/**
 * A list filled by add() and then completed once (ViewUtils.completeFlow): from then on it is
 * read-only.
 */
class ItemList : AbstractMutableList<Any?>() {

    private val items = ArrayList<Any?>()

    /** Set while this list is a part of another list, which cannot be completed on its own; null for a list made by ItemList(). */
    @JvmField
    var pending: ItemList? = null

    /** True once the list is completed. */
    @JvmField
    var completed = false

    val count: Int
        get() = items.size

    /** Throws once the list is completed, before any change. */
    fun finish() {
        if (completed) throw UnsupportedOperationException()
    }

    override val size: Int
        get() = items.size

    override fun get(index: Int): Any? = items[index]

    override fun add(index: Int, element: Any?) {
        finish()
        items.add(index, element)
    }

    override fun removeAt(index: Int): Any? {
        finish()
        return items.removeAt(index)
    }

    override fun set(index: Int, element: Any?): Any? {
        finish()
        return items.set(index, element)
    }

    companion object {
        @JvmField
        val EMPTY = ItemList().apply { completed = true }
    }
}
