/*
 * Iterates ints from first toward last by step and stops only when the value equals last. For
 * example, (1, 7, 3) yields 1, 4, 7.
 */
package util.range

class IntRangeIterator(first: Int, val last: Int, val step: Int) : IntIterator() {
    var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * When the range is empty, next is set to last with hasNext false, so nextInt throws.
     */
    var next = if (hasNext) first else last

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
