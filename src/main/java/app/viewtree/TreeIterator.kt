/*
 * Yields a tree's nodes depth-first, parents before children. next expands each value with
 * expander and, if the result has elements, stacks the current iterator and descends into it.
 * Exhausted iterators are popped, so hasNext only needs to check current.
 */
package app.viewtree

class TreeIterator<T>(
    source: Iterator<T>,
    private val expander: (T) -> Iterator<T>?
) : Iterator<T> {

    private var current: Iterator<T> = source
    private val stack = ArrayList<Iterator<T>>()

    override fun hasNext() = current.hasNext()

    override fun next(): T {
        val value = current.next()
        val children = expander(value)

        if (children != null && children.hasNext()) {
            stack.add(current)
            current = children
        } else {
            while (!current.hasNext() && stack.isNotEmpty()) {
                current = stack.removeAt(stack.lastIndex)
            }
        }
        return value
    }
}
