/*
 * Child expander for TreeIterator: it iterates a ViewGroup's children and returns null for other
 * Views.
 */
package app.viewtree

import android.view.View
import android.view.ViewGroup

val ViewChildrenMapper: (Any?) -> Iterator<Any?>? = { element ->
    val view = element as View
    (view as? ViewGroup)?.let { MultiSourceIterator(it) }
}
