package motion

/** The view tags a transition sets (to the time it ran) and clears on its views; -1 means none. */
class TagTransition {
    @JvmField var setsTag: Int = -1
    @JvmField var clearsTag: Int = -1
}
