/*
 * Gives a SavedStateRegistry a Bundle in one of two modes, chosen by the constructor. One mode
 * forwards an AppCompatActivity delegate's saved state; the other saves a set of class names under
 * "classes_to_restore".
 */
package app.saved

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistry

// kind 0：保存 Activity 委托的状态；kind 1：保存待重建的类名集合
class RestarterStateProvider private constructor(
    private val kind: Int,
    private val target: Any
) : SavedStateRegistry.SavedStateProvider {

    /**
     * Registers itself under "androidx.savedstate.Restarter" at once, starting with an empty set
     * that keeps insertion order. The activity constructor does not register.
     */
    constructor(registry: SavedStateRegistry) : this(1, LinkedHashSet<String>()) {
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }


    override fun saveState(): Bundle {
        val bundle = Bundle()
        if (kind == 0) {
            (target as AppCompatActivity).delegate.onSaveInstanceState(bundle)
            return bundle
        }
        @Suppress("UNCHECKED_CAST")
        val list = ArrayList(target as LinkedHashSet<String>)
        bundle.putStringArrayList(CLASSES_KEY, list)
        return bundle
    }

    companion object {
        private const val CLASSES_KEY = "classes_to_restore"
    }

    constructor(activity: AppCompatActivity) : this(0, activity)
}
