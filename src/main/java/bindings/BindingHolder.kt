package bindings

import android.view.View

/** A view binding as the binding fragments hold it: the inflated layout's root view. */
interface BindingHolder {
    val root: View
}
