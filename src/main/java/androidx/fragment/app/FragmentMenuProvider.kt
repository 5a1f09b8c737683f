package androidx.fragment.app

/**
 * The menu provider a fragment manager adds to its host's menu; item selections go to
 * [fragmentManager].
 */
class FragmentMenuProvider(@JvmField val fragmentManager: FragmentManager)
