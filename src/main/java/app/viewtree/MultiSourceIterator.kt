/*
 * Iterates one of three sources: a ViewGroup's children, an AbstractList or an array. The public
 * constructor that is used sets kind, and index is the position of the next element. Only the
 * ViewGroup kind supports remove, which deletes the child last returned by next.
 */
package app.viewtree

import android.view.ViewGroup

class MultiSourceIterator : MutableIterator<Any?> {

    constructor(group: ViewGroup) : this(group, KIND_VIEWGROUP)
    constructor(registry: AbstractList<*>) : this(registry, KIND_REGISTRY)
    constructor(array: Array<out Any?>) : this(array, KIND_ARRAY)

    private val source: Any
    private val kind: Int
    private var index = 0

    private constructor(source: Any, kind: Int) {
        this.source = source
        this.kind   = kind
    }

    override fun hasNext(): Boolean {
        return when (kind) {
            KIND_VIEWGROUP -> index < (source as ViewGroup).childCount
            KIND_REGISTRY -> index < (source as AbstractList<*>).size
            else -> index < (source as Array<*>).size
        }
    }

    override fun next(): Any? {
        if (kind == KIND_VIEWGROUP) {
            // Past the end, getChildAt returns null, which is turned into
            // IndexOutOfBoundsException.
            return (source as ViewGroup).getChildAt(index++) ?: throw IndexOutOfBoundsException()
        } else if (kind == KIND_REGISTRY) {
            if (!hasNext()) throw NoSuchElementException()
            return (source as AbstractList<*>).get(index++)
        } else {
            return try {
                (source as Array<Any?>)[index++]
            } catch (e: ArrayIndexOutOfBoundsException) {
                // Index is stepped back so that a failed next leaves the position unchanged.
                index--
                throw NoSuchElementException(e.message)
            }
        }
    }

    override fun remove() = when (kind) {
        // Decrementing first targets the last returned child. For example, after two calls to next
        // index is 2, child 1 is removed, and index 1 now holds the former child 2.
        KIND_VIEWGROUP -> { (source as ViewGroup).removeViewAt(--index) }
        else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    companion object {
        private const val KIND_VIEWGROUP = 0
        private const val KIND_REGISTRY = 1
        private const val KIND_ARRAY = 2
    }
}
