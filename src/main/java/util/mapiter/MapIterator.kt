/*
 * Walks an OpenHashMap's slots in index order, returning entries, keys or values depending on
 * mode, and skipping slots whose hash is negative. After each step, index points at the next such
 * slot or at map.size, so hasNext is only a bound check. lastIndex remembers the slot last
 * returned, so remove deletes it, allowed once per next.
 */
package util.mapiter

import java.util.NoSuchElementException

class MapIterator(
    private val map: OpenHashMap<*, *>,
    /**
     * Entries: flag: 0
     * Keys: flag: 1
     * Values: flag: 2
     * */
    private val mode: Int,
) : MutableIterator<Any?> {
    private var index = 0
    private var lastIndex = -1

    init {
        seekValid()
    }

    /**
     * Runs in init and after every next, so the first and each following call start on a slot with
     * a non-negative hash.
     */
    fun seekValid() {
        while (index < map.size && map.hashes[index] < 0) {
            index++
        }
    }

    override fun hasNext() = index < map.size

    override fun next(): Any? {
        when (mode) {
            0 -> {
                if (index >= map.size) {
                    throw NoSuchElementException()
                }
                // The entry is built from the map and the slot index.
                val entry = MapEntry(map, index)
                lastIndex = index
                index++
                seekValid()
                return entry
            }
            1 -> {
                if (index >= map.size) {
                    throw NoSuchElementException()
                }
                val element = map.keys[index]
                lastIndex = index
                index++
                seekValid()
                return element
            }
            else -> {
                if (index >= map.size) {
                    throw NoSuchElementException()
                }
                val element = map.values!![index]
                lastIndex = index
                index++
                seekValid()
                return element
            }
        }
    }

    override fun remove() {
        check(lastIndex != -1) { "Call next() before removing element from the iterator." }
        map.checkIsMutable()

        // The index is not moved, since it already points past lastIndex. Resetting lastIndex
        // makes a second remove fail the check.
        map.removeKeyAt(lastIndex)
        lastIndex = -1
    }


}
