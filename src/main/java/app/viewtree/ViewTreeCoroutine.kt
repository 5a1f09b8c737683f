/*
 * Yields a view into the sequence, then all its descendants depth-first, with parents before
 * children.
 */
package app.viewtree

import android.view.View
import android.view.ViewGroup

suspend fun SequenceScope<Any?>.yieldViewTree(view: View) {
    yield(view)
    if (view is ViewGroup) {
        val it = TreeIterator(MultiSourceIterator(view), ViewChildrenMapper)
        yieldAll(it)
    }
}
